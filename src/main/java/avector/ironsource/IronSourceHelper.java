/*
 * Bridges the game engine's native side to the ironSource mediation SDK for interstitial, rewarded
 * video and banner ads. init creates a main-looper Handler that every ad entry point checks first:
 * while it is null they send an error event and return, otherwise they post their SDK work to the
 * main thread and guard it with one lock per ad kind. SDK listener callbacks and the public
 * methods report back through native methods as (type, code) events, readiness flags, raw text
 * messages, reward details and banner bounds. Banner creation, retry and removal share static
 * state: the current banner view, its request flag, its saved placement and a pending reload task.
 */
package avector.ironsource;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import avector.Function;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.Locale;

import org.axmol.lib.AxmolActivity;
import org.axmol.lib.AxmolEngine;
import org.axmol.lib.ResizeLayout;

public class IronSourceHelper {
    /**
     * Created once by init and never reset, so null means init has not run with a non-empty key;
     * being bound to the main looper, every runnable posted to it runs on the UI thread in posting
     * order.
     */
    static private Handler m_Handler;

    /**
     * The banner view currently attached to the engine layout, or null; set when createBanner
     * builds one and cleared by closeBanner, by the reload task and by the replace path of
     * createBanner.
     */
    static private IronSourceBannerLayout m_ironSourceBanner = null;

    /**
     * Only the first call with a non-empty key has an effect, because the handler is assigned
     * before posting; later calls and calls with an empty key do nothing. The SDK setup itself
     * runs later on the main thread, so it has not happened yet when init returns.
     */
    public static void init(final String appkey) {
        if(null == m_Handler && !appkey.isEmpty()) {
            m_Handler = new Handler(Looper.getMainLooper());

            // Metadata is set and the rewarded listener registered before IronSource.init, so both
            // are in place when the SDK starts.
            m_Handler.post(() -> {
                Activity activity = AxmolEngine.getActivity();

                // Network-specific key/value metadata passed through the SDK before
                // initialization.
                IronSource.setMetaData("AdMob_TFCD","true");
                IronSource.setMetaData("AdMob_TFUA","true");
                IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");
                IronSource.setMetaData("AppLovin_AgeRestrictedUser", "true");

                IronSource.shouldTrackNetworkState(activity, true);
                // Registers the rewarded listener up front; the flag inside rewardInit keeps a
                // later prepareRewardVideo from registering it a second time.
                rewardInit();
                Log.i("ironSource", "AppKey: " + appkey) ;
                // Initializes the three ad units this class drives; the completion callback only
                // logs and does not notify the native side.
                IronSource.init(activity, appkey, () -> {
                    Log.i("ironSource", "onInitializationComplete");
                }, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.BANNER);
                // Integration validation runs only in debug builds, as decided by
                // Function.isDebug.
                if (Function.isDebug()) {
                    IntegrationHelper.validateIntegration(activity);
                }
            });
        }
    }

    /**
     * Forwards the activity pause to the SDK only after init has created the handler; it runs on
     * the calling thread, and any exception is printed rather than thrown back into the engine's
     * lifecycle call.
     */
    public static void onPause ()
    {
        if(null == m_Handler) {
            return;
        }

        try {
            IronSource.onPause(AxmolEngine.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resume counterpart of onPause, with the same init check and exception handling.
     */
    public static void onResume()
    {
        if(null == m_Handler) {
            return;
        }


        try {
            IronSource.onResume(AxmolEngine.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /******************************** interstitial *******************************************/
    private static final int INTERSTITIAL_CREATE = 1;
    /**
     * Event types sent as the first argument of notifyInterstitial, together with
     * INTERSTITIAL_CREATE above. With INTERSTITIAL_ERROR the second argument is a number
     * identifying the entry point that failed, often reusing one of these constants; with
     * INTERSTITIAL_FAILED it is the SDK error code.
     */
    private static final int INTERSTITIAL_REQUEST = 2;
    private static final int INTERSTITIAL_LOAD = 3;
    private static final int INTERSTITIAL_SHOW = 4;
    private static final int INTERSTITIAL_OPEN = 5;
    private static final int INTERSTITIAL_CLOSED = 6;
    private static final int INTERSTITIAL_ERROR = -2;
    private static final int INTERSTITIAL_FAILED = -1;

    /**
     * True from the moment loadInterstitial starts an SDK load until the listener reports
     * onAdReady or onAdLoadFailed; while set, loadInterstitial only updates the auto-show flag
     * instead of requesting again.
     */
    private static boolean m_isLoadingInterstitial = false;
    /**
     * When set, the next interstitial to become ready is shown at once, either by the listener's
     * onAdReady or by loadInterstitial's already-ready branch; both clear it after showing.
     */
    private static boolean m_bInterstitialAutoShow = false;
    /**
     * Lock around interstitial SDK calls made from posted runnables and from isInterstitialReady
     * on the caller's thread.
     */
    private static final Object m_SyncInterstitial = new Object();

    /**
     * Registers the interstitial listener on the main thread and then sends INTERSTITIAL_CREATE.
     * The loading flag and auto-show behaviour of loadInterstitial and showInterstitial are driven
     * by this listener's callbacks, so it should run before them; each call installs a new
     * listener object.
     */
    public static void prepareInterstitial()
    {
        if(null == m_Handler) {
            notifyInterstitial(INTERSTITIAL_ERROR, INTERSTITIAL_CREATE);
            return;
        }

            m_Handler.post(() -> {
                synchronized (m_SyncInterstitial) {
                    IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                        @Override
                        public void onAdReady(final AdInfo adInfo) {
                            // Clearing the loading flag first lets the next loadInterstitial
                            // request again. On success the native side receives raw text,
                            // ready(true), INTERSTITIAL_LOAD, then an optional auto-show.
                            setLoadingInterstitial(false);
                            notifyInterstitialRaw("onInterstitialAdReady");
                            notifyInterstitialReady(true);
                            notifyInterstitial(INTERSTITIAL_LOAD, 0);
                            // Serves a showInterstitial or loadInterstitial(true) that arrived
                            // before the ad was ready.
                            if (isInterstitialAutoShow()) {
                                IronSource.showInterstitial();
                                setInterstitialAutoShow(false);
                            }
                        }

                        @Override
                        public void onAdLoadFailed(final IronSourceError error) {
                            // A failed load also clears the loading flag, and the SDK error code
                            // becomes the code of INTERSTITIAL_FAILED.
                            setLoadingInterstitial(false);
                            notifyInterstitialRaw("onInterstitialAdLoadFailed");
                            notifyInterstitial(INTERSTITIAL_FAILED, error.getErrorCode());
                            Log.d("IronSource", String.format("Interstitial error: %s", error.getErrorMessage()));
                        }

                        @Override
                        public void onAdOpened(final AdInfo adInfo) {
                            notifyInterstitialRaw("onInterstitialAdOpened");
                            notifyInterstitial(INTERSTITIAL_OPEN, 0);
                        }

                        @Override
                        public void onAdShowSucceeded(final AdInfo adInfo) {
                            notifyInterstitialRaw("onInterstitialAdShowSucceeded");
                        }

                        @Override
                        public void onAdShowFailed(final IronSourceError error, final AdInfo adInfo) {
                            // Show failures reach the native side only as raw text with the SDK
                            // message, with no typed event.
                            notifyInterstitialRaw("onInterstitialAdShowFailed:" + error.getErrorMessage());
                        }

                        @Override
                        public void onAdClicked(final AdInfo adInfo) {
                            notifyInterstitialRaw("onInterstitialAdClicked");
                        }

                        @Override
                        public void onAdClosed(final AdInfo adInfo) {
                            notifyInterstitialRaw("onInterstitialAdClosed");
                            notifyInterstitial(INTERSTITIAL_CLOSED, 0);
                        }
                    });
                    notifyInterstitial(INTERSTITIAL_CREATE, 0);
                }
            });
    }

    /**
     * Without a callback, returns the SDK's answer on the caller's thread, or false before init.
     * With a callback it also posts a second check to the main thread that reports through
     * notifyInterstitialReady, and before init it sends an error event and ready(false) besides
     * returning false. The returned value and the later callback come from two separate checks and
     * can differ if readiness changes in between.
     */
    public static boolean isInterstitialReady(final boolean withCallback)
    {
        if(!withCallback) {
            if(null == m_Handler) {
                return false;
            }
            synchronized (m_SyncInterstitial) {
                return IronSource.isInterstitialReady();
            }
        }

        if(null == m_Handler) {
            notifyInterstitial(INTERSTITIAL_ERROR, 8);
            notifyInterstitialReady(false);
            return false;
        }

        m_Handler.post(() -> {
            synchronized (m_SyncInterstitial) {
                notifyInterstitialReady(IronSource.isInterstitialReady());
            }
        });

        synchronized (m_SyncInterstitial) {
            return IronSource.isInterstitialReady();
        }
    }

    /**
     * If a load is already running, only the auto-show wish is stored, so loadInterstitial(true)
     * during a load makes the ad show on arrival. Otherwise the main-thread runnable stores the
     * wish and either starts a load, sending INTERSTITIAL_REQUEST, or, when an ad is already
     * ready, reports ready(true) and INTERSTITIAL_LOAD at once and shows it if asked.
     */
    public static void loadInterstitial(final boolean autoShow)
    {
        if(null == m_Handler) {
            notifyInterstitial(INTERSTITIAL_ERROR, INTERSTITIAL_REQUEST);
            return;
        }

        // Read on the caller's thread without taking the interstitial lock.
        if (m_isLoadingInterstitial) {
            m_bInterstitialAutoShow = autoShow;
        } else {
            m_Handler.post(() -> {
                synchronized (m_SyncInterstitial) {
                    m_bInterstitialAutoShow = autoShow;
                    if (!IronSource.isInterstitialReady()) {
                        try {
                            // Set before the SDK call so that a loadInterstitial arriving
                            // meanwhile takes the flag-only path above.
                            m_isLoadingInterstitial = true;
                            notifyInterstitial(INTERSTITIAL_REQUEST, 0);
                            IronSource.loadInterstitial();
                        } catch (Exception e) {
                            e.printStackTrace();
                            notifyInterstitial(INTERSTITIAL_ERROR, INTERSTITIAL_SHOW);
                        }
                    } else {
                        notifyInterstitialReady(true);
                        notifyInterstitial(INTERSTITIAL_LOAD, 0);
                        if (m_bInterstitialAutoShow) {
                            // showInterstitial posts yet another runnable, so the ad is shown
                            // after this one finishes; the flag is already cleared by then.
                            showInterstitial();
                            m_bInterstitialAutoShow = false;
                        }
                    }
                }
            });
        }
    }

    /**
     * On the main thread, shows the ad if the SDK has one ready, sending INTERSTITIAL_SHOW first;
     * if not, it only sets the auto-show flag so that a later onAdReady shows it. It never starts
     * a load itself, so a caller that wants an ad must also call loadInterstitial.
     */
    public static void showInterstitial()
    {
        if(null == m_Handler) {
            notifyInterstitial(INTERSTITIAL_ERROR, 5);
            return;
        }

        m_Handler.post(() -> {
            synchronized (m_SyncInterstitial) {
                try {
                    if (IronSource.isInterstitialReady()) {
                        notifyInterstitial(INTERSTITIAL_SHOW, 0);
                        IronSource.showInterstitial();
                        m_bInterstitialAutoShow = false;
                    } else {
                        m_bInterstitialAutoShow = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyInterstitial(INTERSTITIAL_ERROR, 7);
                }
            }
        });
    }

    /******************************** reward video *******************************************/
    private static final int REWARD_CREATE = 1;
    /**
     * Event types for notifyReward, together with REWARD_CREATE above. REWARD_ERROR is paired with
     * a number identifying the failing entry point, sometimes written as a sum of two constants;
     * REWARD_FAILED carries the SDK error code.
     */
    private static final int REWARD_REQUEST = 2;
    private static final int REWARD_LOAD = 3;
    private static final int REWARD_SHOW = 4;
    private static final int REWARD_BACKAPP = 5;
    private static final int REWARD_REWARDED = 6;
    private static final int REWARD_RELEASE = 7;
    private static final int REWARD_ERROR = -2;
    private static final int REWARD_FAILED = -1;

    /**
     * Set when loadRewardVideo asks the SDK for a video; while set, loadRewardVideo does not
     * request again.
     */
    private static boolean m_isLoadingReward = false;



    private final static Object m_SyncRewardVideo = new Object();
    /**
     * True once the rewarded listener is registered; rewardInit checks it to register only once,
     * and releaseRewardVideo clears it so the next prepareRewardVideo registers again.
     */
    private static boolean m_bRewardInit = false;


    /**
     * Package access to the shared main-thread handler; null until init has run with a non-empty
     * key.
     */
    static Handler getHandler() {
        return m_Handler;
    }


    /**
     * Makes sure the rewarded listener is registered, which does nothing more when init already
     * did it, and sends REWARD_CREATE; an exception during registration is reported as
     * REWARD_ERROR instead.
     */
    public static void prepareRewardVideo() {
        if(null == m_Handler) {
            notifyReward(REWARD_ERROR, REWARD_CREATE);
            return;
        }

            m_Handler.post(() -> {
                synchronized (m_SyncRewardVideo) {
                    try {
                        rewardInit();
                        notifyReward(REWARD_CREATE, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyReward(REWARD_ERROR, REWARD_REQUEST);
                    }
                }
            });
    }

    /**
     * Returns nothing directly: availability is delivered later through notifyRewardReady from the
     * main thread. Before init it sends REWARD_ERROR with code 9 (REWARD_BACKAPP + 4).
     */
    public static void isRewardVideoReady()
    {
        if(null == m_Handler) {
            notifyReward(REWARD_ERROR, REWARD_BACKAPP + 4);
            return;
        }

        m_Handler.post(()-> {
            synchronized (m_SyncRewardVideo) {
                notifyRewardReady(IronSource.isRewardedVideoAvailable());
            }
        });
    }

    /**
     * If a video is already available it reports REWARD_LOAD and ready(true) without loading.
     * Otherwise it starts one SDK load and sends REWARD_REQUEST; availability then arrives through
     * the listener's onAdAvailable.
     */
    public static void loadRewardVideo()
    {
        if(null == m_Handler) {
            notifyReward(REWARD_ERROR, 5);
            return;
        }

        m_Handler.post(() -> {
            synchronized (m_SyncRewardVideo) {
                if (IronSource.isRewardedVideoAvailable()) {
                    notifyReward(REWARD_LOAD, 0);
                    notifyRewardReady(true);
                } else {
                    // Returning from inside the synchronized block releases the lock normally; a
                    // repeated call during a load sends no event at all.
                    if (m_isLoadingReward) {
                        return;
                    }

                    m_isLoadingReward = true;
                    IronSource.loadRewardedVideo();
                    notifyReward(REWARD_REQUEST, 0);
                }
            }
        });
    }

    /**
     * Shows only when the SDK reports a video available; otherwise it sends REWARD_ERROR with code
     * 0. Open, close and reward results arrive later through the rewarded listener.
     */
    public static void showRewardVideo()
    {
        if(null == m_Handler) {
            notifyReward(REWARD_ERROR, REWARD_REQUEST + 5);
            return;
        }

        m_Handler.post(() -> {
            synchronized (m_SyncRewardVideo) {
                if (!IronSource.isRewardedVideoAvailable()) {
                    notifyReward(REWARD_ERROR, 0);
                    return;
                }

                IronSource.showRewardedVideo();
            }
        });
    }

    /**
     * Removes the SDK's rewarded listener and clears the registered flag, so no rewarded callbacks
     * reach the native side until prepareRewardVideo runs again; success is reported as
     * REWARD_RELEASE.
     */
    public static void releaseRewardVideo() {
        if (null == m_Handler) {
            notifyReward(REWARD_ERROR, REWARD_LOAD);
            return;
        }

        m_Handler.post(() -> {
            synchronized (m_SyncRewardVideo) {
                try {
                    IronSource.removeRewardedVideoListener();
                    m_bRewardInit = false;
                    notifyReward(REWARD_RELEASE, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyReward(REWARD_ERROR, REWARD_LOAD + 1);
                }
            }
        });
    }
    /////////////////////////////////////////////////////////////////////////////////////////////
    private static void rewardInit() {
        // Called only from runnables posted to the main-thread handler, by init and
        // prepareRewardVideo, so the flag is read and written on one thread; any call after the
        // first returns at once.
        if(m_bRewardInit) {
            return;
        }

        m_bRewardInit = true;
        // Each callback forwards a raw text message and, where one applies, a typed REWARD_* event
        // or a readiness flag.
        IronSource.setLevelPlayRewardedVideoListener( new LevelPlayRewardedVideoListener() {
            /**
             Invoked when the RewardedVideo ad view has opened.
             */
            @Override
            public void onAdOpened(AdInfo adInfo) {
                notifyRewardRaw("onRewardedVideoAdOpened");
                notifyReward(REWARD_SHOW, 0);
            }

            /*
             Invoked when the RewardedVideo ad view is about to be closed.
             */
            @Override
            public void onAdClosed(AdInfo adInfo) {
                notifyRewardRaw("onRewardedVideoAdClosed");
                notifyReward(REWARD_BACKAPP, 0);
            }

            @Override
            public void onAdAvailable(AdInfo adInfo) {
                // Availability is reported as REWARD_LOAD plus ready(true), the same pair
                // loadRewardVideo sends when a video was already present.
                notifyRewardRaw("onRewardedVideoAvailabilityChanged");
                notifyReward(REWARD_LOAD, 0);
                notifyRewardReady(true);
            }

            @Override
            public void onAdUnavailable() {
                // Losing availability only sends ready(false), with no typed event.
                notifyRewardRaw("onRewardedVideoAvailabilityChanged");
                notifyRewardReady(false);
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                // A failed show is reported as REWARD_FAILED carrying the SDK error code,
                // alongside raw text and a debug log of the message.
                notifyRewardRaw("onRewardedVideoAdLoadFailed: "+ironSourceError.getErrorMessage());
                notifyReward(REWARD_FAILED, ironSourceError.getErrorCode());
                Log.d("IronSource", String.format("Reward Error: %s",ironSourceError.getErrorMessage()));
            }
            /**
             Invoked when the user completed the video and should be rewarded.
             *  @param placement - the Placement the user completed a video from.
             */
            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                // A null placement still sends the reward events, with an empty name and a count
                // of 0; otherwise the placement's reward name and amount are forwarded, so a
                // reward of 10 named coins gives raw text "onRewardedVideoAdRewarded:coins:10" and
                // notifyRewardSuccess("coins", 10).
                String name = "";
                int count = 0;
                if(placement != null) {
                    name = placement.getRewardName();
                    count = placement.getRewardAmount();
                }

                notifyRewardRaw("onRewardedVideoAdRewarded:" + name + ":" + count);
                notifyReward(REWARD_REWARDED, 0);
                notifyRewardSuccess(name, count);
            }

            @Override
            public void onAdClicked(final Placement placement, final AdInfo adInfo) {
                notifyRewardRaw("onRewardedVideoAdClicked");
            }
        });

    }

    /********************************* common ************************************************/
    private static final int BANNERPOSITION_ANY = 0;
    /**
     * Placement bit flags for createBanner: TOP 1, MIDDLE 2 and BOTTOM 4 choose the vertical edge,
     * LEFT 16, CENTER 32 and RIGHT 64 the horizontal one, combined with OR; for example 4 | 32 =
     * 36 places the banner bottom-centre, while 0 (BANNERPOSITION_ANY) switches to free placement
     * by offsets.
     */
    private static final int BANNERPOSITION_TOP = 1;
    private static final int BANNERPOSITION_MIDDLE = 2;
    private static final int BANNERPOSITION_BOTTOM = 4;
    private static final int BANNERPOSITION_LEFT = 16;
    private static final int BANNERPOSITION_CENTER = 32;
    private static final int BANNERPOSITION_RIGHT = 64;

    /******************************** banner *******************************************/
    private final static Object m_SyncBanner = new Object();

    /**
     * True from the moment createBanner accepts a request until the banner loads, fails, errors,
     * or is closed or replaced; a createBanner call while it is set is rejected with BANNER_ERROR.
     */
    private static boolean m_bRequestBanner = false;
    /**
     * Last accepted banner type, position and offsets, saved so the reload task can repeat the
     * same request.
     */
    private static int m_iBannerType = 0;
    private static int m_iBannerPosition = BANNERPOSITION_ANY;
    private static int m_iBannerOffsetX = 0;
    private static int m_iBannerOffsetY = 0;
    /**
     * Pending delayed reload scheduled by reloadBanner; removed by onAdLoaded and closeBanner so
     * that a loaded or closed banner is not recreated.
     */
    private static Runnable m_RunnableReload;
    /**
     * Set only while a loaded banner is still waiting for its first non-zero height; removed once
     * that layout pass reports the bounds.
     */
    private static View.OnLayoutChangeListener m_BannerLayoutChangeListener = null;

    /**
     * Event types for notifyBanner; BANNER_ERROR carries a number identifying the failing step,
     * often another BANNER_* constant or a sum with one, and BANNER_FAILED carries the SDK error
     * code.
     */
    private static final int BANNER_CREATE = 1;
    private static final int BANNER_REQUEST = 2;
    private static final int BANNER_SHOW = 3;
    private static final int BANNER_BACKAPP = 4;
    private static final int BANNER_HIDE = 5;

    private static final int BANNER_ERROR = -2;
    private static final int BANNER_FAILED = -1;

    /* banner */
    public static void createBanner(final int bannerType, final int bannerPosition, final int bannerOffsetX, final int bannerOffsetY)
    {
        // Rejects the call before init, without an engine layout, or while another request is in
        // flight. If a banner already exists, a posted runnable destroys and detaches it, sends
        // BANNER_HIDE and an event with type and code 0, then calls createBanner again with the
        // same arguments, which now takes the build path because the old view is gone and the
        // request flag is cleared. The build path sizes, positions, attaches and loads a new
        // banner on the main thread.
        if(null == m_Handler) {
            notifyBanner(BANNER_ERROR, BANNER_CREATE);
            return;
        }

        ResizeLayout layout = AxmolEngine.getLayout();
        if(null == layout) {
            notifyBanner(BANNER_ERROR, BANNER_REQUEST);
            return;
        }

        if(m_bRequestBanner) {
            notifyBanner(BANNER_ERROR, BANNER_SHOW);
            return;
        }

        // Saved before anything can fail, so a later reloadBanner repeats this exact request.
        m_iBannerType = bannerType;
        m_iBannerPosition = bannerPosition;
        m_iBannerOffsetX = bannerOffsetX;
        m_iBannerOffsetY = bannerOffsetY;

        // Set on the caller's thread before posting, so a second createBanner issued before the
        // runnable runs is rejected.
        m_bRequestBanner = true;
        if(null != m_ironSourceBanner) {
            m_Handler.post(() -> {
                synchronized (m_SyncBanner) {
                    if(null != m_ironSourceBanner) {
                        IronSource.destroyBanner(m_ironSourceBanner);
                        notifyBanner(BANNER_HIDE, 0);
                        ViewGroup parentLayout = AxmolEngine.getLayout();
                        if(null != parentLayout) {
                            parentLayout.removeView(m_ironSourceBanner);
                        }
                        m_ironSourceBanner = null;
                    }
                }

                // Cleared before the recursive call so that call is not rejected by its own
                // request check.
                m_bRequestBanner = false;
                notifyBanner(0, 0);
                createBanner(bannerType, bannerPosition, bannerOffsetX, bannerOffsetY);
            });
        } else {
            // The activity is cast to AxmolActivity to read the render surface size in pixels.
            AxmolActivity activity = (AxmolActivity) AxmolEngine.getActivity();
            // The try covers only the posting of the runnable; exceptions thrown later inside it
            // on the main thread are not caught here.
            try {
                m_Handler.post(() -> {
                    int[] resolution = new int[2];
                    activity.getSurfaceViewResolution(resolution);
                    int bannerWidth = 320;
                    int bannerHeight = 50;
                    ISBannerSize bannerSize;
                    final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                    final float density = metrics.density;
                    // Surface height in density-independent units picks the default banner height:
                    // above 400 and up to 720 gives 60, above 720 gives 90, otherwise it stays 50.
                    // For example 1920 px at density 3.0 is 640, giving 60. Types 7, 8 and the
                    // default keep this height; the other types set their own.
                    final float scaleHeight = resolution[1] / density;
                    if ((scaleHeight > 400.0f) && (scaleHeight <= 720.0f)) {
                        bannerHeight = 60;
                    } else if (scaleHeight > 720.0f) {
                        bannerHeight = 90;
                    }

                    // Type codes map to sizes in dp: 2 gives 468x60, 3 the SDK's LARGE at 320x90,
                    // 4 gives 728x90, 5 RECTANGLE at 300x250, 6 gives 160x600, 7 and 8 an adaptive
                    // size spanning the surface width, and anything else the standard BANNER at
                    // 320 wide.
                    switch (bannerType) {
                        case 2: {
                            bannerWidth = 468;
                            bannerHeight = 60;
                            bannerSize = new ISBannerSize("FULLBANNER", bannerWidth, bannerHeight);
                        }
                        break;
                        case 3: {
                            bannerHeight = 90;
                            bannerSize = ISBannerSize.LARGE;
                        }
                        break;
                        case 4: {
                            bannerWidth = 728;
                            bannerHeight = 90;
                            bannerSize = new ISBannerSize("LEADERBOARD", bannerWidth, bannerHeight);
                        }
                        break;
                        case 5: {
                            bannerWidth = 300;
                            bannerHeight = 250;
                            bannerSize = ISBannerSize.RECTANGLE;
                        }
                        break;
                        case 6: {
                            bannerWidth = 160;
                            bannerHeight = 600;
                            bannerSize = new ISBannerSize("WIDESKYSCRAPER", bannerWidth, bannerHeight);
                        }
                        break;
                        case 7:
                        case 8: {
                            // Full surface width in dp, e.g. 1080 px at density 3.0 gives 360, so
                            // types 7 and 8 request 360 by the height chosen above.
                            bannerWidth = (int) (resolution[0] / density);
                            bannerSize = new ISBannerSize("SMART", bannerWidth, bannerHeight);
                        }
                        break;
                        default:
                            bannerSize = ISBannerSize.BANNER;
                            break;
                    }
                    Log.i("ironSource", "Banner Size: W: " + bannerWidth + ", H: " + bannerHeight) ;

                    // Converts dp to pixels: 320 dp at density 3.0 becomes 960 px. scaledWidth is
                    // later reported as the banner width once loaded, and scaledHeight positions a
                    // freely placed banner.
                    final int scaledWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bannerWidth, activity.getResources().getDisplayMetrics());
                    final int scaledHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bannerHeight, activity.getResources().getDisplayMetrics());

                    synchronized (m_SyncBanner) {
                        // View creation, listener, layout params and the load request all happen
                        // under the banner lock so the shared banner reference does not change
                        // partway through.
                        m_ironSourceBanner = IronSource.createBanner(activity, bannerSize);

                        m_ironSourceBanner.setLevelPlayBannerListener(new LevelPlayBannerListener() {
                            @Override
                            public void onAdLoaded(AdInfo adInfo) {
                                // A successful load cancels any pending retry so a shown banner is
                                // not torn down and recreated 30 seconds later.
                                if (null != m_RunnableReload) {
                                    Log.i("ironSource", "Banner stop auto reload");
                                    m_Handler.removeCallbacks(m_RunnableReload);
                                    m_RunnableReload = null;
                                }

                                notifyBannerRaw("onBannerAdLoaded");
                                notifyBanner(BANNER_SHOW, 0);

                                int[] resolution = new int[2];
                                activity.getSurfaceViewResolution(resolution);

                                // The request ends here, so createBanner may be called again after
                                // a load.
                                m_bRequestBanner = false;
                                synchronized (m_SyncBanner) {
                                    m_ironSourceBanner.setVisibility(View.VISIBLE);
                                    m_ironSourceBanner.requestLayout();
                                    m_ironSourceBanner.bringToFront();
                                    m_ironSourceBanner.invalidate();

                                    // Bounds go to the native side with the vertical position
                                    // measured from the bottom of the surface: surface height
                                    // minus top minus height. For example a 1920 px surface with
                                    // top 1770 and height 150 reports 0, meaning the banner sits
                                    // on the bottom edge.
                                    int left = m_ironSourceBanner.getLeft();
                                    int top = m_ironSourceBanner.getTop();
                                    int height = Math.abs(m_ironSourceBanner.getTop() - m_ironSourceBanner.getBottom());
                                    if (height != 0) {
                                        notifyBannerBound(left, resolution[1] - top - height, scaledWidth, height);
                                    } else {
                                        // Not laid out yet: report the bounds once the view gets a height
                                        m_ironSourceBanner.setVisibility(View.INVISIBLE);
                                        // The banner is kept invisible until a layout pass gives
                                        // it a height; onBannerLayoutChanged then makes it visible
                                        // and reports the bounds once.
                                        m_BannerLayoutChangeListener = (v, left1, top1, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                                            onBannerLayoutChanged(v, left1, top1, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                                        };
                                        m_ironSourceBanner.addOnLayoutChangeListener(m_BannerLayoutChangeListener);
                                    }
                                }
                            }

                            @Override
                            public void onAdLoadFailed(final IronSourceError ironSourceError) {
                                notifyBannerRaw("onBannerAdLoadFailed:" + ironSourceError.getErrorCode());
                                // Clears the request flag and schedules a full recreate 30 seconds
                                // later through reloadBanner, which reuses the saved parameters.
                                m_bRequestBanner = false;
                                notifyBanner(BANNER_FAILED, ironSourceError.getErrorCode());
                                reloadBanner();
                            }

                            @Override
                            public void onAdClicked(final AdInfo adInfo) {
                                notifyBannerRaw("onBannerAdClicked");
                            }

                            @Override
                            public void onAdScreenDismissed(final AdInfo adInfo) {
                                // Only the dismissal of the ad's full-screen content sends a typed
                                // event; presented, clicked and left-application send raw text
                                // only.
                                notifyBannerRaw("onBannerAdScreenDismissed");
                                notifyBanner(BANNER_BACKAPP, 0);
                            }

                            @Override
                            public void onAdLeftApplication(final AdInfo adInfo) {
                                notifyBannerRaw("onBannerAdLeftApplication");
                            }

                            @Override
                            public void onAdScreenPresented(final AdInfo adInfo) {
                                notifyBannerRaw("onBannerAdScreenPresented");
                            }

                            // Ignores layout passes that still give zero height. On the first one
                            // with a height it shows the view, removes its own listener and
                            // reports bounds using the laid-out width rather than scaledWidth,
                            // with the same bottom-up top as onAdLoaded.
                            private void onBannerLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                synchronized (m_SyncBanner) {
                                    int height = bottom - top;
                                    if (height != 0) {
                                        m_ironSourceBanner.setVisibility(View.VISIBLE);
                                        m_ironSourceBanner.removeOnLayoutChangeListener(m_BannerLayoutChangeListener);
                                        m_BannerLayoutChangeListener = null;
                                        notifyBannerBound(left, resolution[1] - top - height, right-left, height);
                                    }
                                }
                            }
                        });

                        FrameLayout.LayoutParams params;
                        // Adaptive types 7 and 8 stretch to the parent's width; every other type
                        // wraps the banner's own size.
                        if (bannerType == 7 || bannerType == 8) {
                            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        } else {
                            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        }

                        // Vertical flags are tested in the order TOP, BOTTOM, MIDDLE and
                        // horizontal ones LEFT, RIGHT, CENTER, so the first match wins when
                        // several are set; a vertical flag with no horizontal one leaves gravity
                        // unset.
                        if ((bannerPosition & BANNERPOSITION_TOP) > 0) {
                            if ((bannerPosition & BANNERPOSITION_LEFT) > 0) {
                                params.gravity = Gravity.START | Gravity.TOP;
                            } else if ((bannerPosition & BANNERPOSITION_RIGHT) > 0) {
                                params.gravity = Gravity.END | Gravity.TOP;
                            } else if ((bannerPosition & BANNERPOSITION_CENTER) > 0) {
                                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                            }
                        } else if ((bannerPosition & BANNERPOSITION_BOTTOM) > 0) {
                            if ((bannerPosition & BANNERPOSITION_LEFT) > 0) {
                                params.gravity = Gravity.START | Gravity.BOTTOM;
                            } else if ((bannerPosition & BANNERPOSITION_RIGHT) > 0) {
                                params.gravity = Gravity.END | Gravity.BOTTOM;
                            } else if ((bannerPosition & BANNERPOSITION_CENTER) > 0) {
                                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                            }
                        } else if ((bannerPosition & BANNERPOSITION_MIDDLE) > 0) {
                            if ((bannerPosition & BANNERPOSITION_LEFT) > 0) {
                                params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                            } else if ((bannerPosition & BANNERPOSITION_RIGHT) > 0) {
                                params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                            } else if ((bannerPosition & BANNERPOSITION_CENTER) > 0) {
                                params.gravity = Gravity.CENTER;
                            }
                        } else if (bannerPosition == BANNERPOSITION_ANY) {
                            // With BANNERPOSITION_ANY the offsets are pixel margins from the left
                            // and from the bottom edge: on a 1920 px surface with offsetY 100 and
                            // a 150 px banner, topMargin is 1920 - 100 - 150 = 1670. A non-zero
                            // position with no vertical flag matches none of these branches and
                            // gets neither gravity nor these margins.
                            params.leftMargin = bannerOffsetX;
                            params.topMargin = resolution[1] - bannerOffsetY - scaledHeight;
                        }

                        // Free positioning already placed the banner by its margins
                        if (bannerPosition != BANNERPOSITION_ANY && ((bannerOffsetX != 0) || (bannerOffsetY != 0))) {
                            // Offsets nudge an edge-anchored banner: positive X becomes a left
                            // margin and negative X a right margin, positive Y a bottom margin and
                            // negative Y a top margin, all in pixels.
                            if (bannerOffsetX > 0) {
                                params.leftMargin = bannerOffsetX;
                            } else if (bannerOffsetX < 0) {
                                params.rightMargin = -bannerOffsetX;
                            }

                            if (bannerOffsetY > 0) {
                                params.bottomMargin = bannerOffsetY;
                            } else if (bannerOffsetY < 0) {
                                params.topMargin = -bannerOffsetY;
                            }
                        }

                        // Added to the engine layout before loading, so the load listener can read
                        // the view's laid-out position.
                        layout.addView(m_ironSourceBanner, params);
                        notifyBanner(BANNER_CREATE, 0);
                        // A synchronous exception from the load request ends the request and
                        // reports BANNER_ERROR; the view stays attached and referenced.
                        try {
                            IronSource.loadBanner(m_ironSourceBanner);
                            notifyBanner(BANNER_REQUEST, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            m_bRequestBanner = false;
                            notifyBanner(BANNER_ERROR, BANNER_SHOW);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                m_bRequestBanner = false;
                notifyBanner(BANNER_ERROR, BANNER_SHOW + 1);
            }
        }
    }

    /**
     * Replaces any pending retry with a new one 30 seconds out on the main thread. The retry
     * destroys and detaches the current banner, clears the request flag and calls createBanner
     * with the saved type, position and offsets; each further load failure schedules it again
     * until a load succeeds or closeBanner cancels it.
     */
    protected static void reloadBanner()
    {
        Log.i("ironSource", "Banner will reload after 30s");
        if(null != m_RunnableReload) {
            m_Handler.removeCallbacks(m_RunnableReload);
        }

        m_RunnableReload = () -> {
            Log.i("ironSource", "Banner reload");
            // Cleared first so the createBanner call below is not rejected as a request in flight.
            m_bRequestBanner = false;

            if(null != m_ironSourceBanner) {
                IronSource.destroyBanner(m_ironSourceBanner);
                ViewGroup parentLayout = AxmolEngine.getLayout();
                if(null != parentLayout) {
                    parentLayout.removeView(m_ironSourceBanner);
                }
                m_ironSourceBanner = null;
            }

            createBanner(m_iBannerType, m_iBannerPosition, m_iBannerOffsetX, m_iBannerOffsetY);
        };

        m_Handler.postDelayed(m_RunnableReload, 30000);
    }

    /**
     * Cancels a pending retry at once on the caller's thread, then on the main thread clears the
     * request flag and, if a banner exists, destroys and detaches it and sends BANNER_HIDE. With
     * no banner it only resets the state and sends no event.
     */
    public static void closeBanner() {
        if(null == m_Handler) {
            notifyBanner(BANNER_ERROR, BANNER_HIDE);
            return;
        }

        if(null != m_RunnableReload) {
            m_Handler.removeCallbacks(m_RunnableReload);
            m_RunnableReload = null;
        }

        m_Handler.post(() -> {
            synchronized (m_SyncBanner) {
                m_bRequestBanner = false;
                if(null != m_ironSourceBanner) {
                    IronSource.destroyBanner(m_ironSourceBanner);
                    notifyBanner(BANNER_HIDE, 0);
                    ViewGroup parentLayout = AxmolEngine.getLayout();
                    if(null != parentLayout) {
                        parentLayout.removeView(m_ironSourceBanner);
                    }
                }

                m_ironSourceBanner = null;
            }
        });
    }

    /**
     * Returns the pixel size for a banner type as "width,height" without creating anything;
     * Locale.US keeps the digits ASCII for parsing. It uses fixed heights rather than the
     * surface-dependent one createBanner picks, types 7 and 8 give width 0 with height 50 dp, and
     * type 4 at density 2.0 gives "1456,180". It does not check for init.
     */
    public static String  getBannerSize(int type) {
        AxmolActivity activity = (AxmolActivity) AxmolEngine.getActivity();
        int[] resolution = new int[2];
        activity.getSurfaceViewResolution(resolution);
        int bannerWidth = 320;
        int bannerHeight = 50;

        switch (type) {
            case 2: {
                bannerWidth = 468;
                bannerHeight = 60;
            }
            break;
            case 3: {
                bannerHeight = 90;
            }
            break;
            case 4: {
                bannerWidth = 728;
                bannerHeight = 90;
            }
            break;
            case 5: {
                bannerWidth = 300;
                bannerHeight = 250;
            }
            break;
            case 6: {
                bannerWidth = 160;
                bannerHeight = 600;
            }
            break;
            case 7:
            case 8: {
                bannerWidth = 0;
                bannerHeight = 50;
            }
            break;
        }
        bannerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bannerWidth, activity.getResources().getDisplayMetrics());
        bannerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bannerHeight, activity.getResources().getDisplayMetrics());

        return String.format(Locale.US, "%d,%d", bannerWidth, bannerHeight);
    }

    /**
     * True whenever a banner view exists, including while it is still loading or waiting for a
     * retry, since the reference is set at creation and cleared only by close, replace or reload.
     * Before init it sends BANNER_ERROR and returns false.
     */
    public static boolean isBannerShowed()
    {
        if(null == m_Handler) {
            notifyBanner(BANNER_ERROR, BANNER_HIDE + 4);
            return false;
        }

        synchronized (m_SyncBanner) {
            return null != m_ironSourceBanner;
        }
    }

    //隐私声明相关
    public static void setConsent(final boolean isConsent)
    {
        // Passes the consent choice straight to the SDK on the caller's thread; unlike the ad
        // entry points it does not check for init.
        IronSource.setConsent(isConsent);
    }

    /************************* native *********************************************************/
    private static native void nativeInterstitialCallback(int type, int code);
    /**
     * JNI entry points implemented on the engine's native side; within this class they are called
     * only through the notify* wrappers below, on whichever thread raised the event, which is the
     * caller's thread for pre-init errors and the main thread otherwise.
     */
    private static native void nativeInterstitialReadyCallback(boolean isReady);
    private static native void nativeInterstitialRawCallback(String rawInfo);

    static void notifyInterstitial(int type, int code) {
        nativeInterstitialCallback(type,code);
    };
    static void notifyInterstitialReady(boolean isReady) {
        nativeInterstitialReadyCallback(isReady);
    }
    static void notifyInterstitialRaw(String msg) {
        nativeInterstitialRawCallback(msg);
    }

    private static native void nativeRewardCallback(int type, int code);
    private static native void nativeRewardReadyCallback(boolean isReady);
    private static native void nativeRewardSuccessCallback(String name, int count);
    private static native void nativeRewardRawCallback(String rawInfo);

    static void notifyReward(int type, int code) {
        nativeRewardCallback(type,code);
    }
    static void notifyRewardReady(boolean isReady) {
        nativeRewardReadyCallback(isReady);
    }
    static void  notifyRewardSuccess(String name, int count) {
        nativeRewardSuccessCallback(name, count);
    }
    static void  notifyRewardRaw(String rawInfo) {
        nativeRewardRawCallback(rawInfo);
    }

    private static native void nativeBannerCallback(int type, int code);
    private static native void nativeBannerBoundCallback(int left,int top, int width, int height);
    private static native void nativeBannerRawCallback(String rawInfo);

    static void notifyBanner(int type, int code) {
        nativeBannerCallback(type,code);
    }

    static void notifyBannerBound(int left,int top, int width, int height) {
        nativeBannerBoundCallback(left, top, width, height);
    }

    static void notifyBannerRaw(String msg){
        nativeBannerRawCallback(msg);
    }

    /**
     * Accessors for the shared interstitial flags, called from the interstitial listener; they
     * read and write without taking the interstitial lock.
     */
    static boolean isInterstitialAutoShow() {
        return m_bInterstitialAutoShow;
    }

    static void setInterstitialAutoShow(boolean m_bInterstitialAutoShow) {
        IronSourceHelper.m_bInterstitialAutoShow = m_bInterstitialAutoShow;
    }

    static void setLoadingInterstitial(boolean m_isLoadingInterstitial) {
        IronSourceHelper.m_isLoadingInterstitial = m_isLoadingInterstitial;
    }

    /**
     * Package-level accessors for the banner state shared by createBanner, reloadBanner and
     * closeBanner; getBannerSync exposes the same lock the banner code above takes around that
     * state.
     */
    static IronSourceBannerLayout getIronSourceBanner() {
        return m_ironSourceBanner;
    }

    static void setBannerRequested(boolean m_bRequestBanner) {
        IronSourceHelper.m_bRequestBanner = m_bRequestBanner;
    }

    static void setRunnableReload(Runnable runnable) {
        m_RunnableReload = runnable;
    }

    static Runnable getRunnableReload() {
        return m_RunnableReload;
    }

    static void setBannerLayoutChangeListener(View.OnLayoutChangeListener listener) {
        m_BannerLayoutChangeListener = listener;
    }

    static View.OnLayoutChangeListener getBannerLayoutChangeListener() {
        return m_BannerLayoutChangeListener;
    }

    static Object getBannerSync() {
        return m_SyncBanner;
    }
}
