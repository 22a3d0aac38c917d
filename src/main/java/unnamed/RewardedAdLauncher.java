/*
 * Builds a rewarded ad for one request and hands it to the SDK's launcher. A launcher and a
 * component come from the SDK graph; the request, the REWARDED format, two FALSE flags and several
 * component providers are wired into a chain of factories; the ad is taken from that chain; and a
 * task pairing the ad with the caller's listener is submitted. The request-specific factories are
 * built fresh on each call and are not shared between calls.
 */
package unnamed;

import ads_mobile_sdk.f34;

/** Launches rewarded ads. */
public interface RewardedAdLauncher {
  /** Launches the rewarded ad asynchronously using the given ad loader. */
  static void launchRewardedAd(RewardedAdRequest adRequest, AdLoadListener adLoaderCallback) {
    // Neither getClass result is used; on a null reference each call throws NullPointerException
    // before any wiring starts.
    ads_mobile_sdk.xb3.d.getClass();
    AdsSdkHolder.INSTANCE.getClass();
    ads_mobile_sdk.dp1 adLauncher = (ads_mobile_sdk.dp1) ((ads_mobile_sdk.vh0) ads_mobile_sdk.d21.a()).D3.get();
    ads_mobile_sdk.vh0 component = ((ads_mobile_sdk.vh0) ads_mobile_sdk.d21.a()).c;
    ads_mobile_sdk.ma3 adFormat = ads_mobile_sdk.ma3.REWARDED;
    Boolean falseValue = Boolean.FALSE;
    // FactoryConstants.EMPTY fills every slot of the an1 triple and is also the last argument of
    // jx.
    ads_mobile_sdk.ok1 absentFactory = FactoryConstants.EMPTY;
    ads_mobile_sdk.an1 absentTriple = new ads_mobile_sdk.an1(absentFactory, absentFactory, absentFactory, (byte) 9);
    ads_mobile_sdk.gq0 absentTripleProvider = new ads_mobile_sdk.gq0(absentTriple);
    ValueProvider d0Provider = component.D0;
    // xqProvider is shared, so jx and zq both receive this same provider instance.
    ads_mobile_sdk.xq xqFactory = new ads_mobile_sdk.xq(d0Provider, (byte) 5);
    ads_mobile_sdk.gq0 xqProvider = new ads_mobile_sdk.gq0(xqFactory);
    ads_mobile_sdk.ok1 adFormatFactory = ads_mobile_sdk.ok1.a(adFormat);
    ads_mobile_sdk.ok1 falseFactory = ads_mobile_sdk.ok1.a(falseValue);
    // The request is wrapped twice: once through lf0 for jx, and again as a plain factory for zq
    // below.
    ads_mobile_sdk.ok1 requestFactory = ads_mobile_sdk.ok1.a(adRequest);
    ads_mobile_sdk.lf0 requestWrapperFactory = new ads_mobile_sdk.lf0(requestFactory);
    // This second FALSE factory goes to jx, while the first one goes to zq.
    ads_mobile_sdk.ok1 secondFalseFactory = ads_mobile_sdk.ok1.a(falseValue);
    ads_mobile_sdk.qn0 v0Provider = component.V0;
    ValueProvider hProvider = component.h;
    ValueProvider sProvider = component.s;
    ads_mobile_sdk.jx jxFactory = new ads_mobile_sdk.jx(v0Provider, adFormatFactory, requestWrapperFactory, xqProvider,
        secondFalseFactory, hProvider, sProvider, absentFactory);
    ads_mobile_sdk.gq0 jxProvider = new ads_mobile_sdk.gq0(jxFactory);
    ads_mobile_sdk.ok1 secondRequestFactory = ads_mobile_sdk.ok1.a(adRequest);
    ProviderSource defaultSource = SharedProviders.defaultSource;
    ads_mobile_sdk.gq0 defaultSourceProvider = new ads_mobile_sdk.gq0(defaultSource);
    ads_mobile_sdk.tq tqFactory = new ads_mobile_sdk.tq(defaultSourceProvider, (byte) 16);
    ads_mobile_sdk.gq0 tqProvider = new ads_mobile_sdk.gq0(tqFactory);
    ValueProvider r4Provider = component.r4;
    ads_mobile_sdk.qn0 tProvider = component.t;
    ValueProvider secondSProvider = component.s;
    ValueProvider gProvider = component.G;
    ValueProvider dProvider = component.d;
    ads_mobile_sdk.ah0 t4Provider = component.t4;
    ValueProvider i0Provider = component.i0;
    ads_mobile_sdk.zq zqFactory = new ads_mobile_sdk.zq(r4Provider, tProvider, absentTripleProvider, secondSProvider,
        gProvider, xqProvider, adFormatFactory, dProvider, falseFactory, jxProvider, secondRequestFactory, t4Provider,
        tqProvider, i0Provider, (byte) 2);
    ValueProvider adProvider = new ads_mobile_sdk.gq0(zqFactory);
    new ads_mobile_sdk.tq(defaultSourceProvider, (byte) 9);
    // The ad comes from calling get on the provider that wraps zq.
    ads_mobile_sdk.b53 ad = (ads_mobile_sdk.b53) adProvider.get();
    // The load task binds the ad to the caller's listener; it is wrapped in an AdLaunchTask with
    // the launcher and passed, together with the launcher's b field, to f34.a.
    ads_mobile_sdk.jr1 loadTask = new ads_mobile_sdk.jr1(ad, adLoaderCallback, null, (byte) 2);
    f34.a(adLauncher.b, null, new AdLaunchTask(adLauncher, loadTask, null, (byte) 1), 3);
  }
}
