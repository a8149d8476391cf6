package com.dradavo.instashop.utils;

import android.content.Context;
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
}
