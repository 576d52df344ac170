package in.srain.cube.views.ptr;

/**
 * Stand-in for Ultra-Pull-To-Refresh's PtrUIHandler (the library as called is not served by a
 * registry): a header or footer view told how the pull goes.
 */
public interface PtrUIHandler {

    /** Back to rest: nothing pulled. */
    void onUIReset(PtrFrameLayout frame);

    /** A pull has started from rest. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /** The refresh (or load-more) has started. */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /** refreshComplete() was called; the frame is closing. */
    void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * The pulled distance changed. percent is that distance over the height of the pulled header
     * (or footer): 1 means released here starts the refresh.
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, float percent);
}
