/*
 * Drives the code-verification step of phone login. An entered or pasted code goes to the login
 * repository. On success the session token is stored and the full user is fetched, then saved
 * locally and online, synced to Braze and checked for consent and delivery addresses. Resend
 * requests use a provider picked from a JSON list in shared preferences, and a 20-second
 * CountDownTimer started at construction drives the countdown text. The screen gets results only
 * through LiveData, and it resets the one-shot values with the clear methods. loginInProgress
 * keeps a login and a resend from overlapping, while loginHandled lets only one login response go
 * ahead until the user fetch or a failure resets it.
 */
package com.dradavo.instashop.login.viewModel

import com.dradavo.instashop.logging.LogManager
import com.dradavo.instashop.gdpr.viewModel.PrefName
import android.app.Application
import android.content.SharedPreferences
import android.graphics.Color
import android.os.CountDownTimer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.login.view.ResendProviderOptions
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsDataResult
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.models.pojo_models.LoginResponse
import com.dradavo.instashop.models.pojo_models.SendCodeResponse
import com.dradavo.instashop.models.pojo_models.SendCodeResult
import com.dradavo.instashop.models.pojo_models.User
import com.dradavo.instashop.repositories.DeliveryDetailsRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.CategoriesRepository.NetworkResource
import com.dradavo.instashop.utils.Analytics
import com.dradavo.instashop.utils.AnalyticsHelper
import com.dradavo.instashop.utils.AppStartupHelper
import com.dradavo.instashop.utils.PreferencesHelper
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import com.dradavo.instashop.models.pojo_models.ResendProvider
import com.dradavo.instashop.models.kotlin_models.helpers.FetchMyUserHelper
import com.dradavo.instashop.models.kotlin_models.helpers.FetchDDHelper
import com.dradavo.instashop.models.kotlin_models.helpers.LoginHelper
import com.dradavo.instashop.models.kotlin_models.helpers.SendCodeHelper
import com.dradavo.instashop.database.entry.UserEntry
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * userID is sent as the login's user object id, while resend takes the object id from the locally
 * stored user. The three phone values go into the resend request, the saved digitsAuth and Braze.
 * dropThePin true makes a successful login always fetch addresses and report the outcome through
 * addressCheck.
 */
class LoginVerificationViewModel(
    application: Application,
    private val userID: String?,
    private val phonePrefix: String?,
    private val phoneSuffix: String?,
    private val phoneNumber: String?,
    private val dropThePin: Boolean?
) : AndroidViewModel(application) {
    private val app: BaseApplication = application as BaseApplication
    private val userRepository: LoginRepository = LoginRepository(app)
    private val preferences: SharedPreferences = PreferencesHelper.getPreferences("MY_GLOBAL_SETTINGS", application.applicationContext)
    /**
     * Set while a login or resend request is in flight. submitOtp and sendCodeWithProvider both
     * return early while it is true, and both response handlers clear it before anything else.
     */
    private var loginInProgress: Boolean = false
    /**
     * True from the first login response until the user fetch finishes or any step fails. While it
     * is true, further login responses are dropped.
     */
    private var loginHandled: Boolean = false
    /**
     * Zero until markStartTime is called; it is only written into analytics event payloads.
     */
    private var sessionStartMillis: Long = 0L

    /**
     * Holds null when no provider list is stored or the stored JSON cannot be parsed.
     */
    private val resendProvidersLiveData = MutableLiveData<List<ResendProviderOptions.Item>>()
    private val infoTextLiveData = MutableLiveData<String>()
    private val timerTextLiveData = MutableLiveData<String>()
    private val resendAllowedLiveData = MutableLiveData<Boolean>()
    private val otpInputLiveData = MutableLiveData<String>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val errorMessageLiveData = MutableLiveData<String>()
    private val networkErrorLiveData = MutableLiveData<Boolean>()
    private val invalidPinLiveData = MutableLiveData<Boolean>()
    private val showTermsLiveData = MutableLiveData<Boolean>()
    /**
     * Pairs the phone number with the address result. The flag is true or false after a lookup
     * under dropThePin, and null when posted without waiting for a lookup.
     */
    private val addressCheckLiveData = MutableLiveData<Pair<String?, Boolean?>>()

    /**
     * Assigned by createResendTimer during init; onResendResponse cancels and restarts this same
     * instance.
     */
    private lateinit var resendCodeTimer: CountDownTimer

    /**
     * Order matters: the timer must be created before start is called on it. The info text and
     * provider list are posted before the view can observe them.
     */
    init {
        LogManager.getLogger("hello2").log("LoginVerificationViewModel initialized")
        LogManager.getLogger("hello2").log("User ID: $userID")
        LogManager.getLogger("hello2").log("Phone prefix: $phonePrefix")
        LogManager.getLogger("hello2").log("Phone suffix: $phoneSuffix")
        LogManager.getLogger("hello2").log("Phone number: $phoneNumber")
        refreshInfoText()
        createResendTimer()
        resendProvidersLiveData.value = buildResendProviders()
        resendCodeTimer.start()
    }

    /**
     * Read-only views of the private MutableLiveData fields, so only this class posts values;
     * baseApplication exposes the application held in app.
     */
    val baseApplication: BaseApplication
        get() = app

    val resendProviders: LiveData<List<ResendProviderOptions.Item>>
        get() = resendProvidersLiveData

    val infoText: LiveData<String>
        get() = infoTextLiveData

    val timerText: LiveData<String>
        get() = timerTextLiveData

    val resendAllowed: LiveData<Boolean>
        get() = resendAllowedLiveData

    val otpInput: LiveData<String>
        get() = otpInputLiveData

    val loading: LiveData<Boolean>
        get() = loadingLiveData

    val errorMessage: LiveData<String>
        get() = errorMessageLiveData

    val networkError: LiveData<Boolean>
        get() = networkErrorLiveData

    val invalidPin: LiveData<Boolean>
        get() = invalidPinLiveData

    val showTerms: LiveData<Boolean>
        get() = showTermsLiveData

    val addressCheck: LiveData<Pair<String?, Boolean?>>
        get() = addressCheckLiveData

    /**
     * Reads the list stored under resendProviders in the MY_GLOBAL_SETTINGS preferences. A missing
     * key and a string Gson cannot parse both give null rather than an exception.
     */
    private fun loadResendProviders(): List<ResendProvider>? {
        val providersJson: String? = preferences.getString("resendProviders", null)
        if (providersJson == null) {
            return null
        }
        // The anonymous TypeToken subclass keeps the List<ResendProvider> element type that
        // erasure would lose, so Gson builds ResendProvider objects rather than maps.
        val providerListType: Type = object : TypeToken<List<ResendProvider>>() {}.type
        return try {
            Gson().fromJson<List<ResendProvider>>(providersJson, providerListType)
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * Public entry for the resend buttons, taking the id carried by the items built in
     * buildResendProviders.
     */
    fun resendCodeWithProvider(resendProviderID: String?) {
        sendCodeWithProvider(resendProviderID)
    }

    /**
     * Pulls a code out of pasted or received text. Only the first line, split on LF or CRLF, is
     * kept and every non-digit is removed. For example "Code: 12-34 56\nThanks" becomes "123456".
     * A first line without digits leaves otpInput unchanged.
     */
    fun updateOtpFromText(otp: String?) {
        if (otp == null) {
            return
        }
        val parts = otp.split("\\r?\\n".toRegex()).toTypedArray()
        val firstLine = parts.getOrNull(0) ?: return
        val digits = firstLine.replace("[^0-9]".toRegex(), "")
        if (digits.length > 0) {
            otpInputLiveData.value = digits
        }
    }

    /**
     * Drops a submit while a login or resend is pending. The flag is set before the request, so
     * repeated calls before a response are ignored.
     */
    private fun submitOtp(otp: String, source: String) {
        if (loginInProgress) {
            return
        }
        loginInProgress = true
        loadingLiveData.setValue(true)

        val loginParams = LoginHelper()
        loginParams.codeEntry = otp
        loginParams.userObjectId = userID
        loginParams.systemInfo = app.getSystemInfo()

        // A JSONException here is only printed, so a bad log payload never stops the login
        // request.
        val json = JSONObject()
        try {
            json.put("logIn", loginParams.toString())
            json.put("user", userID)
            json.put("sessionAt", sessionStartMillis)
            json.put("source", source)
            json.put("mTapped", loginInProgress)
            json.put("mLoginOnce", loginHandled)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        app.logEvent("login", null, json)

        // The source is passed through so the follow-up events and the Braze sync can report where
        // the code came from.
        userRepository.login("LoginVerificationViewModel", loginParams) { result ->
            onVerifyResponse(source, result)
        }
    }

    /**
     * loginInProgress is cleared before the loginHandled check, so even a dropped duplicate
     * response lets another attempt start.
     */
    private fun onVerifyResponse(source: String, networkResource: NetworkResource<LoginResponse>) {
        loginInProgress = false
        // Only the first response is handled until the login flow resets the flag
        if (loginHandled) {
            return
        }
        loginHandled = true

        when (networkResource) {
            is NetworkResource.Success -> {
                val authResponse: LoginResponse? = networkResource.data
                // A success without a token counts as a silent failure. Loading stops and
                // loginHandled is reset so another code can be sent, but no error is shown.
                val token = authResponse?.getResult()?.getToken()
                if (token != null) {
                    val json = JSONObject()
                    try {
                        json.put("sessionAt", sessionStartMillis)
                        json.put("source", source)
                        json.put("mTapped", loginInProgress)
                        json.put("mLoginOnce", loginHandled)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    app.logEvent("becomeInBackground", null, json)
                    // The token is saved onto the local user before finishLogin starts the user
                    // fetch. loginHandled stays true until onFinishLoginResponse resets it.
                    storeSessionToken(token)
                    finishLogin(phonePrefix, phoneSuffix, phoneNumber, source)
                } else {
                    loadingLiveData.value = false
                    loginHandled = false
                }
            }

            is NetworkResource.Failure -> {
                // Each failure stops loading and resets loginHandled so the next code is
                // processed. Failure shows the server message, while FailureWithCode raises the
                // network error flag instead.
                loadingLiveData.value = false
                loginHandled = false
                errorMessageLiveData.value = networkResource.message
            }

            is NetworkResource.FailureWithCode -> {
                loadingLiveData.value = false
                loginHandled = false
                networkErrorLiveData.value = true
            }
        }
    }

    private fun refreshInfoText() {
        infoTextLiveData.value = buildInfoText()
    }

    /**
     * Ignores a null or blank provider id and any call while a login or resend is running. It
     * shares loginInProgress with submitOtp, so the two requests never overlap.
     */
    private fun sendCodeWithProvider(resendProviderID: String?) {
        if (resendProviderID.isNullOrBlank()) {
            return
        }
        if (loginInProgress) {
            return
        }
        loginInProgress = true
        loadingLiveData.setValue(true)

        val sendCodeParams = SendCodeHelper()
        sendCodeParams.serviceProvider = app.serviceProvider
        sendCodeParams.suffix = phoneSuffix
        sendCodeParams.phoneNumber = phoneNumber
        // The object id comes from the stored user, not from the userID constructor value, and is
        // null when no user is stored.
        val activeSession = userRepository.loadUser()
        sendCodeParams.userObjectId = activeSession?.getObjectId()
        sendCodeParams.prefix = phonePrefix
        sendCodeParams.resend = true
        sendCodeParams.resendProviderId = resendProviderID

        val packageName = app.getApplicationContext().getPackageName()
        // Builds whose package name contains debug send no hash. Every other build adds the fixed
        // android_hash value and sets send_hash_code.
        if (packageName != null && !packageName.contains("debug")) {
            sendCodeParams.android_hash = "rLfiYSPy4PQ"
            sendCodeParams.send_hash_code = true
        }

        sendCodeParams.systemInfo = app.getSystemInfo()

        val json = JSONObject()
        try {
            json.put("sendCodeParameters", sendCodeParams.toString())
            val activeSessionForLog: UserEntry? = userRepository.loadUser()
            json.put("user", activeSessionForLog?.getObjectId())
            json.put("sessionAt", sessionStartMillis)
            json.put("source", "buttonResend")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        app.logEvent("sendCode", null, json)

        userRepository.sendCode("LoginVerificationViewModel", sendCodeParams) { networkResource ->
            onResendResponse(networkResource)
        }
    }

    /**
     * The flag and loading are cleared before branching, so every outcome leaves the screen ready
     * for another request.
     */
    private fun onResendResponse(networkResource: NetworkResource<SendCodeResponse>) {
        loginInProgress = false
        loadingLiveData.value = false

        when (networkResource) {
            is NetworkResource.Success -> {
                val sendCodeResponse: SendCodeResponse? = networkResource.data
                // The success branch runs unless both code and error are present; only then is
                // "Error <code>: <error>" shown. A null response also lands in the success branch,
                // where reSendCode is null and the timer restarts.
                if (sendCodeResponse == null || sendCodeResponse.getCode() == null || sendCodeResponse.getError() == null) {
                    val sendCodeData: SendCodeResult? = sendCodeResponse?.getResult()
                    val userId = sendCodeData?.getUser()
                    val reSendCode = sendCodeData?.getReSendCode()
                    // reSendCode false allows resending at once through resendAllowed. True or
                    // null restarts the countdown at a full 20 seconds, with cancel stopping the
                    // running countdown before start begins a new one.
                    if (reSendCode == false) {
                        resendAllowedLiveData.setValue(true)
                    } else {
                        resendCodeTimer.cancel()
                        resendCodeTimer.start()
                    }
                    val json = JSONObject()
                    try {
                        json.put("reSendCode", reSendCode)
                        json.put("userId", userId)
                        json.put("sessionAt", sessionStartMillis)
                        json.put("source", "buttonResend")
                        json.put("mTapped", loginInProgress)
                        json.put("mLoginOnce", loginHandled)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    app.logEvent("sendCode", null, json)
                } else {
                    errorMessageLiveData.setValue("Error " + sendCodeResponse.getCode() + ": " + sendCodeResponse.getError())
                }
            }

            is NetworkResource.Failure -> {
                errorMessageLiveData.setValue(networkResource.message)
            }

            is NetworkResource.FailureWithCode -> {
                networkErrorLiveData.setValue(true)
            }
        }
    }

    /**
     * Switches Braze to the user's object id and copies the phone number and, when present, the
     * unverified email. It then tracks app_finish_registration with the current time in the given
     * pattern.
     */
    private fun syncUserWithBraze(updatedUser: UserEntry?, source: String) {
        Braze.getInstance(app).changeUser(updatedUser?.getObjectId())
        updatedUser?.getUnverifiedEmail()?.let { email ->
            Braze.getInstance(app).currentUser?.setEmail(email)
        }
        Braze.getInstance(app).currentUser?.setPhoneNumber(phoneNumber)
        val properties = BrazeProperties()
        properties.addProperty("userTimeStamp", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).format(Date()))
        AnalyticsHelper(app).track("app_finish_registration", properties)

        // The user's preferences string is parsed as a JSON object. Each GDPR consent key that is
        // present is sent to changeUserNotificationPreferences with an empty callback, and missing
        // keys are skipped.
        val profileJson = updatedUser?.preferences
        profileJson?.let { json ->
            val profile = Gson().fromJson(json, JsonObject::class.java)
            if (profile != null && profile.has("gdprPushConsent")) {
                userRepository.changeUserNotificationPreferences(PrefName.PUSH_CONSENT, profile.get("gdprPushConsent").asBoolean, "LoginVerificationViewModel") {}
            }
            if (profile != null && profile.has("gdprEmailConsent")) {
                userRepository.changeUserNotificationPreferences(PrefName.EMAIL_CONSENT, profile.get("gdprEmailConsent").asBoolean, "LoginVerificationViewModel") {}
            }
        }

        val json = JSONObject()
        try {
            val session = userRepository.loadUser()
            json.put("user", session?.getObjectId())
            json.put("sessionAt", sessionStartMillis)
            json.put("source", source)
            json.put("mTapped", loginInProgress)
            json.put("mLoginOnce", loginHandled)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        app.logEvent("becomeInBackgroundDone", null, json)
    }

    /**
     * Counts down 20 seconds in one-second ticks. Each tick posts the label from
     * formatCountdownText, and onFinish posts null to clear it.
     */
    private fun createResendTimer() {
        resendCodeTimer = object : CountDownTimer(20000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timerTextLiveData.value = formatCountdownText(millisUntilFinished)
            }

            override fun onFinish() {
                timerTextLiveData.value = null
            }
        }
    }

    /**
     * The terms flag is set only when a stored user with a preferences string exists, the generic
     * config has gdpr true, and neither consent is true. A missing or non-boolean key counts as
     * false, so {"gdprPushConsent":true} shows nothing, while {} with gdpr on shows the terms.
     */
    private fun checkTermsConsent() {
        val session = userRepository.loadUser()
        if (session != null) {

            val profileJson = session.preferences
            profileJson?.let { json ->
                val profile = Gson().fromJson(json, JsonObject::class.java)
                var emailConsent: Boolean
                try {
                    emailConsent = profile.get("gdprEmailConsent").asBoolean
                } catch (e: Exception) {
                    emailConsent = false
                }

                var pushConsent: Boolean
                try {
                    pushConsent = profile.get("gdprPushConsent").asBoolean
                } catch (e: Exception) {
                    pushConsent = false
                }

                val config = userRepository.loadGenericData()
                config?.let {
                    if (it.getGdpr() == true) {
                        if (!emailConsent && !pushConsent) {
                            LogManager.getLogger("GDPR").log("SHOULD OPEN ACTIVITY TO ACCEPT TERMS")
                            showTermsLiveData.setValue(true)
                        }
                    }
                }
            }


        }
    }

    /**
     * Does nothing for a null user. The merged entry, not the raw user, receives digitsAuth and
     * phoneNumbers and is saved.
     */
    private fun saveLoggedInUser(user: User?, phonePrefix: String?, phoneSuffix: String?, phoneNumber: String?, source: String) {

        if (user == null) {
            return
        }

        val session = userRepository.mergeUser(user.toUserEntry())
        session?.let { currentSession ->
            syncUserWithBraze(currentSession, source)
            // digitsAuth records this phone login as a JSON object with the number, service
            // provider, current date, prefix and suffix.
            val phoneJson = JsonObject()
            phoneJson.addProperty("phoneNumber", phoneNumber)
            phoneJson.addProperty("serviceProvider", app.getServiceProvider())
            phoneJson.addProperty("lastEventDate", Date().toString())
            phoneJson.addProperty("prefix", phonePrefix)
            phoneJson.addProperty("suffix", phoneSuffix)
            currentSession.digitsAuth = phoneJson.toString()

            // phoneNumbers is set to a one-element array holding only the number just verified.
            val phonesArray = JsonArray()
            val historyEntry = JsonObject()
            historyEntry.addProperty("phoneNumber", phoneNumber)
            historyEntry.addProperty("latestAuthenticationDate", Date().toString())
            phonesArray.add(historyEntry)
            currentSession.phoneNumbers = phonesArray.toString()

            val fieldsToUpdate = ArrayList<String>()
            fieldsToUpdate.add("id")
            fieldsToUpdate.add("objectId")
            fieldsToUpdate.add("phoneNumbers")
            fieldsToUpdate.add("digitsAuth")
            userRepository.saveUserLocallyAndOnline(currentSession, "LoginFragmentViewModel", fieldsToUpdate, null)
            userRepository.saveInstallationFromLocalToOnline("LoginFragmentViewModel", true)

            val globalPreferences = PreferencesHelper.getPreferences("MY_GLOBAL_SETTINGS", app.getApplicationContext())
            val recoverEditor = globalPreferences.edit()
            recoverEditor.putBoolean("RECOVER_LOGIN_SESSION", false)
            recoverEditor.apply()

            // A user without digitsAuth (no phone login recorded yet) is tracked as a first login.
            val isFirstLogin = user.digitsAuth == null
            Analytics.trackLogin(app, isFirstLogin)
        }
    }

    /**
     * Writes the token onto the stored user, or onto a new UserEntry when none is stored yet, and
     * saves it.
     */
    private fun storeSessionToken(token: String) {
        val session = userRepository.loadUser() ?: UserEntry()
        session.setSessionToken(token)
        userRepository.saveUser(session)
    }

    /**
     * Requests the delivery addresses with fixed request values and the current system info. The
     * same repository is handed to the response so its cache can be replaced.
     */
    private fun fetchDeliveryDetails() {
        val repository = DeliveryDetailsRepository(app)
        val request = FetchDDHelper(
            null, null, null, null,
            1, 0, app.buildSystemInfo(), "C"
        )
        repository.getDeliveryDetails("LoginVerificationViewModel", request) { result ->
            onDeliveryDetailsResponse(repository, result)
        }
    }

    /**
     * On success the cache is replaced even when dropThePin is false. Only with dropThePin true
     * does addressCheck get true, with the first address made current, or false for a null or
     * empty list. Failure always posts false, while FailureWithCode posts false only under
     * dropThePin.
     */
    private fun onDeliveryDetailsResponse(repository: DeliveryDetailsRepository, result: NetworkResource<DeliveryDetailsDataResult>) {
        when (result) {
            is NetworkResource.Success -> {
                LogManager.getLogger("hello3").log("downloadAllAddresses Success: " + result.data)
                repository.clearCache()
                val data: DeliveryDetailsDataResult? = result.data
                val addresses = data?.getResult()?.getDeliveryDetails()
                repository.setDeliveryDetails(addresses)
                if (dropThePin != null && dropThePin) {
                    val data: DeliveryDetailsDataResult? = result.data

                    val details = data?.getResult()?.getDeliveryDetails()
                    details.let { detailsList ->
                        if (detailsList != null && !detailsList.isEmpty()) {
                            app.setDeliveryDetails(detailsList.get(0))
                            addressCheckLiveData.value = Pair(phoneNumber, true)
                        } else {
                            addressCheckLiveData.value = Pair(phoneNumber, false)
                        }
                    }
                }
            }

            is NetworkResource.Failure -> {
                LogManager.getLogger("hello3").log("downloadAllAddresses Failure: " + result.message)
                addressCheckLiveData.value = Pair(phoneNumber, false)
            }

            is NetworkResource.FailureWithCode -> {
                if (dropThePin == true) {
                    addressCheckLiveData.value = Pair(phoneNumber, false)
                }
            }
        }
    }

    /**
     * Second step after the token is stored: it fetches the full user and carries the phone values
     * and source on to onFinishLoginResponse.
     */
    private fun finishLogin(phonePrefix: String?, phoneSuffix: String?, phoneNumber: String?, source: String) {
        val backgroundParams = FetchMyUserHelper()
        backgroundParams.systemInfo = app.getSystemInfo()
        userRepository.fetchMyUser("becomeInBackground", backgroundParams) { result ->
            onFinishLoginResponse(phonePrefix, phoneSuffix, phoneNumber, source, result)
        }
    }

    /**
     * On success the user is saved, loginHandled is reset, and the terms check and warm-up start.
     * With dropThePin false, addresses are fetched only when the app has none, and addressCheck is
     * posted with a null flag at once, without waiting for that fetch.
     */
    private fun onFinishLoginResponse(phonePrefix: String?, phoneSuffix: String?, phoneNumber: String?, source: String, networkResource: NetworkResource<GenericDataResultInitial<User>>) {
        when (networkResource) {
            is NetworkResource.Success -> {
                val response: GenericDataResultInitial<User>? = networkResource.data
                saveLoggedInUser(response?.result, phonePrefix, phoneSuffix, phoneNumber, source)
                loginHandled = false


                checkTermsConsent()
                warmUpAppData()

                if (dropThePin != null && dropThePin) {
                    fetchDeliveryDetails()
                } else {
                    val hasDeliveryDetails = app.hasDeliveryDetails()
                    if (!hasDeliveryDetails) {
                        fetchDeliveryDetails()
                    }
                    addressCheckLiveData.value = Pair(phoneNumber, null)
                }
            }

            is NetworkResource.Failure -> {
                // Failures mirror onVerifyResponse: loading stops and loginHandled is reset so a
                // code can be submitted again.
                loadingLiveData.value = false
                loginHandled = false
                errorMessageLiveData.value = networkResource.message
            }

            is NetworkResource.FailureWithCode -> {
                loadingLiveData.value = false
                loginHandled = false
                networkErrorLiveData.value = true
            }
        }

    }

    /**
     * Integer division truncates, so 14600 ms remaining gives the resend_code text followed by 14.
     */
    private fun formatCountdownText(millisUntilFinished: Long): String {
        val seconds = millisUntilFinished / 1000
        return app.getTransForThisKey("resend_code") + " " + seconds
    }

    /**
     * Returns null, not an empty list, when no providers are stored. A provider without a name is
     * skipped, and a color that is missing or cannot be parsed is passed as null.
     */
    private fun buildResendProviders(): List<ResendProviderOptions.Item>? {
        val providers = loadResendProviders() ?: return null
        val items = ArrayList<ResendProviderOptions.Item>()
        for (provider in providers) {
            val name = provider.getName()
            if (name == null) continue

            var textColor: Int? = null
            try {
                textColor = Color.parseColor(provider.getTextColor())
            } catch (exception: Exception) {
                // Ignore invalid color strings
            }

            var backgroundColor: Int? = null
            try {
                backgroundColor = Color.parseColor(provider.getBackgroundColor())
            } catch (exception: Exception) {
                // Ignore invalid color strings
            }

            items.add(
                ResendProviderOptions.Item.Provider(
                    name,
                    provider.getLogo(),
                    textColor,
                    backgroundColor,
                    provider.getId()
                )
            )
        }
        return items
    }

    /**
     * Fills the placeholder in the translated hint with the translated button title; "Tap
     * {{pv_validatePin_btnTitle}}" with the title "Verify" gives "Tap Verify".
     */
    private fun buildInfoText(): String {
        val template = app.getTransForThisKey("pv_pin_bottom_InfoText")
        val btnTitle = app.getTransForThisKey("pv_validatePin_btnTitle")
        return template.replace("{{pv_validatePin_btnTitle}}", btnTitle)
    }

    fun markStartTime() {
        sessionStartMillis = System.currentTimeMillis()
    }

    /**
     * The six fields are concatenated, so empty fields shorten the code: "1","2","3","4","",""
     * gives "1234". The code is submitted only if it has 4 to 14 characters and matches
     * loginCodeDigits. With no config, or 4 characters against 6 configured digits, invalidPin is
     * set instead.
     */
    fun submitOtpDigits(firstDigit: String, secondDigit: String, thirdDigit: String, fourthDigit: String, fifthDigit: String, sixthDigit: String) {
        val otp = firstDigit + secondDigit + thirdDigit + fourthDigit + fifthDigit + sixthDigit
        val pinConfig = userRepository.loadConfig()
        val pinLength = pinConfig?.getLoginCodeDigits()
        if (otp.isNotBlank() && otp.length >= 4 && otp.length <= 14 && pinLength != null && otp.length == pinLength) {
            submitOtp(otp, "fromButton")
            return
        }
        invalidPinLiveData.setValue(true)
    }

    /**
     * Runs in viewModelScope, so the warm-up is cancelled if this ViewModel is cleared first.
     */
    private fun warmUpAppData() {
        viewModelScope.launch {
            AppStartupHelper.warmUp(app)
        }
    }

    /**
     * The clear methods set one-shot values back to null once the view has handled them. LiveData
     * hands its last value to every newly active observer, so the event would otherwise repeat.
     */
    fun clearOtpInput() {
        otpInputLiveData.value = null
    }

    fun clearResendAllowed() {
        resendAllowedLiveData.value = null
    }

    fun clearAddressCheck() {
        addressCheckLiveData.value = null
    }

    fun clearInvalidPin() {
        invalidPinLiveData.value = null
    }

    fun clearErrorMessage() {
        errorMessageLiveData.value = null
    }

    fun clearShowTerms() {
        showTermsLiveData.value = null
    }

    fun clearLoading() {
        loadingLiveData.value = null
    }

    fun clearNetworkError() {
        networkErrorLiveData.value = null
    }
}
