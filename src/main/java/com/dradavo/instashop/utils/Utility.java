package com.dradavo.instashop.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.util.TypedValue;

import com.dradavo.instashop.models.pojo_models.adaptiveLayoutHelpers.AdaptiveLayoutSpecs;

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

    /**
     * Grid of a shop's category list. Layout type 1 is the one-column list; otherwise the row
     * holds columnCount tiles, never more than there are categories. Banner, impulse-product and
     * pharmacy rows span the whole row, so they don't change the tile size; a tile is the display
     * width split between the columns (rounded up), scaled by itemRatio for its height.
     */
    public static AdaptiveLayoutSpecs getAdaptiveLayoutSpecs(Activity activity, boolean bannersFound,
            boolean impulseProductsFound, boolean pharmacyFound, int columnCount, int itemWidth,
            int itemHeight, double itemRatio, int layoutType, int categoriesCount) {
        int maxColumns = layoutType == 1 ? 1 : Math.max(1, Math.min(columnCount, categoriesCount));
        int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        int side = (int) Math.ceil((double) widthPixels / maxColumns * (itemRatio > 0 ? itemRatio : 1));
        return new AdaptiveLayoutSpecs(maxColumns, maxColumns, side);
    }
}
