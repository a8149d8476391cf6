/*
 * Loads the native-lib shared library and exposes string values from it through external JNI
 * functions. Four properties call their native function again on every read instead of caching the
 * result. The other external functions are called directly by name.
 */
package com.dradavo.instashop.utils

/**
 * Values provided by the bundled native library.
 */
class NativeLibrary {

    companion object {
        /**
         * The companion initializer runs loadLibrary before any property or external function is
         * used. If the library cannot be loaded, UnsatisfiedLinkError is raised on that first use.
         */
        init {
            System.loadLibrary("native-lib")
        }

        /**
         * Has no backing field, so each read calls into native code again.
         */
        @JvmStatic
        val parseAppId: String
            get() = nParseAppID()

        @JvmStatic
        val parseApiRestKey: String
            get() = nParseAPIRestKey()

        @JvmStatic
        val defaultServerUrl: String
            get() = nDefaultServerUrl()

        @JvmStatic
        val driverAppSocketsEndpointPath: String
            get() = nDriverAppSocketsEndpointPath()

        /**
         * Each external declaration needs a matching native implementation in native-lib. A
         * missing one fails with UnsatisfiedLinkError only when it is called.
         */
        @JvmStatic external fun nAdjustKey(): String
        @JvmStatic external fun nParseAppIDDev(): String
        @JvmStatic external fun nParseClientIDDev(): String
        @JvmStatic external fun nParseAppID(): String
        @JvmStatic external fun nParseClientID(): String
        @JvmStatic external fun nPayfortPaymentUrl(): String
        @JvmStatic external fun nParseAPIRestKey(): String
        @JvmStatic external fun nDefaultServerUrl(): String
        @JvmStatic external fun nDriverAppSocketsEndpointPath(): String

        @JvmStatic external fun nDebugKeyAlias(): String
        @JvmStatic external fun nDebugKeyPassword(): String
        @JvmStatic external fun nDebugStorePassword(): String
        @JvmStatic external fun nDebugStoreFile(): String

        @JvmStatic external fun nReleaseKeyAlias(): String
        @JvmStatic external fun nReleaseKeyPassword(): String
        @JvmStatic external fun nReleaseStorePassword(): String
        @JvmStatic external fun nReleaseStoreFile(): String
    }

}
