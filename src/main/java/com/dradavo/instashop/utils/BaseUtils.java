/*
 * Groups small static helpers. They cover counters, timestamps and a token kept in the
 * MY_GLOBAL_SETTINGS preferences file, plus a Gson-to-JSONArray conversion, a scale pulse
 * animation and numeric helpers. incrementAddItemsCount raises a stored count up to 3, and
 * shouldShowAddItemsTip returns true until it reaches 3. saveAddItemsSuccessTime records the
 * moment that isAddItemsSuccessOlderThanFiveDays later measures against.
 */
package com.dradavo.instashop.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public class BaseUtils {

    public static void incrementAddItemsCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE);
        int count = prefs.getInt("userSawAddItems", 0);

        // The count stops at 3, the same limit shouldShowAddItemsTip checks, so further calls
        // leave it unchanged.
        if (count < 3) {
            SharedPreferences.Editor editor = prefs.edit();
            count++;
            editor.putInt("userSawAddItems", count);
            editor.apply();
        }
    }

    public static boolean shouldShowAddItemsTip(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE);
        int count = prefs.getInt("userSawAddItems", 0);

        return count < 3;
    }

    /**
     * Returns null when the Gson output is not a JSON array. For example, a single object
     * serializes to a JSON object rather than a list.
     */
    public static JSONArray toJsonArray(Object object) {
        Gson gson = new Gson();
        String temp = gson.toJson(object);
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(temp);
        } catch (JSONException ignored) {
        }
        return jsonArray;
    }

    public static String getSubstitutionToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE);
        // If there is no value stored for this key, null will be returned.
        String token = prefs.getString("SUBSTITUTION_TOKEN", null);
        // An empty stored string is treated like no value, so callers only ever receive null or a
        // non-empty token.
        if (token != null && token.length() > 0) {
            return token;
        }

        return null;
    }

    public static boolean isAddItemsSuccessOlderThanFiveDays(Context context, Long nowTime) {
        SharedPreferences prefs = context.getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE);
        // If no success time was saved, the default is the current time. For a nowTime close to
        // the present, the difference is then near zero and the method returns false.
        long completeSuccess = prefs.getLong("userCompleteAddItemsSuccessful", System.currentTimeMillis());

        long diff = nowTime - completeSuccess;
        // convert truncates, so 5 days and 23 hours counts as 5 and returns false. Six full days
        // are needed to return true.
        long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        return days > 5;
    }

    public static void pulseView(View view) {
        ObjectAnimator increaseFactor
                = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f));

        ObjectAnimator decreaseFactor
                = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.SCALE_X, 1f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f));

        AnimatorSet finalAnimatorSet = new AnimatorSet();
        finalAnimatorSet.playSequentially(increaseFactor, decreaseFactor);
        // An AnimatorSet duration applies to each child animation. The grow to 1.5x and the shrink
        // back to 1x therefore take 200 ms each, about 400 ms in total.
        finalAnimatorSet.setDuration(200);
        finalAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        finalAnimatorSet.start();
    }

    public static double multiply(int a, double b){
        // The int is widened to double before multiplying, so fractions are kept. For example, 3
        // and 1.25 give 3.75.
        return a*b;
    }

    public static double roundToDecimals(double d, int c) {
        if (c < 0)
            throw new IllegalArgumentException();
        // The scale is 10 to the power c. For example, c = 2 gives 100, so 3.14159 becomes
        // Math.round(314.159) / 100 = 3.14.
        double temp = (long)Math.pow(10, c);
        return Math.round(d * temp) / temp;
    }

    public static void saveAddItemsSuccessTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("userCompleteAddItemsSuccessful", System.currentTimeMillis());
        editor.apply();
    }

    public static void saveSubstitutionToken(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("SUBSTITUTION_TOKEN", value);
        editor.apply();
    }

}
