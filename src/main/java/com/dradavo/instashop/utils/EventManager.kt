/*
 * Tracks where the user arrived from for analytics and forwards events to FirebaseEventObject.
 * parseLinkPath derives lastEventSource from a deep link's path; logScreenView sends that source
 * with each screen view together with the Firebase installation ID, and certain screens then clear
 * it, so the source is reported up to and including those screens. The installation ID is fetched
 * once, asynchronously, when the companion is first initialised, so events logged before the fetch
 * completes carry a null ID.
 */
package com.dradavo.instashop.utils

import android.app.Application
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallations
import com.dradavo.instashop.models.kotlin_models.helpers.GetClientsOrDeliveryDetailsDynamicLinkHelper
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitOrderParameters
import com.dradavo.instashop.models.pojo_models.Client

class EventManager {

    companion object {
        var lastEventSource: String? = null
        var firebaseInstallationId: String? = null

        init {
            FirebaseInstallations.getInstance().id.addOnCompleteListener { task: Task<*> ->
                onFirebaseIdResult(task)
            }
        }

        private fun onFirebaseIdResult(task: Task<*>) {
            if (task.isSuccessful) firebaseInstallationId = (task.result as String).toString()
        }

        private fun resetEventSourceForScreen(screenName: String) {
            // Opening any of these screens clears the stored source by calling
            // parseLinkPath(null).
            when (screenName) {
                "client_categories", "clients_list", "client_categories_with_products", "setup_scheduled_order" ->
                    parseLinkPath(null)
            }
        }

        @JvmStatic
        fun parseLinkPath(deepLink: String?) {
            var paths: Array<String>? = null
            deepLink?.split("/")?.toTypedArray()?.let { it -> paths = it }
            val clientsOrDeliveryDetailsHelper = GetClientsOrDeliveryDetailsDynamicLinkHelper()
            if (paths != null) {
                if (paths!!.isNotEmpty()) {
                    // segment 5 holds the slug, segment 4 the kind of link
                    try {
                        // A link with fewer than six segments throws here; the catch then clears
                        // the source. A link kind outside the four listed leaves lastEventSource
                        // unchanged.
                        clientsOrDeliveryDetailsHelper.slug = paths!![5]
                        val mKey = paths!![4]
                        if (mKey.equals("client", ignoreCase = true)) {
                            lastEventSource = "client"
                        } else if (mKey.equals("cat_in_shop", ignoreCase = true)) {
                            lastEventSource = "cat_in_shop"
                        } else if (mKey.equals("company", ignoreCase = true)) {
                            lastEventSource = "company"
                        } else if (mKey.equals("redirection", ignoreCase = true)) {
                            // "redirection" links are reported with the same "company" source.
                            lastEventSource = "company"
                        }
                    } catch (err: Exception) {
                        lastEventSource = null
                    }
                }
            } else {
                lastEventSource = null
            }
        }

        @JvmStatic
        fun logFirebaseEvent(
            application: Application,
            param1: String?,
            itemSlug: Int?,
            client: Client?,
            submitOrderParameters: SubmitOrderParameters?
        ) {
            FirebaseEventObject.logPurchase(
                application,
                param1,
                itemSlug,
                client,
                submitOrderParameters
            )
        }

        @JvmStatic
        fun logScreenView(application: Application, screenName: String) {
            FirebaseEventObject.logScreenOpened(
                application,
                screenName,
                lastEventSource,
                firebaseInstallationId
            )
            // Clearing happens after logging, so the screen that triggers the reset still reports
            // the source.
            resetEventSourceForScreen(screenName)
        }
    }
}
