package com.solrarel.bean;

public class CheckExistEntity {
}
