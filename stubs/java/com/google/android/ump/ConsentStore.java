// Stand-in for the User Messaging Platform (UMP) consent SDK, which is not available here: the
// consent state, kept in the app's private preferences.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Keeps the status, form availability and a consent flag in private preferences; each update
 * recomputes the status from region and flag.
 */
class ConsentStore implements ConsentInformation {
    static final String PREFS = "ump_consent";
    static final String KEY_STATUS = "consent_status";
    static final String KEY_FORM_AVAILABLE = "form_available";
    static final String KEY_CONSENTED = "consent_obtained";

    /** The EU countries plus Iceland, Liechtenstein and Norway. */
    private static final Set<String> EEA = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO"));

    private final SharedPreferences prefs;

    ConsentStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public int getConsentStatus() {
        return prefs.getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
    }

    @Override
    public boolean isConsentFormAvailable() {
        return prefs.getBoolean(KEY_FORM_AVAILABLE, false);
    }

    @Override
    public void reset() {
        prefs.edit().clear().apply();
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        // Unlike the UMP SDK, this update never calls onFailure.
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean inEea = isInEea(params);
            int status;
            if (!inEea) {
                status = ConsentStatus.NOT_REQUIRED;
            } else if (prefs.getBoolean(KEY_CONSENTED, false)) {
                status = ConsentStatus.OBTAINED;
            } else {
                status = ConsentStatus.REQUIRED;
            }
            prefs.edit().putInt(KEY_STATUS, status).putBoolean(KEY_FORM_AVAILABLE, inEea).apply();
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    /** Called when the user has agreed through the form. */
    void recordConsent() {
        prefs.edit().putBoolean(KEY_CONSENTED, true).putInt(KEY_STATUS, ConsentStatus.OBTAINED).apply();
    }

    /** The debug geography when the settings give one, else the device locale's country. */
    private static boolean isInEea(ConsentRequestParameters params) {
        ConsentDebugSettings debug = params.debugSettings;
        if (debug != null && debug.debugGeography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA) {
            return true;
        }
        if (debug != null && debug.debugGeography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA) {
            return false;
        }
        // The region comes from the device locale here, not from the SDK's server-side lookup.
        return EEA.contains(Locale.getDefault().getCountry());
    }
}
