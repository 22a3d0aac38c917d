// Stand-in for the ironSource mediation SDK, which is not available here: every request is filled
// with a placeholder ad of its own, and listeners are called on the main looper. As in the SDK's
// automatic rewarded mode, the next rewarded video loads by itself once one has closed.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.HashMap;
import java.util.Map;

public class IronSource {
    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO, BANNER }

    private static final String TAG = "IronSource";

    /** Reward name of the placement given to onAdRewarded; a test may change it. */
    public static String rewardName = "coins";
    /** Reward amount of the placement given to onAdRewarded; a test may change it. */
    public static int rewardAmount = 1;

    private static final Map<String, String> metaData = new HashMap<>();
    private static Boolean consent;
    private static boolean trackNetworkState;
    private static boolean paused;
    private static String appKey;

    private static LevelPlayInterstitialListener interstitialListener;
    private static boolean interstitialReady;
    private static LevelPlayRewardedVideoListener rewardedListener;
    private static boolean rewardedAvailable;

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Marks the SDK initialised with the key at once; the listener is called on the main looper. */
    public static void init(Activity activity, String key, InitializationListener listener, AD_UNIT... adUnits) {
        appKey = key;
        post(listener::onInitializationComplete);
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static void setConsent(boolean isConsent) {
        consent = isConsent;
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
        trackNetworkState = track;
    }

    public static void onPause(Activity activity) {
        paused = true;
    }

    public static void onResume(Activity activity) {
        paused = false;
    }

    // ---- interstitial ----

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    /** Before init the load fails (onAdLoadFailed); after it the unit becomes ready (onAdReady). */
    public static void loadInterstitial() {
        if (appKey == null) {
            IronSourceError error = new IronSourceError(IronSourceError.ERROR_NOT_INITIALIZED, "Interstitial load before init");
            post(() -> {
                if (interstitialListener != null) {
                    interstitialListener.onAdLoadFailed(error);
                }
            });
            return;
        }
        post(() -> {
            interstitialReady = true;
            if (interstitialListener != null) {
                interstitialListener.onAdReady(new AdInfo("interstitial"));
            }
        });
    }

    /**
     * Not ready: onAdShowFailed. Ready: the unit is no longer ready at once, then onAdOpened,
     * onAdShowSucceeded and onAdClosed follow.
     */
    public static void showInterstitial() {
        AdInfo info = new AdInfo("interstitial");
        if (!interstitialReady) {
            IronSourceError error = new IronSourceError(IronSourceError.ERROR_NO_AD_TO_SHOW, "No interstitial ad to show");
            post(() -> {
                if (interstitialListener != null) {
                    interstitialListener.onAdShowFailed(error, info);
                }
            });
            return;
        }
        interstitialReady = false;
        Log.i(TAG, "Showing placeholder interstitial");
        post(() -> {
            if (interstitialListener != null) {
                interstitialListener.onAdOpened(info);
                interstitialListener.onAdShowSucceeded(info);
                interstitialListener.onAdClosed(info);
            }
        });
    }

    // ---- rewarded video ----

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static void removeRewardedVideoListener() {
        rewardedListener = null;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedAvailable;
    }

    /** Before init nothing loads (onAdUnavailable); after it the unit becomes available (onAdAvailable). */
    public static void loadRewardedVideo() {
        if (appKey == null) {
            post(() -> {
                if (rewardedListener != null) {
                    rewardedListener.onAdUnavailable();
                }
            });
            return;
        }
        post(() -> {
            rewardedAvailable = true;
            if (rewardedListener != null) {
                rewardedListener.onAdAvailable(new AdInfo("rewarded_video"));
            }
        });
    }

    /**
     * Not available: onAdShowFailed. Available: the unit is unavailable at once, then onAdOpened,
     * onAdRewarded (placement from rewardName/rewardAmount as they are now), onAdClosed and
     * onAdUnavailable follow, and then the next video loads as loadRewardedVideo does.
     */
    public static void showRewardedVideo() {
        AdInfo info = new AdInfo("rewarded_video");
        if (!rewardedAvailable) {
            IronSourceError error = new IronSourceError(IronSourceError.ERROR_NO_AD_TO_SHOW, "No rewarded video to show");
            post(() -> {
                if (rewardedListener != null) {
                    rewardedListener.onAdShowFailed(error, info);
                }
            });
            return;
        }
        rewardedAvailable = false;
        Placement placement = new Placement(rewardName, rewardAmount);
        Log.i(TAG, "Showing placeholder rewarded video");
        post(() -> {
            if (rewardedListener != null) {
                rewardedListener.onAdOpened(info);
                rewardedListener.onAdRewarded(placement, info);
                rewardedListener.onAdClosed(info);
                rewardedListener.onAdUnavailable();
            }
            loadRewardedVideo();
        });
    }

    // ---- banner ----

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    /**
     * Before init or with no network connection: onAdLoadFailed. Else the placeholder is put in the
     * layout and onAdLoaded is called, both on the main looper; nothing happens if the layout was
     * destroyed meanwhile.
     */
    public static void loadBanner(IronSourceBannerLayout banner) {
        NetworkInfo network = banner.getContext().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        IronSourceError error = appKey == null
                ? new IronSourceError(IronSourceError.ERROR_NOT_INITIALIZED, "Banner load before init")
                : network == null || !network.isConnected()
                ? new IronSourceError(IronSourceError.ERROR_NO_CONNECTION, "Banner load with no network connection")
                : null;
        post(() -> {
            if (banner.isDestroyed()) {
                return;
            }
            if (error != null) {
                if (banner.getLevelPlayBannerListener() != null) {
                    banner.getLevelPlayBannerListener().onAdLoadFailed(error);
                }
                return;
            }
            banner.fill();
            if (banner.getLevelPlayBannerListener() != null) {
                banner.getLevelPlayBannerListener().onAdLoaded(new AdInfo("banner"));
            }
        });
    }

    /** Removes the placeholder and the listener; the layout is not loaded again. */
    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroy();
    }

    // ---- read-back for tests ----

    /** The key given to init, or null before it. */
    public static String getAppKey() {
        return appKey;
    }

    public static String getMetaData(String key) {
        return metaData.get(key);
    }

    /** The last consent given, or null if none was. */
    public static Boolean getConsent() {
        return consent;
    }

    public static boolean isTrackingNetworkState() {
        return trackNetworkState;
    }

    public static boolean isPaused() {
        return paused;
    }

    /** Forgets all state (init, listeners, ready units, metadata, consent, reward setting). */
    public static void reset() {
        metaData.clear();
        consent = null;
        trackNetworkState = false;
        paused = false;
        appKey = null;
        interstitialListener = null;
        interstitialReady = false;
        rewardedListener = null;
        rewardedAvailable = false;
        rewardName = "coins";
        rewardAmount = 1;
    }
}
