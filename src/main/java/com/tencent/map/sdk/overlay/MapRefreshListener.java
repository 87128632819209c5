/*
 * Turns each map refresh callback into message 1 on the delegate's handler; nothing is sent if the
 * delegate or its handler is null.
 */
package com.tencent.map.sdk.overlay;

public final class MapRefreshListener implements MapRefreshCallback {

    private VectorMapDelegate mapDelegate;

    public MapRefreshListener(VectorMapDelegate vectorMapDelegate) {
        this.mapDelegate = vectorMapDelegate;
    }

    @Override
    public final void onMapRefresh() {
        if (this.mapDelegate != null && this.mapDelegate.handler != null) {
            this.mapDelegate.handler.sendEmptyMessage(1);
        }
    }
}
