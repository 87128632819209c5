/*
 * Contract for bubble overlays: adding one from BubbleOptions and a BubbleListener returns an int,
 * and lookups, updates and removals take an int argument.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.tencentmap.mapsdk.maps.model.BubbleOptions;

import java.util.List;

public interface BubbleManager {
    int addBubble(BubbleOptions bubbleOptions, BubbleListener bubbleListener);

    void clearBubbles();

    List<Integer> getBubbleIds();

    boolean hasBubble(int i);

    boolean removeBubble(int i);

    boolean updateBubble(int i, BubbleOptions bubbleOptions);
}
