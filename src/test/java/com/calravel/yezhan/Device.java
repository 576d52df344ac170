package com.calravel.yezhan;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;

import com.calravel.softstaolibrary.library.utils.BDMap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.RuntimeEnvironment;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import static org.robolectric.Shadows.shadowOf;

/** What a phone gives the app: granted permissions, a location fix in Beijing and camera frames. */
public final class Device {
    private Device() {
    }

    public static void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every test starts from this fix; a test calls at() to move it.
        at(39.9042, 116.4074);
        // BDMap keeps the application it was first asked with, as in a real process; each test has its own.
        Start.setStatic(BDMap.class, "instance", null);
    }

    /** Moves the device's location fix to this point. */
    public static void at(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Stamped with the current time, so the fix is never older than the test.
        fix.setTime(System.currentTimeMillis());
        // The provider is enabled on every move, so a moved device always has GPS on.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Hands the scanner screen's camera a frame showing a QR code of the text. */
    public static void showQrCode(Activity scanner, String text) throws WriterException {
        // 300×300, with one matrix cell per pixel drawn black on white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap frame = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                frame.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ((ZXingView) scanner.findViewById(R.id.zxingview)).onPreviewFrame(frame);
    }
}
