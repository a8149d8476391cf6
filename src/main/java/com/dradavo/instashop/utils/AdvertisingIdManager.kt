/*
 * Fetches the device's Google advertising ID, returning null when the lookup throws or yields no
 * info object.
 */
package com.dradavo.instashop.utils

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdvertisingIdManager(context: Context) {
    private val adIdClient: AdvertisingIdClient = AdvertisingIdClient(context.applicationContext)

    var appContext: Context = context
        private set

    /**
     * withContext(Dispatchers.IO) moves the blocking Play services lookup off the caller's thread,
     * so callers must run it inside a coroutine.
     */
    suspend fun getGoogleAdId(): String? = withContext(Dispatchers.IO) {
        return@withContext try {
            AdvertisingIdClient.getAdvertisingIdInfo(appContext.applicationContext)?.id
        } catch (e: Exception) {
            null
        }
    }

}
