package com.solrarel.ui.home.base;

public class BehaviorBaseBean {
}
