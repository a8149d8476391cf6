/*
 * One permission request and the callbacks that receive its outcome.
 */
package com.dradavo.instashop.delegates.permissions

interface PermissionAction {

    val permissions: Array<String>
    val requestCode: Int

    fun onPermissionGranted()
    fun onPermissionDenied()
    fun onShowRationale()

}
