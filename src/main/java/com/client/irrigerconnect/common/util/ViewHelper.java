package com.client.irrigerconnect.common.util;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

public class ViewHelper {

    /**
     * Tints the given drawable itself and returns it.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /**
     * Accepts "," or "." as the decimal separator; throws NumberFormatException on anything else.
     */
    public static double parseDouble(String text) {
        return Double.parseDouble(text.trim().replace(',', '.'));
    }

    public static double parseDouble(TextView textView) {
        return parseDouble(textView.getText().toString());
    }
}
