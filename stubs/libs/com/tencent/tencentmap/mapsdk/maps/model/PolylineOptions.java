// Stand-in for the Tencent map SDK (not served): only the members this project calls.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/** What a polyline is made of; setters return this. */
public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width;
    private int color;
    private int borderColor;
    private float borderWidth;
    private boolean lineCap;
    private Text text;
    private List<Integer> pattern;

    public PolylineOptions addAll(List<LatLng> latLngs) {
        if (latLngs != null) {
            points.addAll(latLngs);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions borderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public PolylineOptions borderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public PolylineOptions lineCap(boolean lineCap) {
        this.lineCap = lineCap;
        return this;
    }

    public PolylineOptions text(Text text) {
        this.text = text;
        return this;
    }

    /** Dash pattern: lengths of drawn and skipped pieces. */
    public PolylineOptions pattern(List<Integer> pattern) {
        this.pattern = pattern;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public boolean getLineCap() {
        return lineCap;
    }

    public Text getText() {
        return text;
    }

    public List<Integer> getPattern() {
        return pattern;
    }

    /** A label drawn along the points from startIndex to endIndex. */
    public static class SegmentText {
        public final int startIndex;
        public final int endIndex;
        public final String text;

        public SegmentText(int startIndex, int endIndex, String text) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.text = text;
        }
    }

    /** Labels on a polyline with their colours and size. */
    public static class Text {
        public final List<SegmentText> segments;
        public final int color;
        public final int strokeColor;
        public final int size;

        Text(List<SegmentText> segments, int color, int strokeColor, int size) {
            this.segments = segments;
            this.color = color;
            this.strokeColor = strokeColor;
            this.size = size;
        }

        public static class Builder {
            private final List<SegmentText> segments = new ArrayList<>();
            private int color;
            private int strokeColor;
            private int size;

            public Builder(SegmentText segment) {
                segments.add(segment);
            }

            public Builder color(int color) {
                this.color = color;
                return this;
            }

            public Builder strokeColor(int strokeColor) {
                this.strokeColor = strokeColor;
                return this;
            }

            public Builder size(int size) {
                this.size = size;
                return this;
            }

            public Text build() {
                return new Text(new ArrayList<>(segments), color, strokeColor, size);
            }
        }
    }
}
