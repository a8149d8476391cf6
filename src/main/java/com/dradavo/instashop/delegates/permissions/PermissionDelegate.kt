/*
 * Runs runtime permission requests for an activity held weakly through BaseDelegate.
 * requestPermissions either calls onPermissionGranted at once or queues the action and asks the
 * system. The activity must forward its onRequestPermissionsResult here, where the action is
 * matched by request code, removed, and told it was granted or denied, or that a rationale should
 * be shown. If the activity is gone, every call returns without doing anything.
 */
package com.dradavo.instashop.delegates.permissions

import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dradavo.instashop.delegates.base.BaseDelegate

class PermissionDelegate(activity: AppCompatActivity) : BaseDelegate<AppCompatActivity>(activity) {

    /**
     * Actions waiting for a system result; if two share a request code, the first added is
     * resolved first.
     */
    private val pendingActions = ArrayList<PermissionAction>()


    /**
     * Find current pending permission action by given its request code.
     */
    private fun findActionByRequestCode(requestCode: Int): PermissionAction? {

        if (!isAttached()) {
            return null
        }

        return pendingActions.find {
            requestCode == it.requestCode
        }
    }

    /**
     * Check if all given permissions are granted.
     */

    private fun hasAllPermissions(action: PermissionAction): Boolean {

        val context = reference ?: return false
        // Uses the current grant state rather than the grantResults array, so an action with an
        // empty permissions array counts as granted.
        return action.permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Check if we should show a rationale.
     */
    private fun shouldShowRationale(action: PermissionAction): Boolean {

        val context = reference ?: return false
        // A rationale is reported only if every permission wants one; a single permission without
        // one sends the action to onPermissionDenied.
        return action.permissions.all {
            ActivityCompat.shouldShowRequestPermissionRationale(context, it)
        }
    }


    fun requestPermissions(permissionAction: PermissionAction) {

        if (!isAttached()) {
            return
        }

        val context = reference ?: return

        if (hasAllPermissions(permissionAction)) {
            permissionAction.onPermissionGranted()
        } else {
            // Queued before the request so the result callback can find it by request code.
            pendingActions.add(permissionAction)
            ActivityCompat.requestPermissions(context, permissionAction.permissions, permissionAction.requestCode)
        }
    }

    /**
     * Handles the request permissions result response with the correct request code.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (!isAttached()) {
            return
        }

        // An unknown request code, or one already handled, is ignored.
        findActionByRequestCode(requestCode)?.let { pendingAction ->

            pendingActions.remove(pendingAction)

            if (hasAllPermissions(pendingAction)) {
                pendingAction.onPermissionGranted()
            } else {
                if (!shouldShowRationale(pendingAction)) {
                    pendingAction.onPermissionDenied()
                } else {
                    pendingAction.onShowRationale()
                }
            }
        }
    }



}
