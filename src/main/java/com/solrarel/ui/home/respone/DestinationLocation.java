/*
 * Immutable value holding a destination's lat, log, title and address strings, all set once in the
 * constructor. Null arguments are stored as-is, without checks, and the class is Serializable so
 * it can be written with Java serialization.
 */
package com.solrarel.ui.home.respone;

import java.io.Serializable;

/**
 * 目的地（找车页面的POI、家、公司、收藏地址）
 */
public class DestinationLocation implements Serializable {
    private String lat;
    private String log;
    private String title;
    private String address;

    public DestinationLocation(String lat, String log, String title, String address) {
        this.lat = lat;
        this.log = log;
        this.title = title;
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public String getLog() {
        return log;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }
}
