/*
 * Holds a MarkerGroupManager in a public field, which stays null until assigned.
 */
package com.tencent.map.sdk.overlay;

/**
 * Marker 分组管理的持有类
 *
 */
public final class MarkerGroupHolder {
    public MarkerGroupManager markerGroups;
}
