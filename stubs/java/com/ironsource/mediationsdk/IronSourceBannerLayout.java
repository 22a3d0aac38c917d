// Stand-in for the ironSource mediation SDK, which is not available here:
// the banner container; a load puts a plain solid-coloured placeholder view of the banner's size
// (its ISBannerSize in dp, converted with the display density) inside it.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private final ISBannerSize size;
    private LevelPlayBannerListener listener;
    private View placeholder;
    private boolean destroyed;

    public IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
    }

    public void setLevelPlayBannerListener(LevelPlayBannerListener listener) {
        this.listener = listener;
    }

    public LevelPlayBannerListener getLevelPlayBannerListener() {
        return listener;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    void fill() {
        if (placeholder == null) {
            placeholder = new View(getContext());
            placeholder.setBackgroundColor(Color.LTGRAY);
            addView(placeholder, new FrameLayout.LayoutParams(toPx(size.getWidth()), toPx(size.getHeight())));
        }
    }

    void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
        placeholder = null;
    }

    private int toPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
