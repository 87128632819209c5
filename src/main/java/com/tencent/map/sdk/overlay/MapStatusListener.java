/*
 * Pushes map status changes into the VectorMapDelegate and then posts message 0 to its handler. A
 * non-null status only triggers the update, which reads the statusController's current status
 * rather than the passed object.
 */
package com.tencent.map.sdk.overlay;

public final class MapStatusListener implements MapStatusCallback {

    private VectorMapDelegate mapDelegate;

    public MapStatusListener(VectorMapDelegate vectorMapDelegate) {
        this.mapDelegate = vectorMapDelegate;
    }

    @Override
    public final void onMapStatusChanged(MapStatus2 status) {
        if (this.mapDelegate != null) {
            if (status != null) {
                VectorMapDelegate vectorMapDelegate = this.mapDelegate;
                vectorMapDelegate.updateMapStatus(vectorMapDelegate.statusController.getStatus());
            }
            // Sent even when status is null, as long as the delegate and its handler exist.
            if (this.mapDelegate.handler != null) {
                this.mapDelegate.handler.sendEmptyMessage(0);
            }
        }
    }
}
