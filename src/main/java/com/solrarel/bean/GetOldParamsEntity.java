package com.solrarel.bean;

public class GetOldParamsEntity {
}
