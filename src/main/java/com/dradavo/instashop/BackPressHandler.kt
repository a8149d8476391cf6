package com.dradavo.instashop

import android.app.Activity
import com.dradavo.instashop.injection.ActivityComponent

/** A fragment that takes over the back press of its activity. */
interface BackPressHandler {

    fun handleBackPress()

    /** Fragments that report toolbar and loading changes get their host here. */
    fun setCallback(callback: CallToClientView) {}

    /** Host of such a fragment: it shows the toolbar and loading state the fragment reports. */
    interface CallToClientView {
        fun setToolbar(title: String, backgroundColor: Int)
        fun onToolbarHidden() {}
        fun onToolbarShown() {}
        fun onLoadingStarted() {}
        fun onLoadingFinished() {}
        fun getInjector(): ActivityComponent = create(this as Activity)
        fun getComponent(): ActivityComponent = getInjector()

        companion object {
            fun create(activity: Activity) = ActivityComponent(activity)
            fun createComponent(activity: Activity) = create(activity)
        }
    }
}
