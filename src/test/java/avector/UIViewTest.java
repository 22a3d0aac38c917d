/*
 * Checks that UIView hands out increasing tags from 1 and applies its add, show, hide and remove
 * calls to the engine layout only once idle() runs the queued work. Unknown or already removed
 * tags must be ignored quietly. The @Before hook resets UIView's static tag counter and view map
 * by reflection, because both are static and would otherwise carry tags and views from one test
 * into the next.
 */
package avector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import org.axmol.lib.AxmolEngine;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Overlay views the engine adds to its layout by tag. */
public class UIViewTest extends EngineTest {
    @Before
    public void forgetEarlierViews() {
        // Resetting the counter to 1 makes the first addView of each test return 1, which the
        // assertions rely on.
        ReflectionHelpers.setStaticField(UIView.class, "m_iViewTag", 1);
        ReflectionHelpers.<SparseArray<?>>getStaticField(UIView.class, "m_Views").clear();
    }

    @Test
    public void viewsGetTagsAndAreShownHiddenAndRemoved() {
        View first = new View(activity);
        View second = new View(activity);
        assertEquals(1, UIView.addView(first, null));
        assertEquals(2, UIView.addView(second, new FrameLayout.LayoutParams(40, 30)));
        // Adding is queued, so the views get their parent only after idle() drains the main
        // looper.
        idle();
        assertSame(AxmolEngine.getLayout(), first.getParent());
        assertSame(AxmolEngine.getLayout(), second.getParent());
        assertEquals(40, second.getLayoutParams().width);

        UIView.setVisible(1, false);
        idle();
        assertEquals(View.GONE, first.getVisibility());
        UIView.setVisible(1, true);
        // Both changes are queued, and one idle() applies them in order.
        UIView.removeView(2);
        idle();
        assertEquals(View.VISIBLE, first.getVisibility());
        assertNull(second.getParent());
    }

    @Test
    public void unknownAndRemovedTagsAreIgnored() {
        View first = new View(activity);
        UIView.addView(first, null);
        UIView.removeView(1);
        // A second removal of tag 1, and the later calls on tag 9, must do nothing and must not
        // throw.
        UIView.removeView(1);
        UIView.setVisible(1, false);
        UIView.setVisible(9, false);
        UIView.removeView(9);
        idle();
        assertNull(first.getParent());
        assertEquals(View.VISIBLE, first.getVisibility());
        // Tags are not reused: after tag 1 is removed, the next view still gets 2.
        assertEquals(2, UIView.addView(new View(activity), null));
    }
}
