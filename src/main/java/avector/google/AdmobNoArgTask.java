/*
 * A Runnable that, when run, calls AdmobHelperInit.reloadRewardVideo with no arguments.
 */
package avector.google;

public final class AdmobNoArgTask implements Runnable {

  @Override
  public final void run() {
    AdmobHelperInit.reloadRewardVideo();
  }
}
