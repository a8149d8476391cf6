package com.dradavo.instashop.repositories

import com.dradavo.instashop.BaseApplication
import timber.log.Timber

/**
 * Sends a failed call to the app's error log under the cloud function's name; a source or extra
 * detail, when given, goes to the debug log.
 */
class ErrorReporter(private val app: BaseApplication) {

    fun reportError(error: Throwable?, parameters: String, functionName: String, source: String = "", details: String = "") {
        if (source.isNotEmpty() || details.isNotEmpty()) Timber.tag(functionName).d("$source $details")
        app.logError(error, parameters, functionName)
    }
}
