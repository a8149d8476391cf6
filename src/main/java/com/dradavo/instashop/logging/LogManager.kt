/*
 * Wraps Timber so callers hold a logger bound to one tag: log writes at info level and debug at
 * debug level. logError logs a throwable without a tag.
 */
package com.dradavo.instashop.logging

import timber.log.Timber

/**
 * Tagged logging through Timber: LogManager.getLogger("tag").log("message"), or tag("tag").debug(...).
 */
object LogManager {

    class Logger(private val tag: String) {
        fun log(message: String) {
            Timber.tag(tag).i(message)
        }

        fun debug(message: String) {
            Timber.tag(tag).d(message)
        }
    }

    fun getLogger(tag: String): Logger = Logger(tag)

    fun tag(tag: String): Logger = Logger(tag)

    fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }
}
