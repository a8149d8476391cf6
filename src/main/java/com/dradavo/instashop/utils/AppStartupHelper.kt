package com.dradavo.instashop.utils

import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.FetchConfigHelper
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.LoginRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Refreshes the data the app reads at start once a user has logged in.
 */
object AppStartupHelper {

    /**
     * Fetches the global config again under the new session and stores it, as the splash screen
     * does at start. The request is built off the main thread, since reading the stored session
     * and system info goes to the database; a failed fetch keeps the stored config.
     */
    suspend fun warmUp(application: BaseApplication) {
        withContext(Dispatchers.IO) {
            val request = FetchConfigHelper()
            request.fetchItNow = true
            request.systemInfo = application.buildSystemInfo()

            val repository = LoginRepository(application)
            repository.fetchGlobalConfig("AppStartupHelper", request) { result ->
                if (result is CategoriesRepository.NetworkResource.Success) {
                    repository.saveConfig(result.data?.result?.config)
                }
            }
        }
    }
}
