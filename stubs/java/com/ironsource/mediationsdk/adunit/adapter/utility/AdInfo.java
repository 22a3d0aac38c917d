// Stand-in for the ironSource mediation SDK, which is not available here:
// what an ad callback tells about the ad (here only the ad unit it belongs to).
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    private final String adUnit;

    public AdInfo(String adUnit) {
        this.adUnit = adUnit;
    }

    @Override
    public String toString() {
        return "AdInfo{" + adUnit + "}";
    }
}
