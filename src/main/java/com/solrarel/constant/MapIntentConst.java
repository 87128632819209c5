/*
 * Codes telling a map screen where it was opened from, paired with the key string FROM; values run
 * from 11 to 16, with 0 as UNKNOWN.
 */
package com.solrarel.constant;

public interface MapIntentConst {
    /**
     * 来自于车辆的目的地设置
     */
    int MAP_DESTINATION_GUIDE = 14;
    /**
     * 来自于地图首页的设置目的地
     */
    int MAP_HOME = 15;
    /**
     * 来自于地图的收藏夹列表
     */
    int MAP_COLLECT_LIST = 16;

    int MAP_POI_SELECT = 12;
    int MAP_ROUTE_PLAN = 13;
    /**
     * 地图设置电子围栏
     */
    int MAP_SELECT_CIRCLE = 11;

    /**
     * 来自于Poi或route规划
     */
    String FROM = "from";

    int UNKNOWN = 0;

}
