package com.calravel.softstaolibrary.library.utils;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Small display, phone-number and price helpers.
 */
public class LZUtils {

    /** dp to whole pixels, rounded. */
    public static int dipToPix(Context context, float dp) {
        // Adding 0.5 rounds positive values half up: 3dp at density 1.5 is 4.5, which gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A mainland China mobile number: 11 digits, starting 13 to 19. */
    public static boolean isMobile(String mobile) {
        // Digits only: a space, dash or +86 prefix fails.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** Two decimals, half-up from the value's shortest decimal form: 199.995 gives "200.00". */
    public static String priceFormat(double price) {
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Whether a price text is a number above zero; a missing or non-numeric one is not. */
    public static boolean isAboveZero(String price) {
        try {
            // "NaN" compares false; "Infinity" counts as above zero.
            return Float.parseFloat(price) > 0;
        } catch (NullPointerException | NumberFormatException e) {
            return false;
        }
    }
}
