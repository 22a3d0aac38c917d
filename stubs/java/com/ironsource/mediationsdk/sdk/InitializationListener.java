// Stand-in for the ironSource mediation SDK, which is not available here:
// told when IronSource.init has completed.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
