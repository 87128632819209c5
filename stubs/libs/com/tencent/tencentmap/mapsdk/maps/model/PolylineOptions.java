// Stand-in for the Tencent map SDK (not served): only the members this project calls.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/** What a polyline is made of; setters return this. */
public class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();

    public PolylineOptions addAll(List<LatLng> latLngs) {
        if (latLngs != null) {
            points.addAll(latLngs);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions borderColor(int borderColor) {
        return this;
    }

    public PolylineOptions borderWidth(float borderWidth) {
        return this;
    }

    public PolylineOptions lineCap(boolean lineCap) {
        return this;
    }

    public PolylineOptions text(Text text) {
        return this;
    }

    /** Dash pattern: lengths of drawn and skipped pieces. */
    public PolylineOptions pattern(List<Integer> pattern) {
        return this;
    }

    /** A label drawn along the points from startIndex to endIndex. */
    public static class SegmentText {
        public SegmentText(int startIndex, int endIndex, String text) {
        }
    }

    /** Labels on a polyline with their colours and size. */
    public static class Text {
        public static class Builder {
            public Builder(SegmentText segment) {
            }

            public Builder color(int color) {
                return this;
            }

            public Builder strokeColor(int strokeColor) {
                return this;
            }

            public Builder size(int size) {
                return this;
            }

            public Text build() {
                return new Text();
            }
        }
    }
}
