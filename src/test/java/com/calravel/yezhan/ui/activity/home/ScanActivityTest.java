package com.calravel.yezhan.ui.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;

import com.calravel.yezhan.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /** A camera frame showing a QR code of the text. */
    private static Bitmap frame(String text) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return bitmap;
    }

    @Test
    public void scannedGoodsCodeOpensTheGoodsAndAnUnknownCodeIsRefused() throws WriterException {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ZXingView camera = (ZXingView) scan.findViewById(R.id.zxingview);

        camera.onPreviewFrame(frame("https://shop.example/index.php?app=shop&act=list"));
        assertEquals("二维码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());

        camera.onPreviewFrame(frame("https://yezhan.example/wap.php?app=goods&act=detail&id=2&reseller=5"));
        Intent opened = shadowOf(scan).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("id"));
        assertEquals("5", opened.getStringExtra("resellerId"));
        assertTrue(scan.isFinishing());
    }
}
