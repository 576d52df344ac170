package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for BGAQRCode's QRCodeView (the library is not served by a registry): a scanner view
 * with a scan box. The camera is a device, so preview frames are handed in through
 * {@link #onPreviewFrame(Bitmap)}; while spotting, each frame is decoded and the first result is
 * reported once to the delegate on the main thread.
 */
public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final View scanBox;
    private Delegate delegate;
    private volatile boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int side = (int) (220 * getResources().getDisplayMetrics().density);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(Math.max(1, side / 110), Color.GREEN);
        scanBox = new View(context);
        scanBox.setBackground(border);
        scanBox.setVisibility(GONE);
        addView(scanBox, new LayoutParams(side, side, Gravity.CENTER));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Starts decoding the frames handed in; after one result it stops until called again. */
    public void startSpot() {
        spotting = true;
    }

    /** Shows the scan box and starts decoding. */
    public void startSpotAndShowRect() {
        scanBox.setVisibility(VISIBLE);
        startSpot();
    }

    /** Stops decoding and hides the scan box; frames handed in afterwards are ignored. */
    public void stopCamera() {
        spotting = false;
        scanBox.setVisibility(GONE);
    }

    /**
     * Hands one camera preview frame to the scanner, from any thread; it is decoded on the calling
     * thread. A frame with no readable code, or one arriving while not spotting, is ignored.
     */
    public void onPreviewFrame(Bitmap frame) {
        if (!spotting) {
            return;
        }
        String text = decode(frame);
        if (text == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(text);
        } else {
            post(() -> deliver(text));
        }
    }

    private void deliver(String text) {
        if (!spotting) {
            return;
        }
        spotting = false;
        delegate.onScanQRCodeSuccess(text);
    }

    /** The code's text, or null when the frame holds none. */
    protected abstract String decode(Bitmap frame);
}
