// Stand-in for the Facebook SDK, which is not available here: listens for changes of the current
// Profile while started.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {
    private static final List<ProfileTracker> started = new ArrayList<>();

    public void startTracking() {
        if (!started.contains(this)) {
            started.add(this);
        }
    }

    public void stopTracking() {
        started.remove(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    /** Trackers may stop (or start others) from inside the callback; only those started now hear it. */
    static void notifyChanged(Profile oldProfile, Profile currentProfile) {
        for (ProfileTracker tracker : new ArrayList<>(started)) {
            tracker.onCurrentProfileChanged(oldProfile, currentProfile);
        }
    }
}
