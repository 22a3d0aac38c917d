// Stand-in for the Axmol engine's activity (the engine is not available here): it shows a layout
// holding a plain view where the engine's GL surface would be, and hands activity results to the
// listeners added through AxmolEngine.
package org.axmol.lib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class AxmolActivity extends AppCompatActivity {
    /** Set by the game before onCreate; the engine would let the screen turn both ways. */
    protected boolean landscapePortrait = false;
    protected ResizeLayout mFrameLayout;
    private boolean enableVirtualButton = true;
    private View surfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AxmolEngine.init(this);
        mFrameLayout = new ResizeLayout(this);
        surfaceView = new View(this);
        mFrameLayout.addView(surfaceView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(mFrameLayout);
    }

    public void setEnableVirtualButton(boolean value) {
        enableVirtualButton = value;
    }

    /** Writes the surface's width and height in px into resolution[0] and resolution[1]. */
    public void getSurfaceViewResolution(int[] resolution) {
        resolution[0] = surfaceView.getWidth();
        resolution[1] = surfaceView.getHeight();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AxmolEngine.onActivityResult(requestCode, resultCode, data);
    }
}
