/*
 * Captures a helper, an ad unit id, a listener, a type id and a banner size so a banner load retry
 * can run later on whichever thread executes it. run passes every captured value unchanged to
 * AdmobHelperBridge.retryBannerLoad.
 */
package avector.google;

import unnamed.AdmobAdCallback;

public final class AdmobSixArgTask implements Runnable {

  public final AdmobHelperBridge helper;

  public final AdmobAdCallback listener;

  public final String unitId;

  /**
   * These values are forwarded exactly as given; nothing here checks their range.
   */
  public final int typeId;
  public final int width;
  public final int height;

  public AdmobSixArgTask(
      AdmobHelperBridge helper,
      String unitId,
      AdmobAdCallback listener,
      int typeId,
      int width,
      int height) {

    this.helper = helper;
    this.unitId = unitId;
    this.listener = listener;
    this.typeId = typeId;
    this.width = width;
    this.height = height;
  }

  @Override
  public final void run() {
    AdmobHelperBridge.retryBannerLoad(
        this.helper,
        this.unitId,
        this.listener,
        this.typeId,
        this.width,
        this.height);
  }
}
