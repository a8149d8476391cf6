/*
 * Restyles the labels of a TabLayout's tabs by walking its view tree, expecting the first child to
 * hold one view group per tab. Each TextView found directly inside a tab gets the font and is
 * centered, single-line and not all-caps.
 */
package com.dradavo.instashop.extensions.tabLayout

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.tabs.TabLayout

fun TabLayout.applyTabTypeface(context: Context?, @FontRes fontRes: Int) {
    (getChildAt(0) as ViewGroup).run {
        for (i in 0 until childCount) {
            val viewGroup = getChildAt(i) as ViewGroup
            for (j in 0 until viewGroup.childCount) {
                val tabChildView = viewGroup.getChildAt(j)
                if (tabChildView is TextView) {
                    with(tabChildView) {
                        // A null context sets the typeface to null instead of loading the font.
                        typeface = context?.let {
                            ResourcesCompat.getFont(context, fontRes)
                        }
                        gravity = Gravity.CENTER
                        maxLines = 1
                        isAllCaps = false
                    }
                }
            }
        }
    }
}
