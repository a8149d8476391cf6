package com.dradavo.instashop.feature.fashion.presentation.animation

import android.transition.ChangeBounds
import android.transition.ChangeImageTransform
import android.transition.ChangeTransform
import android.transition.TransitionSet

/**
 * Shared-element transition of the product images: bounds, transform and image matrix change
 * together over a fixed time.
 */
class TimedTransition : TransitionSet() {
    init {
        ordering = ORDERING_TOGETHER
        addTransition(ChangeBounds())
        addTransition(ChangeTransform())
        addTransition(ChangeImageTransform())
        duration = 300L
    }
}
