package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import avector.facebook.SignInFacebook;

import com.applovin.impl.communicator.CommunicatorMessageImpl;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.facebook.appevents.suggestedevents.ViewObserver;
import com.facebook.login.widget.ToolTipPopup;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.common.base.Ascii;
import com.google.common.base.Preconditions;
import com.google.common.collect.Streams;
import com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView;
import com.tiktok.appevents.DeeplinkCallbackWrapper;
import com.tiktok.appevents.TTAppEventLogger;

import java.util.Locale;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

public final class DeferredAction implements Runnable {
    public DeferredAction(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        byte type = this.type;
        Object target = this.target;
        switch (type) {
            case 0: {
                CancellableJob job = (CancellableJob) target;
                if (job != null) {
                    job.cancel(null);
                }
                break;
            }
            case 1:
                ((DeferredTask) target).execute();
                break;
            case 2:
                MaxAdPlacer.e((MaxAdPlacer) target);
                break;
            case 3:
                MaxNativeAdView.d((MaxNativeAdView) target);
                break;
            case 4:
                MessagingServiceImpl.d((CommunicatorMessageImpl) target);
                break;
            case 5:
                MoreOfferContainerView.d((MoreOfferContainerView) target);
                break;
            case 6: {
                NetworkListenerEntry entry = (NetworkListenerEntry) target;
                NetworkTypeListener listener = (NetworkTypeListener) entry.listenerRef.get();
                if (listener != null) {
                    int networkType = entry.observer.getNetworkType();
                    BandwidthEstimator estimator = listener.estimator;
                    synchronized (estimator) {
                        int previousType = estimator.networkType;
                        if ((previousType == 0 || estimator.resetOnNetworkChange)
                                && (previousType != networkType || estimator.countryCode == null)) {
                            estimator.networkType = networkType;
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                if (estimator.countryCode == null) {
                                    Context context = estimator.context;
                                    // Only touches the platform helper; the value is unused.
                                    int sdkLevel = PlatformUtil.sdkLevel;
                                    String countryCode;
                                    TelephonyManager telephonyManager;
                                    String networkCountryIso;
                                    if (context != null
                                            && (telephonyManager = (TelephonyManager) context.getSystemService("phone"))
                                            != null
                                            && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                        countryCode = Ascii.toUpperCase(networkCountryIso);
                                    } else {
                                        countryCode = Ascii.toUpperCase(Locale.getDefault().getCountry());
                                    }
                                    estimator.countryCode = countryCode;
                                }

                                estimator.bitrateEstimate = estimator.initialBitrateFor(networkType);
                                estimator.clock.getClass();
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                estimator.notifySample(
                                        estimator.activeTransfers > 0
                                                ? (int) (elapsedRealtime - estimator.sampleStartTimeMs)
                                                : 0,
                                        estimator.sampleBytes,
                                        estimator.bitrateEstimate);
                                estimator.sampleStartTimeMs = elapsedRealtime;
                                estimator.sampleBytes = 0L;
                                estimator.totalBytes = 0L;
                                estimator.totalElapsedMs = 0L;
                                SampleWindow window = estimator.sampleWindow;
                                window.samples.clear();
                                window.sortOrder = -1;
                                window.nextSampleIndex = 0;
                                window.totalWeight = 0;
                            }
                        }
                    }
                }
                break;
            }
            case 7:
                ((com.mbridge.msdk.config.component.common.network.d) target).b();
                break;
            case 8:
                ((PendingCounter) target).pendingCount--;
                break;
            case 9: {
                AppLifecycleTracker tracker = (AppLifecycleTracker) target;
                LifecycleDispatcher dispatcher = tracker.dispatcher;
                if (tracker.resumedCount == 0) {
                    tracker.pauseSent = true;
                    dispatcher.dispatch(LifecycleEvent.ON_PAUSE);
                }

                if (tracker.startedCount == 0 && tracker.pauseSent) {
                    dispatcher.dispatch(LifecycleEvent.ON_STOP);
                    tracker.stopSent = true;
                }
                break;
            }
            case 10: {
                SideSheetBehavior behavior = (SideSheetBehavior) ((FontHolder) target).value;
                int stateConstant = SideSheetBehavior.o;
                byte state = behavior.n;
                if (state == 2 && state != 0) {
                    behavior.n = 0;
                }
                break;
            }
            case 11:
                SignInFacebook.checkLoginStatus((AppCompatActivity) target);
                break;
            case 12: {
                View view = (View) target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                break;
            }
            case 13:
                Streams.e((IntStream[]) target);
                break;
            case 14:
                ((IntStream) target).close();
                break;
            case 15:
                ((DoubleStream) target).close();
                break;
            case 16:
                ((LongStream) target).close();
                break;
            case 17:
                Streams.d((DoubleStream[]) target);
                break;
            case 18:
                Streams.f((LongStream[]) target);
                break;
            case 19:
                ((Stream) target).close();
                break;
            case 20:
                Streams.a((Stream[]) target);
                break;
            case 21:
                TTAppEventLogger.g((DeeplinkCallbackWrapper) target);
                break;
            case 22:
                ToolTipPopup.a((ToolTipPopup) target);
                break;
            case 23:
                ViewObserver.a((ViewObserver) target);
                break;
            case 24:
                ((ads_mobile_sdk.sa) target).onSuccess(new TaggedResult((byte) 13));
                break;
            case 25: {
                Completer completer = (Completer) target;
                ((TaskQueue) completer.queue).post(new DelegatingCallback(completer, (byte) 20));
                break;
            }
            case 26:
                com.mbridge.msdk.config.component.info.provider.subprovider.a.g((com.mbridge.msdk.config.component.info.provider.subprovider.a) target);
                break;
            case 27:
                com.mbridge.msdk.config.manager.a.i((com.mbridge.msdk.config.manager.a) target);
                break;
            case 28: {
                ads_mobile_sdk.a72 holder = (ads_mobile_sdk.a72) target;
                synchronized (holder) {
                    if (!holder.d.get()) {
                        Context context = holder.b.getContext();
                        if (context != null) {
                            View spacer = holder.e;
                            if (spacer == null) {
                                spacer = new View(context);
                                spacer.setLayoutParams(
                                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0)
                                );
                                holder.e = spacer;
                            }

                            if (!holder.b.equals(spacer.getParent())) {
                                holder.b.addView(holder.e);
                            }
                        }
                    }
                }
                break;
            }
            default: {
                ads_mobile_sdk.ae2 monitor = (ads_mobile_sdk.ae2) target;
                NetworkCallbackAdapter callback = new NetworkCallbackAdapter(monitor, (byte) 3);

                try {
                    ((ConnectivityManager) Preconditions.checkNotNull(monitor.a.getSystemService("connectivity"))).registerDefaultNetworkCallback(callback);
                } catch (Throwable ignored) {
                }
            }
        }

    }

    public final byte type;
    public final Object target;
}
