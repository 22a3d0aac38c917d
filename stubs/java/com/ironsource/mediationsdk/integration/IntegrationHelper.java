// Stand-in for the ironSource mediation SDK, which is not available here:
// the integration check only logs that it ran.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "validateIntegration: stand-in SDK, nothing to validate");
    }
}
