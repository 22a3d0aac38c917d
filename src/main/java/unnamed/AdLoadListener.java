package unnamed;

/**
 * Receives either the loaded ad or the error that stopped the load.
 */
public interface AdLoadListener {

  /**
   * Called on a successful load of the ad.
   */
  void onAdLoaded(Object ad);

  /**
   * Called when an ad fails to load.
   *
   * @param loadAdError the error.
   */
  void onAdFailedToLoad(LoadError loadAdError);

}
