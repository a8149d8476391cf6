/*
 * Runs the splash screen's startup sequence. It restores or creates the user session, the
 * installation record, the remote config, translations and the delivery location, and reports each
 * stage through LiveData events that the screen observes. Repository callbacks chain further
 * requests, so one call can trigger several: a rejected or missing user leads to an anonymous
 * login, which may create and submit a new installation, which then raises mainReady. The
 * migration path goes from fetchMyUser to fetchInstallation to fetchGlobalConfig and ends in
 * configLoaded. Location updates start when the model is built, and saveUserLocation later reads
 * the manager's latest values.
 */
package com.dradavo.instashop.splash.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.SharedPreferenceWrapper
import com.dradavo.instashop.database.entry.TranslationEntry
import com.dradavo.instashop.database.entry.UserEntry
import com.dradavo.instashop.models.kotlin_models.helpers.Anonymous
import com.dradavo.instashop.models.kotlin_models.helpers.AnonymousUserHelper
import com.dradavo.instashop.models.kotlin_models.helpers.AuthData
import com.dradavo.instashop.models.kotlin_models.helpers.FetchConfigHelper
import com.dradavo.instashop.models.kotlin_models.helpers.FetchDDHelper
import com.dradavo.instashop.models.kotlin_models.helpers.FetchInstallationHelper
import com.dradavo.instashop.models.kotlin_models.helpers.FetchMyUserHelper
import com.dradavo.instashop.models.kotlin_models.helpers.UpdateInstallationHelper
import com.dradavo.instashop.models.pojo_models.Config
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation
import com.dradavo.instashop.models.pojo_models.Installation
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.DeliveryDetailsRepository
import com.dradavo.instashop.repositories.GenericRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.TranslationsRepository
import com.dradavo.instashop.utils.location.LocationProviderCallback
import com.dradavo.instashop.utils.location.LocationProviderManager
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

/**
 * appIdentifier is stored only on an installation that loginAnonymously creates locally, and
 * locationCallback is handed to the location manager built in init.
 */
class SplashActivityViewModel(
    application: Application,
    private val appIdentifier: String,
    private val locationCallback: LocationProviderCallback
) : AndroidViewModel(application) {

    /**
     * The cast throws ClassCastException if the application object is not a BaseApplication, so
     * the model cannot be built in any other application class.
     */
    private val baseApplication: BaseApplication = application as BaseApplication

    // Repositories
    private val genericRepository: GenericRepository = GenericRepository(baseApplication)
    private val loginRepository: LoginRepository = LoginRepository(baseApplication)
    /**
     * Only fetchSpecificTranslation uses this shared instance; saveTranslations builds a new
     * TranslationsRepository for each save.
     */
    private val translationsRepository: TranslationsRepository = TranslationsRepository()
    private val deliveryDetailsRepository: DeliveryDetailsRepository = DeliveryDetailsRepository(baseApplication)

    // ===== EVENTS =====

    private val locationLoaded = MutableLiveData<Boolean>()
    private val configLoaded = MutableLiveData<Boolean>()
    /**
     * Holds the wall-clock time in milliseconds taken just before a specific-translation request,
     * posted only once those texts have been stored.
     */
    private val translationTimestamp = MutableLiveData<Long>()
    /**
     * Set to true when a specific-translation fetch ends, whether or not anything was stored.
     */
    private val translationsFetched = MutableLiveData<Boolean>()
    private val loginRequired = MutableLiveData<Boolean>()
    private val mainReady = MutableLiveData<Boolean>()

    // Managers
    private val locationManager: LocationProviderManager?
    private var pendingJson: JsonObject? = null

    init {
        // Updates start at construction, so coordinates may already be present by the time
        // saveUserLocation reads them.
        this.locationManager = LocationProviderManager(baseApplication, locationCallback)
        this.locationManager?.startLocationUpdates()
    }

    // === Installation ===
    fun getInstallation(): Installation? {
        return loginRepository.loadInstallation()
    }

    /**
     * Submits the installation with fresh system info and stores the object id the server returns.
     * mainReady is raised only on success, so a failed submit raises no event from here.
     */
    private fun updateInstallation(installation: Installation) {
        val request = UpdateInstallationHelper()
        request.systemInfo = baseApplication.buildSystemInfo()
        request.installation = installation
        loginRepository.submitInstallation("initializeParse", request) { result ->
            if (result is CategoriesRepository.NetworkResource.Success) {
                val res = result.data
                res?.installationObjectId?.let {
                    loginRepository.saveInstallationObjectId(it)
                }
                mainReady.setValue(true)
            }
        }
    }

    /**
     * Migration step. It needs "installationObjectId" in data; if that key is missing, the
     * JSONException is printed and no request or event follows.
     */
    private fun fetchInstallation(data: JSONObject) {
        try {
            val request = FetchInstallationHelper()
            request.installationObjectId = data.getString("installationObjectId")
            request.systemInfo = baseApplication.buildSystemInfo()

            // Uses a separate LoginRepository instance for the request, while the result is saved
            // through the shared one.
            val repo = LoginRepository(baseApplication)
            repo.fetchInstallation("migrateFromOldSkdToWithoutSdk", request) { result ->
                if (result is CategoriesRepository.NetworkResource.Success) {
                    // The fetched installation keeps the server's fields, but its installationId
                    // is replaced by the one in data; if data lacks "installationId", the server
                    // value stays.
                    val installation = result.data?.result?.installation
                    if (installation != null) {
                        try {
                            installation.installationId = data.getString("installationId")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    if (installation != null) {
                        loginRepository.saveInstallation(installation)
                    }
                    // With loginMode true, this ends the migration by raising configLoaded even
                    // when the installation came back null.
                    fetchGlobalConfig("migrateSplashActivity", true)
                } else {
                    // Any result other than Success falls back to a fresh anonymous session.
                    loginAnonymously()
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    // === Config & Auth ===
    fun getConfig(): Config? {
        return loginRepository.loadConfig()
    }

    fun getCurrentUser(): UserEntry? {
        return loginRepository.loadUser()
    }

    fun loginAnonymously() {
        val authData = AuthData()
        val anonymous = Anonymous()
        // Each call makes a new random id, so repeated calls register different anonymous
        // identities.
        anonymous.id = UUID.randomUUID().toString()
        authData.anonymous = anonymous

        val request = AnonymousUserHelper()
        request.systemInfo = baseApplication.buildSystemInfo()
        request.authData = authData

        loginRepository.loginAnonymousUser("initializeParse", request) { result ->
            if (result is CategoriesRepository.NetworkResource.Success) {
                val data = result.data?.result
                // The new userId and sessionToken go onto the stored user if one exists, so its
                // other local fields are kept.
                val user = loginRepository.loadUser() ?: UserEntry()
                user.objectId = data?.userId
                user.sessionToken = data?.sessionToken
               loginRepository.saveUser(user)

                // A new installation is created and submitted only when none is stored. With an
                // existing installation, or when login does not succeed, this method raises no
                // event.
                if (getInstallation() == null) {
                    val localInstallation = Installation()
                    localInstallation.appIdentifier = appIdentifier
                    localInstallation.updateUser = true
                    localInstallation.installationId = UUID.randomUUID().toString()
                    localInstallation.localeIdentifier = Locale.getDefault().language
                    localInstallation.timeZone = TimeZone.getDefault().id
                    // The app version is written as the fixed string shown rather than read from
                    // the package.
                    localInstallation.appVersion = "661"
                    localInstallation.deviceInfo = pendingJson
                    loginRepository.saveInstallation(localInstallation)
                    updateInstallation(localInstallation)
                }
            }
        }
    }

    fun clearSession() {
        loginRepository.clearLocalData()
    }

    // === Remote Config ===
    fun fetchGlobalConfig(tagOfOrigin: String, loginMode: Boolean) {
        val request = FetchConfigHelper()
        request.fetchItNow = true
        request.systemInfo = baseApplication.buildSystemInfo()

        val repo = LoginRepository(baseApplication)
        repo.fetchGlobalConfig(tagOfOrigin, request) { result ->
            if (result is CategoriesRepository.NetworkResource.Success) {
                val config = result.data?.result?.config
                // Saves whatever config the response holds, which can be null if the result body
                // lacks one.
                loginRepository.saveConfig(config)
            }
            // Raised on success and failure alike, so observers cannot tell from this event
            // whether a config was saved.
            if (loginMode) {
                configLoaded.setValue(true)
            }
        }
    }

    // === User Management ===
    fun fetchMyUser(tagOfOrigin: String, localUser: UserEntry, data: JSONObject?, createAuthenticatedUser: Boolean) {
        if (createAuthenticatedUser) {
            loginRepository.saveUser(localUser)
        }
        val request = FetchMyUserHelper()
        request.systemInfo = baseApplication.buildSystemInfo()

        loginRepository.fetchMyUser(tagOfOrigin, request) { result ->
            if (result is CategoriesRepository.NetworkResource.Success) {
                val user = result.data?.result
                if (createAuthenticatedUser) {
                    try {
                        // The remote session token comes from data's "userSessionToken". If the
                        // key is absent, the user is saved without it.
                        user?.remoteSessionToken = data?.getString("userSessionToken")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    user?.toUserEntry()?.let { loginRepository.saveUser(it) }

                    // The migration continues only when data carries "installationObjectId".
                    // Otherwise this branch ends with no event.
                    if (data != null && data.has("installationObjectId")) {
                        fetchInstallation(data)
                    }
                } else {
                    if (user != null) {
                        val entry = user.toUserEntry()
                       // mergeUser rather than saveUser, so the server copy is combined with the
                       // local record instead of replacing it.
                       loginRepository.mergeUser(entry)
                        mainReady.setValue(true)
                    } else {
                        // A success with no user is treated as a lost session: the login prompt
                        // event fires, local data is wiped and a new anonymous session starts.
                        loginRequired.setValue(true)
                        clearSession()
                        loginAnonymously()
                    }
                }
            } else if (result is CategoriesRepository.NetworkResource.Failure) {
                if (createAuthenticatedUser) {
                    loginAnonymously()
                } else {
                    // Only a failure whose message is exactly the string "209" resets the session.
                    // Any other failure still lets the main screen open with the existing local
                    // data.
                    if ("209" == result.message) {
                        loginRequired.setValue(true)
                        clearSession()
                        loginAnonymously()
                    } else {
                        mainReady.setValue(true)
                    }
                }
            }
        }
    }

    fun saveConfig(config: Config) {
        loginRepository.saveConfig(config)
    }

    // === Location ===
    fun getLocationManager(): LocationProviderManager? {
        return locationManager
    }

    fun saveUserLocation() {
        locationManager?.let {
            val prefs = SharedPreferenceWrapper.with(baseApplication)
            // Zero counts as missing, so a fix at exactly 0.0 latitude or longitude is not stored.
            // For example, lat 37.9 with long 0.0 leaves the old saved coordinates unchanged.
            if (it.latitude != null && it.latitude != 0.0 && it.longitude != null && it.longitude != 0.0) {
                prefs.putFloat("userLatitude", it.latitude!!.toFloat())
                prefs.putFloat("userLongitude", it.longitude!!.toFloat())
            }
            // City and country are written even when the coordinates were rejected, and may be
            // null.
            prefs.putString("city", it.locality)
            baseApplication.setLastKnownCountry(it.countryCode)

            val user = getCurrentUser()
            // Same coordinate check as above, so a user is only sent a location with both
            // coordinates present.
            if (user != null && it.latitude != null && it.latitude != 0.0 && it.longitude != null && it.longitude != 0.0) {
                val location = DeliveryDetailsLocation()
                location.latitude = it.latitude
                location.longitude = it.longitude
                // The location is stored on the user as a JSON string, not as an object.
                user.lastKnownLocation = Gson().toJson(location, DeliveryDetailsLocation::class.java)

                // Only these keys are sent, so the remote update touches just the identifiers and
                // the location.
                val keysToUpdate = ArrayList<String>()
                keysToUpdate.add("id")
                keysToUpdate.add("objectId")
                keysToUpdate.add("lastKnownLocation")

                loginRepository.saveUserLocallyAndOnline(
                    user,
                    "SplashActivity",
                    keysToUpdate,
                    null
                )
            }
        }
        // Fires even when no location manager exists or nothing was saved, so the splash flow
        // never waits here for a fix.
        locationLoaded.setValue(true)
    }

    // === Installation Savers ===
    fun saveInstallation(localInstallation: Installation, tagOfOrigin: String) {
        loginRepository.saveInstallationBothOnlineAndLocal(localInstallation, tagOfOrigin)
    }

    // === Translations ===
    fun saveTranslations(params: String) {
        var data: JSONObject
        try {
            data = JSONObject(params)
            val enTranslations: JSONObject = data.getJSONObject("en")
            val enTr: ArrayList<TranslationEntry> = ArrayList()
            baseApplication.parseTranslations(enTranslations, enTr, "en")
            TranslationsRepository().saveTranslations(
                enTr,
                baseApplication
            ) { }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            data = JSONObject(params)
            val langs: MutableList<String> = ArrayList()
            langs.add("el")
            langs.add("ru")
            langs.add("ar")
            var lang = "en"
            // Only el, ru and ar are accepted. Any other display language, for example "fr", gives
            // index -1, so the English texts are parsed and saved a second time.
            val displayLanguageIndex = langs.indexOf(baseApplication.displayLanguage)
            if (displayLanguageIndex > -1) {
                lang = baseApplication.displayLanguage
            }
            val translations: JSONObject = data.getJSONObject(lang)
            val tr: ArrayList<TranslationEntry> = ArrayList()
            baseApplication.parseTranslations(translations, tr, lang)
            TranslationsRepository().saveTranslations(
                tr,
                baseApplication
            ) { }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun getPendingJson(): JsonObject? {
        return pendingJson
    }

    fun setPendingJson(json: JsonObject?) {
        this.pendingJson = json
    }

    // === Location Info & Delivery ===
    fun saveLocationInfo(installation: Installation?) {
        // Leaves baseApplication.locationInfo untouched when the installation or its locationInfo
        // is null.
        if (installation?.locationInfo != null) {
            baseApplication.locationInfo = installation.locationInfo!!
        }
    }

    fun saveDeliveryLocation(installation: Installation?) {
        if (installation?.selectedLocation != null) {
            baseApplication.selectedLocation = installation.selectedLocation!!
        }
    }

    // === Live Data Exposure ===
    fun getLoginRequired(): LiveData<Boolean> = loginRequired
    fun getMainReady(): LiveData<Boolean> = mainReady
    fun getConfigLoaded(): LiveData<Boolean> = configLoaded
    fun getLocationLoaded(): LiveData<Boolean> = locationLoaded
    fun getTranslationTimestamp(): LiveData<Long> = translationTimestamp
    fun getTranslationsFetched(): LiveData<Boolean> = translationsFetched

    /**
     * Resetting to null stops LiveData from replaying an already handled value to a new observer,
     * so observers must ignore null.
     */
    fun clearLoginRequired() { loginRequired.setValue(null) }
    fun clearMainReady() { mainReady.setValue(null) }
    fun clearLocationLoaded() { locationLoaded.setValue(null) }
    fun clearTranslationTimestamp() { translationTimestamp.setValue(null) }

    // === Specific Translation ===
    fun fetchSpecificTranslation(lang: String, timestamp: Long, tagOfOrigin: String) {
        // Taken before the request is sent, so the published timestamp marks when the fetch
        // started, not when the save finished.
        val currentGMTMillis = System.currentTimeMillis()

        genericRepository.fetchSpecificTranslation(lang, timestamp, tagOfOrigin) { networkResource ->
            // translationsFetched marks the fetch's end: once the texts are stored, or at once when none came or it failed.
            var storing = false
            if (networkResource is GenericRepository.NetworkResource.Success) {
                val data = networkResource.data
                if (data != null) {
                    try {
                        // The "result" member is re-serialized and parsed with org.json, because
                        // parseTranslations takes a JSONObject.
                        val response = JSONObject(data.asJsonObject.get("result").toString())
                        val translations = ArrayList<TranslationEntry>()
                        baseApplication.parseTranslations(response, translations, lang)

                        if (translations.isNotEmpty()) {
                            storing = true
                            // postValue is used here because the save callback may arrive off the
                            // main thread.
                            translationsRepository.saveTranslations(translations, baseApplication) {
                                translationTimestamp.postValue(currentGMTMillis)
                                translationsFetched.postValue(true)
                            }
                            // Notification channels are rebuilt only when new texts arrived, so
                            // their names pick up the fetched translations.
                            baseApplication.createNotificationChannels()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
            // Covers failure, a missing body, a parse error and an empty list. When a save
            // started, its callback sends the signal instead, so each fetch sends it once.
            if (!storing) translationsFetched.setValue(true)
        }
    }

    // === DELIVERY DETAILS ===

    fun getDeliveryDetails() {
        // The stored selected location is applied first, so the app has a value even before the
        // network call returns or if it fails.
        val currentInstallation:Installation?  = getInstallation()
        saveDeliveryLocation(currentInstallation)

        val selectedLocation = currentInstallation?.currentAddress
        // Without a current address id there is nothing to fetch, so only the stored location info
        // is applied.
        if (selectedLocation == null) {
            saveLocationInfo(currentInstallation)
             return
        }
        // Asks for one record by id. The lat, long and address fields are null because the lookup
        // is by id, not by position.
        val request = FetchDDHelper(
            del_detailIdToFetch = selectedLocation,
            lat = null,
            long = null,
            currentAddressId = null,
            distance = 1,
            page = 0,
            systemInfo = baseApplication.buildSystemInfo(),
            type = "A"
        )

        deliveryDetailsRepository.getDeliveryDetails("SplashActivity.A", request) { result ->
            baseApplication.hideProgress()
            if (result is CategoriesRepository.NetworkResource.Success) {
                val data = result.data?.result?.deliveryDetails
                val deliveryDetailsLocation = data?.firstOrNull()?.location
                val deliveryDetailsLocationInfo = data?.firstOrNull()?.locationInfo

                // Only the first returned record is used, and only when it has both a location and
                // location info. Otherwise both fields fall back to the stored installation
                // values.
                if (data != null && deliveryDetailsLocationInfo != null && deliveryDetailsLocation != null) {
                    baseApplication.updateDeliveryLocation(data.first())
                    val crashlytics = FirebaseCrashlytics.getInstance()
                    // The record's name is attached to crash reports as the custom key "name".
                    crashlytics.setCustomKey("name", data.first().name)
                    if (deliveryDetailsLocation != null) {
                        baseApplication.selectedLocation = deliveryDetailsLocation
                    } else {
                        saveDeliveryLocation(currentInstallation)
                    }
                    if (deliveryDetailsLocationInfo != null) {
                        baseApplication.locationInfo = deliveryDetailsLocationInfo
                    } else {
                        saveLocationInfo(currentInstallation)
                    }
                } else {
                    saveLocationInfo(currentInstallation)
                    saveDeliveryLocation(currentInstallation)

                }
            } else {
                // Failure keeps the installation's stored values, so the app starts with the last
                // known location.
                saveLocationInfo(currentInstallation)
                saveDeliveryLocation(currentInstallation)
            }
        }
    }

    companion object
}
