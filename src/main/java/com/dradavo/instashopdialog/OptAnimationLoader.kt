package com.dradavo.instashopdialog

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils

/**
 * Loads the dialog's animation resources.
 */
object OptAnimationLoader {
    @JvmStatic
    fun loadAnimation(context: Context, id: Int): Animation = AnimationUtils.loadAnimation(context, id)
}
