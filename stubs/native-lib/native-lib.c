/*
 * Stand-in for the app's native library "native-lib" (loaded by utils/NativeLibrary.kt). The real one holds the
 * app's keys and URLs; this one holds none of them: each function returns this machine's setting, taken from the
 * Java system property "instashop.<name>", else the environment variable INSTASHOP_<NAME>, else a local default
 * (the backend stand-in on 127.0.0.1:1337, plain "local-..." keys, Android's debug keystore for signing).
 * Kotlin's @JvmStatic external functions of the companion are static native methods of the outer class.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *property, const char *variable, const char *fallback) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, (*env)->NewStringUTF(env, property));
    if (value != NULL) return value;
    const char *fromEnvironment = getenv(variable);
    return (*env)->NewStringUTF(env, fromEnvironment != NULL ? fromEnvironment : fallback);
}

#define SETTING(method, name, variable, fallback) \
    JNIEXPORT jstring JNICALL Java_com_dradavo_instashop_utils_NativeLibrary_##method(JNIEnv *env, jclass type) { \
        return setting(env, "instashop." name, "INSTASHOP_" variable, fallback); \
    }

SETTING(nDefaultServerUrl, "defaultServerUrl", "DEFAULT_SERVER_URL", "http://127.0.0.1:1337/parse")
SETTING(nDriverAppSocketsEndpointPath, "driverAppSocketsEndpointPath", "DRIVER_APP_SOCKETS_ENDPOINT_PATH", "ws://127.0.0.1:1338/driverAppSockets")
SETTING(nPayfortPaymentUrl, "payfortPaymentUrl", "PAYFORT_PAYMENT_URL", "http://127.0.0.1:1337/payment/complete")
SETTING(nParseAppID, "parseAppID", "PARSE_APP_ID", "local-app-id")
SETTING(nParseClientID, "parseClientID", "PARSE_CLIENT_ID", "local-client-id")
SETTING(nParseAppIDDev, "parseAppIDDev", "PARSE_APP_ID_DEV", "local-app-id")
SETTING(nParseClientIDDev, "parseClientIDDev", "PARSE_CLIENT_ID_DEV", "local-client-id")
SETTING(nParseAPIRestKey, "parseAPIRestKey", "PARSE_API_REST_KEY", "local-rest-key")
SETTING(nAdjustKey, "adjustKey", "ADJUST_KEY", "local-adjust-key")
SETTING(nDebugKeyAlias, "debugKeyAlias", "DEBUG_KEY_ALIAS", "androiddebugkey")
SETTING(nDebugKeyPassword, "debugKeyPassword", "DEBUG_KEY_PASSWORD", "android")
SETTING(nDebugStorePassword, "debugStorePassword", "DEBUG_STORE_PASSWORD", "android")
SETTING(nDebugStoreFile, "debugStoreFile", "DEBUG_STORE_FILE", "debug.keystore")
SETTING(nReleaseKeyAlias, "releaseKeyAlias", "RELEASE_KEY_ALIAS", "")
SETTING(nReleaseKeyPassword, "releaseKeyPassword", "RELEASE_KEY_PASSWORD", "")
SETTING(nReleaseStorePassword, "releaseStorePassword", "RELEASE_STORE_PASSWORD", "")
SETTING(nReleaseStoreFile, "releaseStoreFile", "RELEASE_STORE_FILE", "")
