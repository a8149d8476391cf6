package com.dradavo.instashop.extensions

import com.dradavo.instashop.BaseApplication
import java.io.IOException

/**
 * Turns a failed call's throwable into the message shown to the user: connection problems get
 * the translated connection error, anything else its own message.
 */
object ErrorMapper {
    fun getErrorMessage(error: Throwable, application: BaseApplication): String =
        if (error is IOException) application.translate("internet_connection_error")
        else error.localizedMessage ?: application.translate("error")
}
