package com.solrarel.bean;

public class VerifyEntity {
}
