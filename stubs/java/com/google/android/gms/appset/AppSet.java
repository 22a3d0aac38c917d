// Stand-in for the Google Play services app set id API, which is not available here: the id is
// made once per install, a random UUID kept in the app's private preferences, with scope app.
package com.google.android.gms.appset;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class AppSet {
    static final String PREFS = "gms_appset";
    static final String KEY_ID = "app_set_id";

    private AppSet() {
    }

    public static AppSetIdClient getClient(Context context) {
        return () -> Tasks.forResult(new AppSetIdInfo(idFor(context), AppSetIdInfo.SCOPE_APP));
    }

    private static synchronized String idFor(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
