package com.dradavo.instashop.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.util.TypedValue;

import java.util.Map;

public class Utility {

    /**
     * The value under key when it is a string, else defaultValue (also for a missing key).
     */
    public static String getStringOrDefault(Map map, String key, String defaultValue) {
        Object value = map.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * How many product tiles of about 120dp fit across the display (at least 2); without a
     * display the activity's own metrics are used.
     */
    public static int getColumnCount(Activity activity, Display display) {
        if (activity == null) return 2;
        DisplayMetrics metrics = new DisplayMetrics();
        if (display != null) {
            display.getMetrics(metrics);
        } else {
            metrics = activity.getResources().getDisplayMetrics();
        }
        return Math.max(2, (int) (metrics.widthPixels / metrics.density / 120));
    }
}
