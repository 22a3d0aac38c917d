/*
 * Maps animation progress through the ease-out quintic curve (t - 1)^5 + 1, steep at the start and
 * flat at the end; the type byte is stored but every value takes the same branch.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {
  public final byte type;

  public EaseOutQuintInterpolator(byte type) {
    super();
    this.type = type;
  }

  public final float getInterpolation(float value) {
    switch (this.type) {
      default:
        // Worked values: 0 gives 0, 1 gives 1, and 0.5 gives (-0.5)^5 + 1 = 0.96875.
        return (value + -1) * (value + -1) * (value + -1) * (value + -1) * (value + -1) + 1;
    }
  }
}
