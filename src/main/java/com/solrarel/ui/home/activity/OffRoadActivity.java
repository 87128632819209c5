package com.solrarel.ui.home.activity;

/**
 * 离赛相关功能
 */
public class OffRoadActivity {
}
