package com.dradavo.instashop

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar

/**
 * The search screens' shared hint: after the first product added from a list, a one-time note on the
 * product's view that a long tap on its quantity buttons changes the quantity quickly.
 */
object BaseSearchFragment {

    private const val LONG_TAP_HINT_SHOWN = "longTapHintShown"

    @JvmStatic
    fun showLongTapHint(context: Context?, fragment: Fragment, fragmentManager: FragmentManager, imageUrl: String?, transitionView: View, bannerIndex: Int) {
        val preferences = SharedPreferenceWrapper.getInstance(context ?: return)
        if (preferences.getBoolean(LONG_TAP_HINT_SHOWN) || !fragment.isAdded) return
        preferences.putBoolean(LONG_TAP_HINT_SHOWN, true)
        Snackbar.make(transitionView, R.string.long_tap_hint, Snackbar.LENGTH_LONG).show()
    }
}
