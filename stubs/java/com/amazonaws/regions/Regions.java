// Stand-in for com.amazonaws.regions.Regions (AWS SDK for Android: the region names). Not served.
// Only the regions the app names are listed.
package com.amazonaws.regions;

public enum Regions {
    AP_NORTHEAST_1("ap-northeast-1"),
    AP_SOUTHEAST_1("ap-southeast-1");

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    /** The region with the given name, e.g. "ap-southeast-1"; unknown names throw. */
    public static Regions fromName(String regionName) {
        for (Regions region : values()) {
            if (region.name.equals(regionName)) {
                return region;
            }
        }
        throw new IllegalArgumentException("Unknown region name: " + regionName);
    }
}
