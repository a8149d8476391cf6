package com.dradavo.instashop.injection

import android.app.Activity

/** What an activity hands to the screens it hosts: the activity itself, and the permission answers it receives. */
class ActivityComponent(val activity: Activity) {

    /** Set by a hosted screen that asked the activity for a permission. */
    var permissionsListener: ((requestCode: Int, permissions: Array<out String>, grantResults: IntArray) -> Unit)? = null

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        permissionsListener?.invoke(requestCode, permissions, grantResults)
    }

    fun release() {
        permissionsListener = null
    }
}
