/*
 * Keeps the signed-in user, the device installation and the app config on the device, and sends
 * requests about them to the user web service. Each network method follows one path. It reads the
 * stored user through loadUserSessionToken to get remoteSessionToken, then starts a Firebase
 * Performance trace tagged with the caller's source. It then enqueues the request with a callback
 * object that receives the trace and the caller's lambda, so the method returns before any reply.
 * Local state lives in two private files, config.dat and installation.dat, stored as Gson JSON,
 * and in database entries reached through coroutine helpers that runBlocking turns into blocking
 * calls. The save-both methods write locally first and then send the stored data to the server.
 */
package com.dradavo.instashop.repositories

import android.app.Application
import android.content.Context
import com.google.firebase.perf.FirebasePerformance
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.database.entry.GenericDataEntry
import com.dradavo.instashop.database.entry.UserEntry
import com.dradavo.instashop.extensions.parseJsonObject
import com.dradavo.instashop.extensions.toUser
import com.dradavo.instashop.gdpr.ChangeNotificationPrefsParameters
import com.dradavo.instashop.gdpr.viewModel.PrefName
import kotlin.jvm.internal.Ref
import com.dradavo.instashop.models.kotlin_models.AnonymousUserResponse
import com.dradavo.instashop.models.kotlin_models.CheckUserValidityResult
import com.dradavo.instashop.models.kotlin_models.EditMyUserResult
import com.dradavo.instashop.models.kotlin_models.GDPRResponse
import com.dradavo.instashop.models.kotlin_models.GDPRTermsLoginResponse
import com.dradavo.instashop.models.kotlin_models.ManageDeviceInstallationResult
import com.dradavo.instashop.models.kotlin_models.helpers.AnonymousUserHelper
import com.dradavo.instashop.models.kotlin_models.helpers.CheckUserValidityHelper
import com.dradavo.instashop.models.kotlin_models.helpers.EditMyUserHelper
import com.dradavo.instashop.models.kotlin_models.helpers.FetchConfigHelper
import com.dradavo.instashop.models.kotlin_models.helpers.FetchInstallationHelper
import com.dradavo.instashop.models.kotlin_models.helpers.FetchMyUserHelper
import com.dradavo.instashop.models.kotlin_models.helpers.GenericSystemInfoParameters
import com.dradavo.instashop.models.kotlin_models.helpers.LoginHelper
import com.dradavo.instashop.models.kotlin_models.helpers.SendCodeHelper
import com.dradavo.instashop.models.kotlin_models.helpers.UpdateInstallationHelper
import com.dradavo.instashop.models.pojo_models.Config
import com.dradavo.instashop.models.pojo_models.ConfigWrapper
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.models.pojo_models.Installation
import com.dradavo.instashop.models.pojo_models.InstallationWrapper
import com.dradavo.instashop.models.pojo_models.LoginResponse
import com.dradavo.instashop.models.pojo_models.SendCodeResponse
import com.dradavo.instashop.models.pojo_models.User
import com.dradavo.instashop.utils.ApiUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Callback
import timber.log.Timber

class LoginRepository {

    /**
     * The constructor accepts any Application, but the methods that build system info or read a
     * session token cast it to BaseApplication, so an instance built over another Application
     * subclass throws ClassCastException on those calls; the file methods use it only as a
     * Context.
     */
    val application: Application

    constructor(application: Application) {
        this.application = application
    }

    fun callUser(traceSource: String, sendCodeHelper: SendCodeHelper, callback: (CategoriesRepository.NetworkResource<ResponseBody>) -> Unit) {
        val application = application as BaseApplication
        // A second LoginRepository over the same application supplies the stored user; when none
        // is found userHelper is null and the null session token is passed on to the service call
        // instead of stopping the request here.
        val userHelper = LoginRepository(application).loadUserSessionToken()
        val sessionToken = userHelper?.remoteSessionToken

        // The trace is started here and nothing in this method stops it; it is handed to the
        // callback object along with the request helper.
        val trace = FirebasePerformance.getInstance().newTrace("call_user")
        trace.putAttribute("source", traceSource)
        trace.start()

        val service = ApiUtils.getUserService(this.application)
        val call = service.postCallUser(sessionToken, sendCodeHelper)
        // enqueue is asynchronous, so callUser returns before the response arrives and the
        // caller's lambda is only ever invoked by LoginRepositoryPostCallUserCallback.
        call.enqueue(LoginRepositoryPostCallUserCallback(trace, application, sendCodeHelper, callback))
    }

    fun changeUserNotificationPreferences(prefName: PrefName?, consent: Boolean, traceSource: String, callback: (CategoriesRepository.NetworkResource<GenericDataResultInitial<JsonElement>>) -> Unit) {
        val application = application as BaseApplication
        val userHelper = LoginRepository(application).loadUserSessionToken()
        var emailConsent: Boolean? = null
        var pushConsent: Boolean? = null
        val sessionToken = userHelper?.remoteSessionToken
        val trace = FirebasePerformance.getInstance().newTrace("logIn")
        trace.putAttribute("source", traceSource)
        trace.start()

        val systemInfo = GenericSystemInfoParameters(application.buildSystemInfo())
        // Example: prefName = EMAIL_CONSENT with consent = false gives push = null and email =
        // false, so only email carries a value; prefName = null with consent = true sets both to
        // true. The constructor takes push before email.
        val changeNotificationPrefsParameters = if (prefName != null) {
            // update only one preference
            emailConsent = if (prefName == PrefName.EMAIL_CONSENT) consent else null
            pushConsent = if (prefName == PrefName.PUSH_CONSENT) consent else null
            // The shouldShowLogin flag from the application travels with every preference change,
            // whichever branch built the parameters.
            ChangeNotificationPrefsParameters(pushConsent, emailConsent, systemInfo.systemInfo, application.shouldShowLogin())
        } else {
            // update both preferences
            ChangeNotificationPrefsParameters(consent, consent, systemInfo.systemInfo, application.shouldShowLogin())
        }
        val service = ApiUtils.getUserService(this.application)
        val call = service.changeNotificationPrefs(sessionToken, changeNotificationPrefsParameters)
        // The same systemInfo object sent in the request body is given to the callback.
        call.enqueue(ChangeUserNotificationPreferencesCallback(trace, application, systemInfo, callback))
    }

    /**
     * Same pattern as callUser: token from the stored user, a started trace, and an asynchronous
     * call whose outcome reaches the lambda through CheckUserValidityCallback.
     */
    fun checkUserValidity(traceSource: String, checkUserValidityHelper: CheckUserValidityHelper, callback: (CategoriesRepository.NetworkResource<CheckUserValidityResult>) -> Unit) {
        val application = application as BaseApplication
        val userHelper = LoginRepository(application).loadUserSessionToken()
        val sessionToken = userHelper?.remoteSessionToken

        val trace = FirebasePerformance.getInstance().newTrace("checkUserValidity")
        trace.putAttribute("source", traceSource)
        trace.start()

        val service = ApiUtils.getUserService(this.application)
        val call = service.checkUserValidity(sessionToken, checkUserValidityHelper)
        call.enqueue(CheckUserValidityCallback(trace, application, checkUserValidityHelper, callback))
    }

    /**
     * The Ref.ObjectRef acts as an out-parameter that countGenericDataInDatabase fills; if the
     * helper never sets element, the result stays null, which loadGenericData treats like zero.
     */
    private fun countGenericData(): Int? {
        var countGeneric: Int? = null
        runBlocking {
            val count = Ref.ObjectRef<Int?>()
            countGenericDataInDatabase(count, this@LoginRepository)
            countGeneric = count.element
        }
        return countGeneric
    }

    private fun deleteInstallationFile(): Boolean {
        // Returns File.delete's result, which is false rather than an exception when
        // installation.dat is absent or cannot be removed.
        return File(application.filesDir.absolutePath, "installation.dat").delete()
    }

    /**
     * Blocks the calling thread until deleteUserFromDatabase has finished on the IO dispatcher, so
     * clearLocalData returns only after the delete completes.
     */
    private fun deleteUser() {
        runBlocking {
            withContext(Dispatchers.IO) {
                deleteUserFromDatabase(this@LoginRepository)
            }
        }
    }

    /**
     * Sends the deleteUserAccount request; account-deletion behavior lives in DeleteUserAccountCallback.
     */
    fun deleteUserAccount(traceSource: String, callback: (CategoriesRepository.NetworkResource<JsonElement>) -> Unit) {
        val application = application as BaseApplication
        val userHelper = LoginRepository(application).loadUserSessionToken()
        val sessionToken = userHelper?.remoteSessionToken

        val trace = FirebasePerformance.getInstance().newTrace("logIn")
        trace.putAttribute("source", traceSource)
        trace.start()

        // Besides the session token, only system info is sent; the same object is passed to
        // DeleteUserAccountCallback.
        val systemInfo = GenericSystemInfoParameters(application.buildSystemInfo())

        val service = ApiUtils.getUserService(this.application)
        val call = service.deleteUserAccount(sessionToken, systemInfo)
        call.enqueue(DeleteUserAccountCallback(trace, application, systemInfo, callback))
    }

    /**
     * Called only from saveUserOnline in this class; the response type
     * GenericDataResultInitial<EditMyUserResult> is unwrapped by
     * LoginRepositoryPostSubmitMyUserCallback, while the lambda it receives is typed with
     * EditMyUserResult.
     */
    private fun editMyUser(source: String, helper: EditMyUserHelper, callback: (CategoriesRepository.NetworkResource<EditMyUserResult>) -> Unit) {
        val application = application as BaseApplication
        val userHelper = LoginRepository(application).loadUserSessionToken()
        val sessionToken = userHelper?.remoteSessionToken


        val trace = FirebasePerformance.getInstance().newTrace("editMyUser")
        trace.putAttribute("source", source)
        trace.start()

        val call = ApiUtils.getUserService(this.application).editMyUser(sessionToken, helper)

        val resultCallback: Callback<GenericDataResultInitial<EditMyUserResult>> = LoginRepositoryPostSubmitMyUserCallback(trace, application, helper, callback)

        call.enqueue(resultCallback)
    }

    /**
     * Requests the GDPR consent HTML with token and system info; the result comes back through
     * GdprHtmlNotesCallback.
     */
    fun fetchGdprHtml(traceSource: String, callback: (CategoriesRepository.NetworkResource<GenericDataResultInitial<GDPRResponse>>) -> Unit) {
        val application = application as BaseApplication
        val userHelper = LoginRepository(application).loadUserSessionToken()
        val sessionToken = userHelper?.remoteSessionToken

        val trace = FirebasePerformance.getInstance().newTrace("gdprConsentHtml")
        trace.putAttribute("source", traceSource)
        trace.start()

        val systemInfo = GenericSystemInfoParameters(application.buildSystemInfo())

        val service = ApiUtils.getUserService(this.application)
        val call = service.getGDPRHtml(sessionToken, systemInfo)
        call.enqueue(GdprHtmlNotesCallback(trace, application, systemInfo, callback))
    }

    /**
     * Mirrors fetchGdprHtml for the terms shown on the login screen, under its own trace name.
     */
    fun fetchGdprTerms(traceSource: String, callback: (CategoriesRepository.NetworkResource<GenericDataResultInitial<GDPRTermsLoginResponse>>) -> Unit) {
        val application = application as BaseApplication
        val userHelper = LoginRepository(application).loadUserSessionToken()
        val sessionToken = userHelper?.remoteSessionToken

        val trace = FirebasePerformance.getInstance().newTrace("termsAndConditionsHtml")
        trace.putAttribute("source", traceSource)
        trace.start()

        val systemInfo = GenericSystemInfoParameters(application.buildSystemInfo())

        val service = ApiUtils.getUserService(this.application)
        val call = service.getGDPRTerms(sessionToken, systemInfo)
        call.enqueue(GdprTermsLoginScreenCallback(trace, application, systemInfo, callback))
    }

    /**
     * The fetched ConfigWrapper reaches the caller through FetchGlobalConfigCallback; this method
     * does not call saveConfig itself.
     */
    fun fetchGlobalConfig(traceSource: String, fetchConfigHelper: FetchConfigHelper, callback: (CategoriesRepository.NetworkResource<GenericDataResultInitial<ConfigWrapper>>) -> Unit) {
        val application = application as BaseApplication
        val userHelper = LoginRepository(application).loadUserSessionToken()
        val sessionToken = userHelper?.remoteSessionToken

        val trace = FirebasePerformance.getInstance().newTrace("fetchGlobalConfig")
        trace.putAttribute("source", traceSource)
        trace.start()

        val service = ApiUtils.getUserService(this.application)
        val call = service.fetchGlobalConfig(sessionToken, fetchConfigHelper)
        call.enqueue(FetchGlobalConfigCallback(trace, application, fetchConfigHelper, callback))
    }

    /**
     * Fetches the server's installation record; nothing here reads or writes installation.dat.
     */
    fun fetchInstallation(traceSource: String, fetchInstallationHelper: FetchInstallationHelper, callback: (CategoriesRepository.NetworkResource<GenericDataResultInitial<InstallationWrapper>>) -> Unit) {
        val application = application as BaseApplication
        val userHelper = LoginRepository(application).loadUserSessionToken()
        val sessionToken = userHelper?.remoteSessionToken

        val trace = FirebasePerformance.getInstance().newTrace("fetchDeviceInstallation")
        trace.putAttribute("source", traceSource)
        trace.start()

        val service = ApiUtils.getUserService(this.application)
        val call = service.postFetchInstallation(sessionToken, fetchInstallationHelper)
        call.enqueue(FetchInstallationCallback(trace, application, fetchInstallationHelper, callback))
    }

    /**
     * Fetches the user record with the stored token; this method does not touch the local user
     * entry.
     */
    fun fetchMyUser(traceSource: String, fetchMyUserHelper: FetchMyUserHelper, callback: (CategoriesRepository.NetworkResource<GenericDataResultInitial<User>>) -> Unit) {
        val application = application as BaseApplication
        val userHelper = LoginRepository(application).loadUserSessionToken()
        val sessionToken = userHelper?.remoteSessionToken

        val trace = FirebasePerformance.getInstance().newTrace("fetchMyUser")
        trace.putAttribute("source", traceSource)
        trace.start()

        val service = ApiUtils.getUserService(this.application)
        val call = service.fetchMyUser(sessionToken, fetchMyUserHelper)
        call.enqueue(FetchMyUserCallback(trace, application, fetchMyUserHelper, callback))
    }

    /**
     * Each loadInstallation call reopens and parses installation.dat, so this reads the file up to
     * three times. A missing or unreadable file, or a null installationId, yields an empty string
     * rather than null.
     */
    fun getInstallationId(): String {
        if (loadInstallation() != null && loadInstallation()?.installationId != null) {
            return loadInstallation()?.installationId.toString()
        }

        return ""
    }

    /**
     * Returns the installation's objectId, the value saveInstallationObjectId stores, not
     * installationId; the same empty-string fallback applies when the file or objectId is missing.
     */
    fun getInstallationDeviceToken(): String {
        if (loadInstallation() != null && loadInstallation()!!.objectId != null) {
            return loadInstallation()!!.objectId.toString()
        }

        return ""
    }

    /**
     * Any failure, including a missing config.dat or malformed JSON, is logged and answered with a
     * default Config(). loadInstallation returns null in the same case, so callers here cannot
     * tell a missing config from a default one.
     */
    fun loadConfig(): Config? {
        try {
            application.openFileInput("config.dat").use { stream ->
                val text = stream.bufferedReader().use { it.readText() }
                return Gson().fromJson(text, Config::class.java)
            }
        } catch (ex: Exception) {
            Timber.tag("hello").d("Could not load the config: ${ex.message}")
            return Config()
        }
    }
    /**
     * A null or zero count skips the database and returns a new GenericDataEntry that is not
     * saved. Example: a count of 0 gives GenericDataEntry(); a count of 2 loads the stored entry.
     * Only the database path can give null, and countGenericData runs once per check.
     */
    fun loadGenericData(): GenericDataEntry? {
        var genericData: GenericDataEntry? = null
        if (countGenericData() != null) {
            if (countGenericData() != 0) {
                runBlocking {
                    val data = Ref.ObjectRef<GenericDataEntry?>()
                    loadGenericDataFromDatabase(data, this@LoginRepository)
                    genericData = data.element
                }
            } else {
                genericData = GenericDataEntry()
            }
        } else {
            genericData = GenericDataEntry()
        }

        return genericData
    }

    /**
     * Returns null on any read or parse failure, so callers must handle a device without
     * installation.dat. Gson builds a new object on each call, so changes must be written back
     * with saveInstallation to persist.
     */
    fun loadInstallation(): Installation? {
        try {
            application.openFileInput("installation.dat").use { stream ->
                val text = stream.bufferedReader().use { it.readText() }
                return Gson().fromJson(text, Installation::class.java)
            }
        } catch (ex: Exception) {
            Timber.tag("hello").d("Could not load the installation: ${ex.message}")
            return null
        }
    }

    fun loadUser(): UserEntry? {
        var user: UserEntry? = null
        // Blocks the caller until loadUserCoroutine returns; the captured var carries its result
        // out of runBlocking.
        runBlocking {
            user = loadUserCoroutine(this@LoginRepository)
        }
        return user
    }

    /**
     * Builds the object by parsing the stored user's digitsAuth string with parseJsonObject; with
     * no stored user or a null digitsAuth it returns null without parsing.
     */
    fun getUserPreferences(): JsonObject? {
        val user = loadUser()

        var preferences: JsonObject? = null
        user?.digitsAuth?.let {
            preferences = it.parseJsonObject()
        }
        return preferences
    }

    fun loadUserHelper(): UserEntry? {
        var userHelper: UserEntry? = null
        runBlocking {
            userHelper = loadUserHelperCoroutine(this@LoginRepository)
        }
        return userHelper
    }

    /**
     * Receives the field lists built by the save methods, such as id, objectId and fullName, and
     * blocks until the coroutine helper returns.
     */
    private fun loadUserHelperWithFields(fields: List<String>): UserEntry? {
        var userEntry: UserEntry? = null
        runBlocking {
            userEntry = loadUserHelperWithFieldsCoroutine(fields, this@LoginRepository)
        }
        return userEntry
    }

    /**
     * Each network method reaches this through a new repository instance to get
     * remoteSessionToken; it blocks the calling thread for the lookup.
     */
    fun loadUserSessionToken(): UserEntry? {
        var userSessionToken: UserEntry? = null
        runBlocking {
            userSessionToken = loadUserSessionTokenCoroutine(this@LoginRepository)
        }
        return userSessionToken
    }

    /**
     * Unlike the other requests, sends no session token, and the callback receives only the trace
     * and the lambda, not the application or helper.
     */
    fun loginAnonymousUser(traceSource: String, anonymousUserHelper: AnonymousUserHelper, callback: (CategoriesRepository.NetworkResource<GenericDataResultInitial<AnonymousUserResponse>>) -> Unit) {
        val trace = FirebasePerformance.getInstance().newTrace("userSignUp")
        trace.putAttribute("source", traceSource)
        trace.start()

        val call = ApiUtils.getUserService(this.application).loginAnonymousUser(anonymousUserHelper)
        call.enqueue(LoginMyUserCallback(trace, callback))
    }

    /**
     * The login request itself carries the existing session token, which is null when no user is
     * stored yet.
     */
    fun login(traceSource: String, loginHelper: LoginHelper, callback: (CategoriesRepository.NetworkResource<LoginResponse>) -> Unit) {
        val application = application as BaseApplication
        val userHelper = LoginRepository(application).loadUserSessionToken()
        val sessionToken = userHelper?.remoteSessionToken

        val trace = FirebasePerformance.getInstance().newTrace("logIn")
        trace.putAttribute("source", traceSource)
        trace.start()

        val service = ApiUtils.getUserService(this.application)
        val call = service.postLogin(sessionToken, loginHelper)
        call.enqueue(LoginCallback(trace, application, loginHelper, callback))
    }

    /**
     * Sends the logout request only; this method leaves the local user and installation in place,
     * and clearLocalData is the method here that removes them.
     */
    fun logout(traceSource: String, callback: (CategoriesRepository.NetworkResource<JsonElement>) -> Unit) {
        val application = application as BaseApplication
        val userHelper = LoginRepository(application).loadUserSessionToken()
        val sessionToken = userHelper?.remoteSessionToken

        val trace = FirebasePerformance.getInstance().newTrace("logIn")
        trace.putAttribute("source", traceSource)
        trace.start()

        val systemInfo = GenericSystemInfoParameters(application.buildSystemInfo())

        val service = ApiUtils.getUserService(this.application)
        val call = service.postLogout(sessionToken, systemInfo)
        call.enqueue(LoginRepositoryPostLogoutCallback(trace, application, systemInfo, callback))
    }

    /**
     * Blocks until saveUserEntry finishes on the IO dispatcher; saveUserLocallyAndOnline relies on
     * this so the reload in saveUserOnline happens after the write.
     */
    fun saveUser(user: UserEntry) {
        runBlocking {
            withContext(Dispatchers.IO) {
                saveUserEntry(user)
            }
        }
    }

    /**
     * Builds the upload from a fresh reload of the stored user limited to the given fields, not
     * from the object the caller saved.
     */
    private fun saveUserOnline(source: String, fields: List<String>, preferencesForServer: JsonObject?) {
        // update only the needed fields
        var user = loadUserHelperWithFields(fields)
        // The location is cleared only on this loaded copy, so the uploaded user is built with no
        // location while the stored entry keeps its own.
        user?.lastKnownLocation = null
        val editMyUserHelper = EditMyUserHelper()
        editMyUserHelper.let {
            val application = application as BaseApplication
            it.systemInfo = application.buildSystemInfo()
            // When no stored user is found, helper.user stays null and the request is still sent.
            it.user = user?.let { u -> u.toUser(preferencesForServer)  }
        }

        // The Ref wraps the same instance the payload was built from, so the callback sees exactly
        // what was sent.
        editMyUser(source, editMyUserHelper, LoginRepositorySaveUserOnlineCallback(Ref.ObjectRef<UserEntry?>().also { ref -> ref.element = user }, this))
    }

    /**
     * Order matters: the online step reloads the stored user instead of using the argument, so the
     * blocking local write has to finish first for the server to get the new values.
     */
    fun saveUserLocallyAndOnline(user: UserEntry, source: String, fields: List<String>, preferencesForServer: JsonObject? = null) {
        saveUser(user)
        saveUserOnline(source, fields, preferencesForServer)
    }

    /**
     * Same token, trace and enqueue pattern; the helper also goes to
     * LoginRepositoryPostSendCodeCallback.
     */
    fun sendCode(traceSource: String, sendCodeHelper: SendCodeHelper, callback: (CategoriesRepository.NetworkResource<SendCodeResponse>) -> Unit) {
        val application = application as BaseApplication
        val userHelper = LoginRepository(application).loadUserSessionToken()
        val sessionToken = userHelper?.remoteSessionToken

        val trace = FirebasePerformance.getInstance().newTrace("sendCode")
        trace.putAttribute("source", traceSource)
        trace.start()

        val service = ApiUtils.getUserService(this.application)
        val call = service.postSendCode(sessionToken, sendCodeHelper)
        call.enqueue(LoginRepositoryPostSendCodeCallback(trace, application, sendCodeHelper, callback))
    }

    /**
     * Shared sender for both installation save paths below, each of which passes its own callback.
     */
    fun submitInstallation(traceSource: String, updateInstallationHelper: UpdateInstallationHelper, callback: (CategoriesRepository.NetworkResource<ManageDeviceInstallationResult>) -> Unit) {
        val application = application as BaseApplication
        val userHelper = LoginRepository(application).loadUserSessionToken()
        val sessionToken = userHelper?.remoteSessionToken

        val trace = FirebasePerformance.getInstance().newTrace("manageDeviceInstallation")
        trace.putAttribute("source", traceSource)
        trace.start()

        val service = ApiUtils.getUserService(this.application)
        val call = service.submitInstallation(sessionToken, updateInstallationHelper)
        call.enqueue(LoginRepositoryPostSubmitInstallationCallback(trace, application, updateInstallationHelper, callback))
    }

    /**
     * A null config returns false without touching config.dat. Otherwise the JSON replaces the
     * whole file, because MODE_PRIVATE overwrites rather than appends, and any IO failure is
     * logged and reported as false.
     */
    fun saveConfig(config: Config?): Boolean {
        if (config == null) {
            return false
        }

        val json = Gson().toJson(config)

        try {
            json.toByteArray(Charsets.UTF_8).also {
                application.openFileOutput("config.dat", Context.MODE_PRIVATE).use { outputStream -> outputStream.write(it) }
            }
            return true

        }
        catch(ex:Exception) {
            Timber.tag("hello").d("Could not save the config: ${ex.message}")
            return false
        }
    }

    /**
     * Blocks until saveGenericDataEntry finishes on the IO dispatcher.
     */
    fun saveGenericData(genericData: GenericDataEntry) {
        runBlocking {
            withContext(Dispatchers.IO) {
                saveGenericDataEntry(genericData)
            }
        }
    }

    /**
     * Overwrites installation.dat with the full JSON of the installation; it returns false, not an
     * exception, when writing fails.
     */
    fun saveInstallation(installation: Installation): Boolean {
        val json = Gson().toJson(installation)

        try {
            json.toByteArray(Charsets.UTF_8).also {
                application.openFileOutput("installation.dat", Context.MODE_PRIVATE).use { outputStream -> outputStream.write(it) }
            }
            return true

        }
        catch(ex:Exception) {
            Timber.tag("saveInstallation").d("Could not save the installation: ${ex.message}")
            return false
        }
    }

    fun saveInstallationBothOnlineAndLocal(installation: Installation, source: String) {
        val saveInstallation = saveInstallation(installation)

        // The server is contacted only when the local write returned true; if writing throws,
        // there is no request and the callback is never created.
        if (saveInstallation) {
            val updateInstallationHelper = UpdateInstallationHelper()
            val application = application as BaseApplication
            updateInstallationHelper.systemInfo = application.buildSystemInfo()
            updateInstallationHelper.installation = installation

            submitInstallation(source, updateInstallationHelper, LoginRepositorySaveInstallationBothOnlineAndLocalCallback(installation, this))

        }
    }

    /**
     * Does nothing when installation.dat is missing or unreadable.
     */
    fun saveInstallationFromLocalToOnline(source: String, updateUser: Boolean) {
        var installation = loadInstallation()

        installation?.let {
            // updateUser is set only on the loaded copy that is submitted; the file itself is not
            // rewritten here.
            it.updateUser = updateUser
            val updateInstallationHelper = UpdateInstallationHelper()
            val application = application as BaseApplication
            updateInstallationHelper.systemInfo = application.buildSystemInfo()
            updateInstallationHelper.installation = installation

            submitInstallation(source, updateInstallationHelper, LoginRepositorySaveInstallationFromLocalToOnlineCallback(Ref.ObjectRef<Installation>().also { ref -> ref.element = it }, this))
        }
    }

    fun saveInstallationObjectId(objectId: String) {
        var installation = loadInstallation()

        // Creates a default Installation when none can be loaded, so the first call on a new
        // device still produces installation.dat.
        if (installation == null) {
            installation = Installation()
        }

        installation?.objectId = objectId

        // The boolean from saveInstallation is not returned, so the caller cannot see whether the
        // write succeeded.
        saveInstallation(installation!!)
    }

    fun saveDigitsAuth(digitsAuth: JsonObject, source: String) {
        var userHelper = loadUser()

        // Falls back to a new UserEntry when none is stored, so the save still happens.
        if (userHelper == null) {
            userHelper = UserEntry()
        }

        userHelper.digitsAuth = digitsAuth.toString()

        // Each of these save methods names id and objectId plus the changed field, e.g. [id,
        // objectId, digitsAuth], which is all the online reload fetches before sending.
        val userEntryFields = arrayListOf("id", "objectId", "digitsAuth")
        saveUserLocallyAndOnline(userHelper, source, userEntryFields)
    }

    fun saveEmail(email: String, source: String) {
        var userHelper = loadUser()

        if (userHelper == null) {
            userHelper = UserEntry()
        }

        // The address is stored as unverifiedEmail, and the same field name goes into the reload
        // list.
        userHelper.unverifiedEmail = email

        val userEntryFields = arrayListOf("id", "objectId", "unverifiedEmail")
        saveUserLocallyAndOnline(userHelper, source, userEntryFields)
    }

    fun saveFullName(fullName: String, source: String) {
        var userHelper = loadUser()

        if (userHelper == null) {
            userHelper = UserEntry()
        }

        // Only fullName changes here; the other stored fields are saved back unchanged.
        userHelper.fullName = fullName

        val userEntryFields = arrayListOf("id", "objectId", "fullName")
        saveUserLocallyAndOnline(userHelper, source, userEntryFields)
    }

    fun savePreferences(preferences: JsonObject, source: String, preferencesForServer: JsonObject) {
        // preferences is stored locally as a string, while preferencesForServer is used only by
        // toUser when the upload is built.
        val userHelper = loadUser() ?: UserEntry()
        userHelper.preferences = preferences.toString()
        val userEntryFields = arrayListOf("id", "objectId", "preferences")
        saveUserLocallyAndOnline(user = userHelper, source = source, fields = userEntryFields, preferencesForServer = preferencesForServer)
    }

    fun saveSavedVehicles(savedVehicles: JsonArray, source: String) {
        var userHelper = loadUser()

        if (userHelper == null) {
            userHelper = UserEntry()
        }

        // Stores the array as its JSON text; the reload list names this field saved_vehicles.
        userHelper.savedVehicles = savedVehicles.toString()

        val userEntryFields = arrayListOf("id", "objectId", "saved_vehicles")
        saveUserLocallyAndOnline(userHelper, source, userEntryFields)
    }

    fun mergeUser(updatedUser: UserEntry): UserEntry? {
        // Copies twelve listed fields from updatedUser onto the stored user; all other stored
        // fields keep their values. With no stored user, nothing is saved and null is returned.
        var userHelper = loadUser()

        userHelper?.phoneNumbers = updatedUser.phoneNumbers
        userHelper?.digitsAuth = updatedUser.digitsAuth
        userHelper?.savedVehicles = updatedUser.savedVehicles
        userHelper?.lastSearches = updatedUser.lastSearches
        userHelper?.appRating = updatedUser.appRating
        userHelper?.unverifiedEmail = updatedUser.unverifiedEmail
        userHelper?.lastOrderDate = updatedUser.lastOrderDate
        userHelper?.orderCount = updatedUser.orderCount
        userHelper?.preferences = updatedUser.preferences
        userHelper?.remoteSessionToken = updatedUser.remoteSessionToken
        userHelper?.specialPermissions = updatedUser.specialPermissions
        userHelper?.fullName = updatedUser.fullName

        if (userHelper != null)
            // Saves the merged entry before returning it, so the result matches what is stored.
            saveUser(userHelper!!)

        return userHelper
    }

    fun isPreferenceEnabled(field: String): Boolean {
        val user = loadUser()

        return try {
            val specialPermissions = user?.specialPermissions

            specialPermissions?.let {
                // contains is only a substring check on the raw JSON text; a match anywhere, even
                // inside a value, just lets parsing go ahead, and has() then decides.
                if (it.contains(field)) {
                    val jsonObject = Gson().fromJson(it, JsonObject::class.java)

                    // Example: {"enableScreenShots":true} gives true for that field, while
                    // {"enableScreenShots":false} or a missing key gives false.
                    if (jsonObject.has(field) && jsonObject[field].asBoolean) {
                        jsonObject[field].asBoolean
                    } else {
                        false
                    }
                } else {
                    false
                }
            } ?: false
        } catch (e: Exception) {
            false
        }
    }

    /** Screens are kept from screenshots unless the user is an admin or holds a permission for them. */
    fun shouldSecureScreen(screen: String, isAdmin: Boolean): Boolean =
        !isAdmin && !isPreferenceEnabled("enableScreenShots") && !isPreferenceEnabled(screen)

    /**
     * Removes only installation.dat and the stored user; config.dat and the generic data entry
     * stay. Both delete outcomes are ignored, and deleteUser blocks until its database work ends.
     */
    fun clearLocalData() {
        deleteInstallationFile()
        deleteUser()
    }
}
