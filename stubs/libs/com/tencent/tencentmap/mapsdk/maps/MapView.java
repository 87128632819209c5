// Stand-in for the Tencent map SDK (not served): only the members this project calls.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The map view: an empty frame holding one {@link TencentMap}; the map counts as loaded once the view is attached. */
public class MapView extends FrameLayout {
    private final TencentMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new TencentMap();
    }

    MapView(Context context, TencentMap map) {
        super(context);
        this.map = map;
    }

    public TencentMap getMap() {
        return map;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                map.loadOnce();
            }
        });
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
