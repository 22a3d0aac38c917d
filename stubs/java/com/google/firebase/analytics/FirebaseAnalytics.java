// Stand-in for Firebase Analytics, which is not available here (and there is no server): each
// event and its parameters are written to the log, tag "FirebaseAnalytics".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Logs one line, "logEvent name {k=v, ...}", with the keys in sorted order. */
    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        StringBuilder line = new StringBuilder("logEvent ").append(name).append(" {");
        String separator = "";
        for (String key : new TreeSet<>(params.keySet())) {
            line.append(separator).append(key).append('=').append(params.get(key));
            separator = ", ";
        }
        Log.i("FirebaseAnalytics", line.append('}').toString());
    }
}
