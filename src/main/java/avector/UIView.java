/*
 * Keeps views created from native code on the engine's frame layout, each addressed by an integer
 * tag. Each public call posts its work to the UI thread. init must have supplied the layout before
 * any posted add runs.
 */
package avector;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.axmol.lib.AxmolEngine;

public class UIView {
    /**
     * Next tag to hand out; it starts at 1 and only grows, so a removed tag is never reused.
     */
    static private int m_iViewTag = 1;
    static final private SparseArray<View> m_Views = new SparseArray<View>();
    static private FrameLayout m_Layout;

    static public void init(FrameLayout layout) {
        m_Layout = layout;
    }

    /**
     * Returns the tag at once, while the view is attached later on the UI thread. A remove or
     * setVisible posted afterwards from the same thread runs after the add, so it finds the view.
     */
    static public int addView(final View view, final ViewGroup.LayoutParams layoutParams) {
        final int iViewTag = m_iViewTag;
        AxmolEngine.getActivity().runOnUiThread(() -> addViewNow(layoutParams, view, iViewTag));
        return m_iViewTag++;
    }

    static public void removeView(final int iViewTag) {
        AxmolEngine.getActivity().runOnUiThread(() -> removeViewNow(iViewTag));
    }

    static public void setVisible(final int iViewTag, final boolean bVisible) {
        AxmolEngine.getActivity().runOnUiThread(() -> {
            View view = m_Views.get(iViewTag);
            if (view != null) {
                // Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout
                // space; unknown tags are ignored.
                view.setVisibility(bVisible ? View.VISIBLE : View.GONE);
            }
        });
    }

    static private void addViewNow(ViewGroup.LayoutParams layoutParams, View view, int iViewTag) {
        if (layoutParams == null) {
            m_Layout.addView(view);
        }
        else {
            m_Layout.addView(view, layoutParams);
        }
        m_Views.put(iViewTag, view);
    }

    static private void removeViewNow(int iViewTag) {
        final View view = m_Views.get(iViewTag);
        if (view != null) {
            m_Views.remove(iViewTag);
            m_Layout.removeView(view);
        }
    }
}
