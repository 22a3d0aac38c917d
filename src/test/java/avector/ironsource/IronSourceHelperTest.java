/*
 * Drives IronSourceHelper's static entry points for interstitials, rewarded video, banners and
 * consent, and checks the native callbacks the helper reports, read back from NativeCalls.
 * resetHelper clears IronSource and the helper's static fields before every test, so no handler,
 * banner or flag carries over from an earlier test. take() returns only the helper's calls and
 * empties the log, so each assertion sees just the calls since the previous take. Most steps are
 * followed by idle() so that posted work runs in a known order. The load and banner-retry tests
 * instead step the main looper by hand with runOneTask or idleFor.
 */
package avector.ironsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import avector.EngineTest;
import avector.axmol.cpp.AppActivity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.axmol.lib.AxmolEngine;
import org.axmol.lib.natives.NativeCalls;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Interstitials, rewarded video, banners and consent through the ad SDK stand-in. */
public class IronSourceHelperTest extends EngineTest {
    /**
     * The helper keeps its state in static fields, which outlive a single test. Each field named
     * here is reset by reflection. If one is renamed, getDeclaredField throws and every test in
     * the class fails before it starts.
     */
    @Before
    public void resetHelper() throws Exception {
        IronSource.reset();
        for (String name : ("m_Handler m_ironSourceBanner m_isLoadingInterstitial m_bInterstitialAutoShow"
                + " m_isLoadingReward m_bRewardInit m_bRequestBanner m_RunnableReload m_BannerLayoutChangeListener")
                .split(" ")) {
            Field field = IronSourceHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            // A primitive boolean field cannot be set to null, so boolean fields get false and all
            // other fields get null.
            field.set(null, field.getType() == boolean.class ? false : null);
        }
    }

    /** The helper's native calls since the last take, without "native IronSourceHelper.native". */
    private static List<String> take() {
        List<String> lines = new ArrayList<>();
        for (NativeCalls.Call call : NativeCalls.all()) {
            // 30 is the length of the prefix "native IronSourceHelper.native" (7 + 17 + 6
            // characters). Any line that reaches here is assumed to begin with it.
            if (call.method.startsWith("IronSourceHelper.")) lines.add(call.line.substring(30));
        }
        // Clearing the log makes the next take start empty, which is how tests discard the calls
        // of their setup steps.
        NativeCalls.clear();
        return lines;
    }

    private static IronSourceBannerLayout banner() {
        return IronSourceHelper.getIronSourceBanner();
    }

    @Test
    public void anInterstitialLoadsShowsAndCloses() {
        IronSourceHelper.init("key");
        IronSourceHelper.prepareInterstitial();
        idle();
        IronSourceHelper.loadInterstitial(false);
        idle();
        // isInterstitialReady(true) reports its answer through InterstitialReadyCallback as well
        // as returning it. That is why a second ReadyCallback(true) follows code 3 in the expected
        // list.
        assertTrue(IronSourceHelper.isInterstitialReady(true));
        idle();
        IronSourceHelper.showInterstitial();
        idle();
        assertEquals("key", IronSource.getAppKey());
        assertEquals(List.of("InterstitialCallback(1, 0)", "InterstitialCallback(2, 0)",
                "InterstitialRawCallback(onInterstitialAdReady)", "InterstitialReadyCallback(true)",
                "InterstitialCallback(3, 0)", "InterstitialReadyCallback(true)", "InterstitialCallback(4, 0)",
                "InterstitialRawCallback(onInterstitialAdOpened)", "InterstitialCallback(5, 0)",
                "InterstitialRawCallback(onInterstitialAdShowSucceeded)",
                "InterstitialRawCallback(onInterstitialAdClosed)", "InterstitialCallback(6, 0)"), take());
    }

    @Test
    public void aLoadAskedWhileOneIsInFlightOnlySetsTheAutoShow() {
        IronSourceHelper.init("key");
        IronSourceHelper.prepareInterstitial();
        idle();
        IronSourceHelper.loadInterstitial(false);
        // Only the first posted task runs, so the first load is still in flight when the second
        // request arrives.
        shadowOf(Looper.getMainLooper()).runOneTask();
        take();
        // The expected lines hold no new 1 and 2 codes and no showInterstitial call. Even so, the
        // ad opens once it is ready, because this request only switched on the auto-show.
        IronSourceHelper.loadInterstitial(true);
        idle();
        assertEquals(List.of("InterstitialRawCallback(onInterstitialAdReady)", "InterstitialReadyCallback(true)",
                "InterstitialCallback(3, 0)", "InterstitialRawCallback(onInterstitialAdOpened)",
                "InterstitialCallback(5, 0)", "InterstitialRawCallback(onInterstitialAdShowSucceeded)",
                "InterstitialRawCallback(onInterstitialAdClosed)", "InterstitialCallback(6, 0)"), take());
    }

    @Test
    public void aRewardedVideoShownBeforeLoadFailsThenEachShowRewardsAlsoAfterReleaseAndPrepare() {
        IronSource.rewardName = "gems";
        IronSource.rewardAmount = 5;
        IronSourceHelper.init("key");
        IronSourceHelper.prepareRewardVideo();
        // The show comes before any load, so it answers RewardCallback(-2, 0) before the load's
        // own callbacks.
        IronSourceHelper.showRewardVideo();
        idle();
        IronSourceHelper.loadRewardVideo();
        idle();
        IronSourceHelper.isRewardVideoReady();
        idle();
        // After the ad closes, availability is reported false and then true again: the expected
        // list ends with RewardCallback(3, 0) and RewardReadyCallback(true).
        IronSourceHelper.showRewardVideo();
        idle();
        assertEquals(List.of("RewardCallback(1, 0)", "RewardCallback(-2, 0)", "RewardCallback(2, 0)",
                "RewardRawCallback(onRewardedVideoAvailabilityChanged)", "RewardCallback(3, 0)",
                "RewardReadyCallback(true)", "RewardReadyCallback(true)",
                "RewardRawCallback(onRewardedVideoAdOpened)", "RewardCallback(4, 0)",
                "RewardRawCallback(onRewardedVideoAdRewarded:gems:5)", "RewardCallback(6, 0)",
                "RewardSuccessCallback(gems, 5)", "RewardRawCallback(onRewardedVideoAdClosed)",
                "RewardCallback(5, 0)", "RewardRawCallback(onRewardedVideoAvailabilityChanged)",
                "RewardReadyCallback(false)", "RewardRawCallback(onRewardedVideoAvailabilityChanged)",
                "RewardCallback(3, 0)", "RewardReadyCallback(true)"), take());

        // New reward values prove that the next show reports the name and amount IronSource holds
        // at that moment.
        IronSource.rewardName = "lives";
        IronSource.rewardAmount = 2;
        IronSourceHelper.loadRewardVideo();
        idle();
        IronSourceHelper.showRewardVideo();
        idle();
        IronSourceHelper.releaseRewardVideo();
        idle();
        IronSource.rewardName = "keys";
        IronSource.rewardAmount = 3;
        IronSourceHelper.prepareRewardVideo();
        idle();
        IronSourceHelper.loadRewardVideo();
        idle();
        IronSourceHelper.showRewardVideo();
        idle();
        List<String> rewards = new ArrayList<>(take());
        // Only the reward lines and the release's RewardCallback(7, 0) are kept, so the check does
        // not depend on the availability callbacks around them.
        rewards.removeIf(line -> !line.startsWith("RewardSuccess") && !line.equals("RewardCallback(7, 0)"));
        assertEquals(List.of("RewardSuccessCallback(lives, 2)", "RewardCallback(7, 0)",
                "RewardSuccessCallback(keys, 3)"), rewards);
    }

    @Test
    public void aBannerIsPlacedReportsItsBoundsOnceAndCloses() {
        IronSourceHelper.init("key");
        IronSourceHelper.createBanner(1, 4 | 32, 0, 0);
        // The second create comes before the first one's posted work runs, and it is answered at
        // once with BannerCallback(-2, 3). That is why that line heads the expected list.
        IronSourceHelper.createBanner(1, 4 | 32, 0, 0);
        idle();
        View banner = banner();
        assertSame(AxmolEngine.getLayout(), banner.getParent());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(IronSourceHelper.isBannerShowed());
        assertEquals("320,50", IronSourceHelper.getBannerSize(1));
        banner.layout(0, 0, 10, 10); // a later layout reports nothing
        IronSourceHelper.closeBanner();
        idle();
        assertNull(banner.getParent());
        assertFalse(IronSourceHelper.isBannerShowed());
        // Only one BannerBoundCallback appears, even though the banner was laid out again before
        // closing.
        assertEquals(List.of("BannerCallback(-2, 3)", "BannerCallback(1, 0)", "BannerCallback(2, 0)",
                "BannerRawCallback(onBannerAdLoaded)", "BannerCallback(3, 0)", "BannerBoundCallback(0, 0, 320, 50)",
                "BannerCallback(5, 0)"), take());
    }

    /** Gravity and margins (left, top, right, bottom) of a type 1 banner on the 320x470 surface. */
    private static String place(int position, int offsetX, int offsetY) {
        // The flags, read from the assertions below, are: 1 top, 2 centre vertically, 4 bottom; 16
        // left, 32 centre horizontally, 64 right.
        IronSourceHelper.createBanner(1, position, offsetX, offsetY);
        idle();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner().getLayoutParams();
        return params.gravity + ":" + params.leftMargin + "," + params.topMargin + "," + params.rightMargin + "," + params.bottomMargin;
    }

    @Test
    public void theBannerPositionFlagsAndOffsetsGiveGravityAndMargins() {
        IronSourceHelper.init("key");
        assertEquals((Gravity.START | Gravity.TOP) + ":0,0,0,0", place(1 | 16, 0, 0));
        assertEquals((Gravity.END | Gravity.TOP) + ":0,0,0,0", place(1 | 64, 0, 0));
        assertEquals((Gravity.CENTER_HORIZONTAL | Gravity.TOP) + ":0,0,0,0", place(1 | 32, 0, 0));
        assertEquals((Gravity.START | Gravity.BOTTOM) + ":0,0,0,0", place(4 | 16, 0, 0));
        assertEquals((Gravity.END | Gravity.BOTTOM) + ":0,0,0,0", place(4 | 64, 0, 0));
        // With bottom-centre placement, offsetX 10 becomes the left margin and offsetY 20 becomes
        // the bottom margin.
        assertEquals((Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM) + ":10,0,0,20", place(4 | 32, 10, 20));
        assertEquals((Gravity.START | Gravity.CENTER_VERTICAL) + ":0,0,0,0", place(2 | 16, 0, 0));
        // Negative offsets move to the opposite sides: -10 and -20 give a right margin of 10 and a
        // top margin of 20.
        assertEquals((Gravity.END | Gravity.CENTER_VERTICAL) + ":0,20,10,0", place(2 | 64, -10, -20));
        assertEquals(Gravity.CENTER + ":0,0,0,0", place(2 | 32, 0, 0));
        // A vertical flag with no horizontal one leaves gravity at -1. The next case has no flags:
        // its top margin is 470 − 60 − 20 = 390 and its left margin is 10.
        assertEquals("-1:0,0,0,0", place(1, 0, 0));
        // No flags: offsets from the bottom-left corner, the banner counted 60 dp high on a 470 dp screen.
        assertEquals("-1:10,390,0,0", place(0, 10, 20));
    }

    /** Laid-out size of a banner of this type placed by offsets only, and its top margin. */
    private static String size(int type) {
        // With no flags and zero offsets, the top margin is the screen height in pixels minus the
        // banner's counted height. On the default screen that is 470 − 60 = 410.
        IronSourceHelper.createBanner(type, 0, 0, 0);
        idle();
        return banner().getWidth() + "x" + banner().getHeight() + "@"
                + ((FrameLayout.LayoutParams) banner().getLayoutParams()).topMargin;
    }

    private static void screen(String qualifiers) {
        // After new qualifiers, a fresh AppActivity is set up so that later banners are measured
        // against the new screen.
        RuntimeEnvironment.setQualifiers(qualifiers);
        Robolectric.buildActivity(AppActivity.class).setup();
        idle();
    }

    @Test
    public void theBannerSizeFollowsItsTypeAndTheScreenHeight() {
        IronSourceHelper.init("key");
        // Types 7, 8 and unknown ones count 50, 60 or 90 dp on screens up to 400, up to 720, over 720 dp high.
        assertEquals("320x60@410", size(7));
        // This screen is 360 dp high, at most 400, so type 7 counts 50 dp: 360 − 50 = 310.
        screen("w640dp-h360dp");
        assertEquals("640x50@310", size(7));
        // At xhdpi, 800x1280 dp is 1600x2560 px. Over 720 dp high, type 7 counts 90 dp, which is
        // 180 px, so the top margin is 2560 − 180 = 2380.
        screen("w800dp-h1280dp-xhdpi");
        assertEquals("1600x180@2380", size(7));
        assertEquals(1600, banner().getChildAt(0).getLayoutParams().width); // the width asked of the SDK
        assertEquals("936x120@2440", size(2));
        assertEquals("640x180@2380", size(3));
        assertEquals("1456x180@2380", size(4));
        assertEquals("600x500@2060", size(5));
        assertEquals("320x1200@1360", size(6));
        // The unknown type is laid out 100 px high, but its margin still counts 180 px (2560 − 180
        // = 2380), unlike types 2 to 6, whose margins match their own heights.
        assertEquals("640x100@2380", size(99));
        assertEquals("936,120", IronSourceHelper.getBannerSize(2));
        assertEquals("0,100", IronSourceHelper.getBannerSize(7));
    }

    @Test
    public void aBannerThatFailsToLoadIsCreatedAgainAfter30Seconds() {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // The active network is kept so that it can be restored after the first load has failed.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        IronSourceHelper.init("key");
        IronSourceHelper.createBanner(1, 4 | 32, 0, 0);
        idle();
        View failed = banner();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // 29 seconds is just short of the retry, so only the failed load's callbacks appear so
        // far.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(List.of("BannerCallback(1, 0)", "BannerCallback(2, 0)",
                "BannerRawCallback(onBannerAdLoadFailed:3)", "BannerCallback(-1, 3)"), take());
        // Reaching 30 seconds removes the failed banner from its parent and creates and loads a
        // new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(failed.getParent());
        assertNotSame(failed, banner());
        assertEquals(List.of("BannerCallback(1, 0)", "BannerCallback(2, 0)", "BannerRawCallback(onBannerAdLoaded)",
                "BannerCallback(3, 0)", "BannerBoundCallback(0, 0, 320, 50)"), take());
    }

    @Test
    public void theConsentGivenIsHeldBeforeAndAfterInit() {
        // Consent given before init must reach IronSource at once, not wait for the SDK to start.
        IronSourceHelper.setConsent(true);
        assertEquals(true, IronSource.getConsent());
        IronSourceHelper.init("key");
        idle();
        IronSourceHelper.setConsent(false);
        assertEquals(false, IronSource.getConsent());
    }

    @Test
    public void everyAdCallWithAnEmptyKeyAnswersItsError() {
        IronSourceHelper.init("");
        idle();
        // An empty key never reaches IronSource, and every later ad call reports an error code
        // instead of acting. Both interstitial checks return false, and no banner is shown.
        assertNull(IronSource.getAppKey());
        IronSourceHelper.prepareInterstitial();
        assertFalse(IronSourceHelper.isInterstitialReady(false));
        assertFalse(IronSourceHelper.isInterstitialReady(true));
        IronSourceHelper.loadInterstitial(true);
        IronSourceHelper.showInterstitial();
        IronSourceHelper.prepareRewardVideo();
        IronSourceHelper.isRewardVideoReady();
        IronSourceHelper.loadRewardVideo();
        IronSourceHelper.showRewardVideo();
        IronSourceHelper.releaseRewardVideo();
        IronSourceHelper.createBanner(1, 4 | 32, 0, 0);
        assertFalse(IronSourceHelper.isBannerShowed());
        IronSourceHelper.closeBanner();
        idle();
        assertEquals(List.of("InterstitialCallback(-2, 1)", "InterstitialCallback(-2, 8)",
                "InterstitialReadyCallback(false)", "InterstitialCallback(-2, 2)", "InterstitialCallback(-2, 5)",
                "RewardCallback(-2, 1)", "RewardCallback(-2, 9)", "RewardCallback(-2, 5)", "RewardCallback(-2, 7)",
                "RewardCallback(-2, 3)", "BannerCallback(-2, 1)", "BannerCallback(-2, 9)", "BannerCallback(-2, 5)"),
                take());
    }
}
