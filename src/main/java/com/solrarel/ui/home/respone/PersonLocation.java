/*
 * Immutable Serializable holder of a user's location strings, all set once by the constructor and
 * exposed through getters for city, lat and log.
 */
package com.solrarel.ui.home.respone;

import java.io.Serializable;

/**
 * 用户当前位置（找车页面定位结果，传给搜索和收藏页面）
 */
public class PersonLocation implements Serializable {
    private String city;
    private String lat;
    private String log;
    private String name;
    private String address;

    public PersonLocation(String city, String lat, String log, String name, String address) {
        this.city = city;
        this.lat = lat;
        this.log = log;
        this.name = name;
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public String getLat() {
        return lat;
    }

    public String getLog() {
        return log;
    }
}
