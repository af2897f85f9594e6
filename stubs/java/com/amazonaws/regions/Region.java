// Stand-in for com.amazonaws.regions.Region (AWS SDK for Android: a region a client talks to). Not
// served.
package com.amazonaws.regions;

public final class Region {

    private final Regions region;

    private Region(Regions region) {
        this.region = region;
    }

    /** The region object for a region name constant. */
    public static Region getRegion(Regions region) {
        return new Region(region);
    }
}
