package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Stand-in for Ultra-Pull-To-Refresh's PtrHandler (the library as called is not served by a
 * registry): decides whether a pull down may start and runs the refresh.
 */
public interface PtrHandler {

    /** Asked when a downward drag starts; true lets the header be pulled. */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /** Called once the header was released past its height. */
    void onRefreshBegin(PtrFrameLayout frame);
}
