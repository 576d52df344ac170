package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Stand-in for Ultra-Pull-To-Refresh's PtrDefaultHandler2 (the library as called is not served by
 * a registry): the usual answers for {@link PtrHandler2}'s checks, as statics.
 */
public class PtrDefaultHandler2 {

    /** True when the content is at its top, i.e. it cannot scroll up any more. */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }

    /** True when the content is at its bottom, i.e. it cannot scroll down any more. */
    public static boolean checkContentCanBePulledUp(PtrFrameLayout frame, View content, View footer) {
        return !content.canScrollVertically(1);
    }
}
