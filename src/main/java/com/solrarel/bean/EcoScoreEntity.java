package com.solrarel.bean;

public class EcoScoreEntity {
}
