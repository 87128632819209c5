/*
 * Holds one trip entry: its id, name, start time and start location, plus a selection flag and top
 * and bottom line flags. Trip id, name and start time, and both coordinates, are turned from null
 * into "" in both getters and setters. The fields are public, however, so code that writes or
 * reads them directly skips this step and can see null.
 */
package com.solrarel.bean;

public class OffRoadPage {
    public String tripId;
    /**
     * Not normalised: stays null until set, so callers must check it before reading coordinates.
     */
    public StartLocationBean startLocation;
    public String startTime;
    public String tripName;
    public boolean select;

    public boolean showTopLine;
    public boolean showBottomLine;

    public boolean isShowTopLine() {
        return showTopLine;
    }

    /**
     * Both line setters return this, so a caller can write
     * page.setShowTopLine(true).setShowBottomLine(false).
     */
    public OffRoadPage setShowTopLine(boolean showTopLine) {
        this.showTopLine = showTopLine;
        return this;
    }

    public boolean isShowBottomLine() {
        return showBottomLine;
    }

    public OffRoadPage setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
        return this;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTripName() {
        return tripName == null ? "" : tripName;
    }

    public void setTripName(String tripName) {
        this.tripName = tripName == null ? "" : tripName;
    }

    public StartLocationBean getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(StartLocationBean startLocation) {
        this.startLocation = startLocation;
    }

    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime == null ? "" : startTime;
    }

    public String getTripId() {
        return tripId == null ? "" : tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId == null ? "" : tripId;
    }

    /**
     * Coordinates are Strings, so numeric use needs parsing; an unset one reads as "" through its
     * getter.
     */
    public static class StartLocationBean {
        public String latitude;
        public String longitude;

        public String getLatitude() {
            return latitude == null ? "" : latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude == null ? "" : latitude;
        }

        public String getLongitude() {
            return longitude == null ? "" : longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude == null ? "" : longitude;
        }
    }
}
