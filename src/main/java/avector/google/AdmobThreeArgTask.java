/*
 * Captures a helper, an ad unit id and a listener so a banner refresh can run later; run passes
 * them unchanged to AdmobHelperBridge.refreshBannerLoad.
 */
package avector.google;

import unnamed.AdmobAdCallback;

public final class AdmobThreeArgTask implements Runnable {

  public final AdmobHelperBridge helper;

  public final AdmobAdCallback listener;

  public final String unitId;

  public AdmobThreeArgTask(AdmobHelperBridge helper, String unitId, AdmobAdCallback listener) {
    this.helper = helper;
    this.unitId = unitId;
    this.listener = listener;
  }

  @Override
  public final void run() {
    AdmobHelperBridge.refreshBannerLoad(this.helper, this.unitId, this.listener);
  }
}
