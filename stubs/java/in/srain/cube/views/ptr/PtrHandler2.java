package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Stand-in for Ultra-Pull-To-Refresh's load-more handler (the library as called is not served by a
 * registry): adds pulling the footer up at the bottom of the content.
 */
public interface PtrHandler2 extends PtrHandler {

    /** Asked when an upward drag starts; true lets the footer be pulled. */
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    /** Called once the footer was released past its height. */
    void onLoadMoreBegin(PtrFrameLayout frame);
}
