/*
 * Backs a phone-number login screen: it loads a bundled country list, picks a default country from
 * the device, searches that list by dial code or name, and turns a submitted number into a
 * send-code request. A successful send-code reply takes one of two paths. It either hands the
 * number to a code-entry screen through nextScreenInput, or it logs in straight away with the
 * returned code entry, saves the session token, fetches and stores the user, and publishes
 * loggedInPhone. Every outcome reaches the view only through LiveData fields, and the view resets
 * one-shot events with the matching clear methods. The sendingCode and loginInProgress flags drop
 * overlapping requests, and the terms text is built with its links rerouted through urlOpenEvent.
 */
package com.dradavo.instashop.login.viewModel

import com.dradavo.instashop.login.CountrySearch.CountrySearchItem
import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.extensions.normalizeCountryCode
import com.dradavo.instashop.models.pojo_models.LoginResponse
import com.dradavo.instashop.models.pojo_models.SendCodeResult
import com.dradavo.instashop.models.pojo_models.User
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.CategoriesRepository.NetworkResource
import com.dradavo.instashop.utils.LocaleUtils
import com.dradavo.instashop.utils.PreferencesHelper
import com.dradavo.instashop.utils.Analytics
import com.dradavo.instashop.utils.AppUtils
import com.dradavo.instashop.database.entry.UserEntry
import com.dradavo.instashop.logging.LogManager
import com.dradavo.instashop.models.kotlin_models.helpers.FetchMyUserHelper
import com.dradavo.instashop.models.kotlin_models.helpers.LoginHelper
import com.dradavo.instashop.models.kotlin_models.helpers.SendCodeHelper
import com.dradavo.instashop.models.kotlin_models.GDPRTermsLoginResponse
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * All LiveData writes here use setValue, which LiveData allows only on the main thread, so the
 * repository callbacks must be delivered there.
 */
class LoginFragmentViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The cast throws ClassCastException at construction if the app's Application class is not a
     * BaseApplication.
     */
    private val application: BaseApplication =
        application as BaseApplication

    /**
     * Set while a send-code request is in flight. It is cleared by that request's callback, or at
     * once when no request could be built.
     */
    private var sendingCode: Boolean = false
    /**
     * Set when a login response starts being handled; requestPhoneAuth explains when it is
     * cleared.
     */
    private var loginInProgress: Boolean = false
    /**
     * Stays 0 until the view calls refreshSessionTimestamp, and is sent as sessionAt with both
     * sendCode tracking events.
     */
    private var sessionTimestamp: Long = 0
    private val repository = LoginRepository(this.application)
    /**
     * This is the same preferences file that saveNextScreenInput and saveLoggedInUser open again
     * by name.
     */
    private val preferences =
        PreferencesHelper.getPreferences("MY_GLOBAL_SETTINGS", application.applicationContext)
    /**
     * Null when the raw resource cannot be read or parsed. In that case search always returns an
     * empty list and no default country is selected.
     */
    private val countries: List<Country>?
    private val searchResults: MutableLiveData<List<CountrySearchItem>>
    private val selectedCountry: MutableLiveData<Country>
    private val termsHtml: MutableLiveData<SpannableStringBuilder>
    private val termsText: MutableLiveData<SpannableStringBuilder>
    private val invalidPhone: MutableLiveData<Boolean>
    private val loading: MutableLiveData<Boolean>
    private val errorMessage: MutableLiveData<String>
    private val networkError: MutableLiveData<Boolean>
    private val nextScreenInput: MutableLiveData<NextScreenInput>
    private val loggedInPhone: MutableLiveData<String>
    private val urlOpenEvent: MutableLiveData<String>

    /**
     * Kotlin runs this block in declaration order, so countries and every LiveData exist before
     * initSelectedCountry and the terms methods write to them; moving those calls above the
     * assignments would hit uninitialized fields.
     */
    init {
        countries = generateCountries()
        searchResults = MutableLiveData<List<CountrySearchItem>>()
        selectedCountry = MutableLiveData<Country>()
        termsHtml = MutableLiveData<SpannableStringBuilder>()
        termsText = MutableLiveData<SpannableStringBuilder>()
        invalidPhone = MutableLiveData<Boolean>()
        loading = MutableLiveData<Boolean>()
        errorMessage = MutableLiveData<String>()
        networkError = MutableLiveData<Boolean>()
        nextScreenInput = MutableLiveData<NextScreenInput>()
        loggedInPhone = MutableLiveData<String>()
        urlOpenEvent = MutableLiveData<String>()

        LogManager.tag("hello2").log("LoginFragmentViewModel initialized")

        initSelectedCountry()
        initTermsText()
        // This only fills termsText when GDPR is enabled in the app config, while termsHtml is
        // always set by initTermsText.
        loadTermsAndConditions()
    }

    fun refreshSessionTimestamp() {
        sessionTimestamp = System.currentTimeMillis()
    }

    /**
     * A null or blank term publishes an empty list rather than the full country list.
     */
    fun updateSearchResults(searchTerms: String?) {
        searchResults.value = searchCountries(searchTerms)
    }

    /**
     * The country is looked up again by both name and dial code. If nothing matches,
     * selectedCountry becomes null and the next submit is dropped by buildSendCodeRequest.
     */
    fun selectCountry(dataItem: CountrySearchItem) {
        val country = findCountry(dataItem.getName(), dataItem.getDialCode())
        selectedCountry.value = country
    }

    /**
     * Only the length is checked here. A failing number sets invalidPhone and sends no request.
     */
    fun submitPhone(phone: String) {

        if (!isValidPhoneLength(phone)) {
            invalidPhone.value = true
            return
        }
        sendCode(phone)
    }

    fun clearLoggedInPhone() {
        loggedInPhone.value = null
    }

    fun clearUrlOpenEvent() {
        urlOpenEvent.value = null
    }

    /**
     * Counts characters, not digits, so spaces and a leading plus count too. For example "12345"
     * (5) fails, "123456" (6) passes and a 15-character string fails.
     */
    private fun isValidPhoneLength(phone: String): Boolean {
        if (phone.isBlank()) return false
        val length = phone.length
        return (length in 6..14)
    }

    fun clearInvalidPhone() {
        invalidPhone.value = null
    }

    fun clearErrorMessage() {
        errorMessage.value = null
    }

    fun clearLoading() {
        loading.value = null
    }

    fun clearNextScreenInput() {
        nextScreenInput.value = null
    }

    fun clearNetworkError() {
        networkError.value = null
    }

    fun getUrlOpenEvent(): LiveData<String> {
        return urlOpenEvent
    }

    fun getInvalidPhone(): LiveData<Boolean> {
        return invalidPhone
    }

    fun getErrorMessage(): LiveData<String> {
        return errorMessage
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    fun getNextScreenInput(): LiveData<NextScreenInput> {
        return nextScreenInput
    }

    fun getNetworkError(): LiveData<Boolean> {
        return networkError
    }

    fun getSelectedCountry(): LiveData<Country> {
        return selectedCountry
    }

    fun getTermsHtml(): LiveData<SpannableStringBuilder> {
        return termsHtml
    }

    fun getTermsText(): LiveData<SpannableStringBuilder> {
        return termsText
    }

    fun getSearchResults(): LiveData<List<CountrySearchItem>> {
        return searchResults
    }

    fun getLoggedInPhone(): LiveData<String> {
        return loggedInPhone
    }

    /**
     * Failures are ignored and leave termsText unset.
     */
    private fun loadTermsAndConditions() {
        if (!isTermsAndConditionsEnabled()) return

        repository.fetchGdprTerms("termsAndConditionsHtml") { result ->
            when (result) {
                is NetworkResource.Success -> {
                    val dataObj = result.data
                    val content: GDPRTermsLoginResponse? = dataObj?.result
                    val html = content?.termsAndConditions
                    if (!html.isNullOrBlank()) {
                        termsText.value = formatTermsHtml(html)
                    }
                }

                is NetworkResource.Failure -> Unit
                is NetworkResource.FailureWithCode -> Unit
            }
        }
    }

    // Whether the pin config lists this phone number
    private fun containsPhone(phone: String): Boolean {
        // Matches by searching the string form of the demo list for the number wrapped in double
        // quotes. An entry "5551234" matches the phone 5551234 but not 555123, since the closing
        // quote must follow directly. With no config or no list, the result is false.
        val pinConfig = repository.loadConfig()
        val element = pinConfig?.getDemoPhoneNumbers() ?: return false
        return element.toString().contains("\"$phone\"")
    }

    /**
     * A missing generic config counts as disabled; only an explicit true enables it.
     */
    fun isTermsAndConditionsEnabled(): Boolean {
        val appConfig = repository.loadGenericData()

        return appConfig?.getGdpr() == true
    }

    /**
     * Builds and sends the request, then on success either publishes nextScreenInput or goes
     * straight to requestPhoneAuth.
     */
    private fun sendCode(phone: String) {
        // A second submit while a request is pending is ignored without any message.
        if (sendingCode) return
        sendingCode = true
        loading.value = true
        // With no selected country or no dial code, both flags are undone and the method stops
        // without telling the view why.
        val sendCodeRequest = buildSendCodeRequest(phone) ?: run {
            sendingCode = false
            loading.value = false
            return
        }
        trackSendCodeRequest(sendCodeRequest)
        repository.sendCode("LoginFragmentViewModel", sendCodeRequest) { result ->
            sendingCode = false
            loading.value = false
            // A Success can still carry an error. It is shown as "Error <code>: <error>" only when
            // both are present; either one alone falls through to the success path.
            if (result is NetworkResource.Success) {
                val hasError =
                    result.data?.getCode() != null &&
                        result.data?.getError() != null
                if (hasError) {
                    val errorCode = result.data?.getCode()
                    val errorMessage = result.data?.getError()

                    this.errorMessage.value = "Error $errorCode: $errorMessage"
                } else {
                    // A null value passed to putString removes the key, so resendProviders never
                    // keeps a list from an earlier request.
                    preferences.edit()?.apply {
                        val data: SendCodeResult? = result.data?.getResult()
                        val providers = data?.getResendProviders()
                        putString(
                            "resendProviders",
                            if (data != null && providers != null) Gson().toJson(providers) else null
                        )
                        apply()
                    }
                    val responseData = result.data
                    val sendCodeData: SendCodeResult? = responseData?.getResult()
                    val prefix = selectedCountry.value?.getDialCode() ?: ""
                    val phoneSuffix = sendCodeData?.getSuffix() ?: ""
                    // Every copy of the dial code is stripped from the returned suffix before it
                    // is prefixed once. With prefix "+30", both "6912345678" and "+306912345678"
                    // give "+306912345678".
                    val phoneBeforeCode = prefix + phoneSuffix.replace(prefix, "")
                    val userID = sendCodeData?.getUser()
                    val isPhoneAuth = isPhoneAuthRequired(phone)

                    trackSendCode(userID, phoneBeforeCode, isPhoneAuth)

                    // Logs in directly instead of opening the code screen
                    if (isPhoneAuth) {
                        // The code entry returned by send-code is passed in requestPhoneAuth's
                        // phonePrefix slot, which that method sends as the login codeEntry.
                        val phoneNumberCode = sendCodeData?.getCodeEntry() ?: ""
                        requestPhoneAuth(
                            userID,
                            phoneNumberCode,
                            phoneSuffix,
                            phoneBeforeCode
                        )
                        // This returns from the sendCode callback lambda only, so nextScreenInput
                        // is never set on this path.
                        return@sendCode
                    }

                    // The value is saved to preferences before it is published, with
                    // RECOVER_LOGIN_SESSION set to true; saveLoggedInUser sets that flag back to
                    // false after a login.
                    nextScreenInput.value = NextScreenInput(
                        userID = userID,
                        phoneNumber = phoneBeforeCode,
                        phonePrefix = prefix,
                        phoneSuffix = phoneSuffix
                    ).also { saveNextScreenInput(it) }
                }
            } else if (result is NetworkResource.Failure) {
                // A plain Failure shows its message, while FailureWithCode only raises
                // networkError.
                errorMessage.value = result.message
            } else if (result is NetworkResource.FailureWithCode) {
                networkError.value = true
            }
        }
    }

    /**
     * The code screen is skipped when the app's login provider is "none" or the number is in the
     * config's demo list.
     */
    private fun isPhoneAuthRequired(phone: String): Boolean {
        return application.getLoginProvider() == "none" || containsPhone(phone)
    }

    /**
     * Logs the request before it is sent, adding the session token and user id only when they are
     * stored locally. A JSONException leaves whichever fields were already put.
     */
    private fun trackSendCodeRequest(sendCodeHelper: SendCodeHelper) {
        val args = JSONObject().apply {
            try {
                put("sendCodeParameters", sendCodeHelper.toString())
                repository.loadUserSessionToken()?.getSessionToken()?.let { put("sessionToken", it) }
                repository.loadUser()?.getObjectId()?.let { put("user", it) }
                put("sessionAt", sessionTimestamp)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        application.trackEvent("sendCode", null, args)
    }

    private fun trackSendCode(
        userID: String?,
        phoneBeforeCode: String,
        getPhoneAuth: Boolean,
    ) {
        val info = JSONObject().apply {
            // A true flag is logged as "none" and a false flag as "yes".
            val value = if (getPhoneAuth) "none" else "yes"
            try {
                put("getPhoneAuth", value)
                put("PhoneNumber", phoneBeforeCode)
                put("userId", userID)
                put("sessionAt", sessionTimestamp)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        application.trackEvent("sendCode", null, info)
    }

    /**
     * phonePrefix carries the code entry, while phoneSuffix and phoneNumber are only forwarded to
     * loginInBackground.
     */
    private fun requestPhoneAuth(
        userID: String?,
        phonePrefix: String,
        phoneSuffix: String,
        phoneNumber: String,
    ) {
        // The sendCode callback cleared loading just before this call, so it is set again for the
        // login step.
        loading.value = true
        // Read before the login call and passed to loginInBackground, which stores it as the
        // prefix in the saved digitsAuth record.
        val dialCode = selectedCountry.value?.getDialCode() ?: ""
        val loginParameters = LoginHelper().apply {
            codeEntry = phonePrefix
            userObjectId = userID
            systemInfo = application.getSystemInfo()
        }

        // A response that arrives while an earlier login is still being handled is dropped. The
        // flag is cleared on every failure path, the user fetch's included, but stays set once the
        // user is fetched, so later responses are ignored.
        repository.login("LoginFragmentViewModel", loginParameters) {
            if (loginInProgress) {
                loading.value = false
                return@login
            }
            loginInProgress = true
            when (it) {
                is NetworkResource.Failure -> {
                    loginInProgress = false
                    loading.value = false
                    errorMessage.value = it.message
                }

                is NetworkResource.Success -> {
                    val authResponseData: LoginResponse? =
                        it.data
                    // With a token, it is saved first and the user fetch starts, and the flag
                    // stays set until that fetch ends. Without a token, the login ends with no
                    // error shown.
                    authResponseData?.getResult()?.getToken()?.let { sessionToken ->
                        saveSessionToken(sessionToken)
                        loginInBackground(dialCode, phoneSuffix, phoneNumber)
                    } ?: run {
                        loginInProgress = false
                        loading.value = false
                    }

                }

                is NetworkResource.FailureWithCode -> {
                    loginInProgress = false
                    loading.value = false
                    networkError.value = true
                }
            }

        }
    }

    /**
     * Fetches the current user, merges and saves it, then publishes phoneNumber through
     * loggedInPhone. Loading stays on until the fetch ends.
     */
    private fun loginInBackground(
        phonePrefix: String,
        phoneSuffix: String,
        phoneNumber: String,
    ) {
        val becomeInBackgroundParams = FetchMyUserHelper()
        becomeInBackgroundParams.systemInfo = application.getSystemInfo()
        repository.fetchMyUser("becomeInBackground", becomeInBackgroundParams) {
            when (it) {
                is NetworkResource.Success -> {
                    val loggedInData = it.data
                    saveLoggedInUser(
                        loggedInData?.result,
                        phonePrefix,
                        phoneSuffix,
                        phoneNumber
                    )
                    loading.value = false
                    // This is published even when the fetched user was null and saveLoggedInUser
                    // returned early.
                    loggedInPhone.value = phoneNumber
                }

                is NetworkResource.Failure -> {
                    loginInProgress = false
                    loading.value = false
                    errorMessage.value = it.message
                }

                is NetworkResource.FailureWithCode -> {
                    loginInProgress = false
                    loading.value = false
                    networkError.value = true
                }
            }
        }
    }

    /**
     * Any read or parse error yields null rather than an exception.
     */
    private fun generateCountries(): List<Country>? {
        val json = readCountriesJson() ?: return null
        val itemType = object : TypeToken<List<Country>>() {}.type
        return try {
            Gson().fromJson<List<Country>>(json, itemType)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Matches against the lowercased text "<dial code> <name>", so a term can span both parts. For
     * an entry with "+30" and "Greece", "30 gr" matches. Entries missing a name or dial code are
     * skipped.
     */
    private fun searchCountries(searchTerms: String?): List<CountrySearchItem> {
        if (searchTerms.isNullOrBlank() || countries == null) {
            return emptyList()
        }
        val results = mutableListOf<CountrySearchItem>()
        for (country in countries) {
            val dialCode = country.getDialCode() ?: continue
            val countryName = country.getName() ?: continue
            val dialCodeAndCombinedName =
                "${dialCode.lowercase(Locale.ROOT)} ${countryName.lowercase(Locale.ROOT)}"
            val normalizedSearchTerms = searchTerms.lowercase(Locale.ROOT)
            if (dialCodeAndCombinedName.contains(normalizedSearchTerms)) {
                results.add(CountrySearchItem(countryName, dialCode))
            }
        }
        return results
    }

    private fun findCountry(name: String, dialCode: String): Country? {
        return countries?.find {
            it.getName() == name && it.getDialCode() == dialCode
        }
    }

    /**
     * Reads the whole raw resource into memory, and use closes the reader. Any exception gives
     * null.
     */
    private fun readCountriesJson(): String? {
        return try {
            application.resources.openRawResource(R.raw.countries2)
                .bufferedReader()
                .use { it.readText() }
        } catch (e: Exception) {
            null
        }
    }

    private fun initSelectedCountry() {
        selectedCountry.value = findDefaultCountry()
    }

    /**
     * The code is upper-cased before comparing, so only list entries whose code is upper-case can
     * match. With no match, selectedCountry is null.
     */
    private fun findDefaultCountry(): Country? {
        val countryCode = getCurrentCountryCode()
        return countries?.find { it.getCode() == countryCode.uppercase(Locale.ROOT) }
    }

    /**
     * Tries, in order, the app's stored country code, the countryCode from location info, and the
     * SIM country ISO. The chosen value is then passed through normalizeCountryCode.
     */
    private fun getCurrentCountryCode(): String {
        val currentCountryCode = application.getCountryCode()
        val savedCountryCode = if (!currentCountryCode.isNullOrEmpty()) currentCountryCode
        else AppUtils.getLocationInfo(application)["countryCode"].asString

        val tm = application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryCodeValue =
            if (!savedCountryCode.isNullOrEmpty()) savedCountryCode else tm.simCountryIso
        return normalizeCountryCode(countryCodeValue, application)
    }

    /**
     * Returns null when no country or dial code is selected. For Arabic, the dial code's digits go
     * through LocaleUtils.convertDigits, and that converted prefix is used both for stripping and
     * for sending.
     */
    private fun buildSendCodeRequest(phoneNumber: String): SendCodeHelper? {
        val currentCountry = selectedCountry.value ?: return null
        val prefix = currentCountry.getDialCode() ?: return null
        val lang = application.getLanguage()
        val prefix2 = if (lang == "ar") {
            LocaleUtils.convertDigits(prefix)
        } else {
            prefix
        }
        return SendCodeHelper().apply {
            serviceProvider = application.getLoginProvider()
            // Every occurrence of the prefix is removed. With prefix "+30", both "+306912345678"
            // and "6912345678" give suffix "6912345678" and phone number "+306912345678".
            val phoneSuffix = phoneNumber.replace(prefix2, "")
            suffix = phoneSuffix
            this.phoneNumber = prefix2 + phoneSuffix
            val session = repository.loadUser()
            userObjectId = session?.getObjectId()
            this.prefix = prefix2
            val packageName = application.packageName
            // Builds whose package name contains "debug" send no hash fields.
            if (packageName != null && !packageName.contains("debug")) {
                android_hash = "rLfiYSPy4PQ"
                send_hash_code = true
            }
            systemInfo = application.getSystemInfo()
        }
    }

    /**
     * Fills three placeholders with translated strings and wraps the result in a paragraph for
     * HTML parsing. The !! throws if the first key has no translation.
     */
    private fun buildConfirmationInfo(): String {
        val confirmationInfoStr = application.getTransForThisKey("Confirmation_code_info")!!
        val sendConfirmationCodeStr = application.getTransForThisKey("Send_confirmation_code")

        val result1 = confirmationInfoStr.replace(
            "{{send_confirmation_code}}",
            sendConfirmationCodeStr
        )

        val resendCodeStr = application.getTransForThisKey("Resend_code")
        val result2 = result1.replace("{{resend_code}}", resendCodeStr)

        val phoneAuthCallStr = application.getTransForThisKey("Phone_auth_call")
        val result3 = result2.replace("{{phone_auth_call}}", phoneAuthCallStr)

        return "<p>$result3</p>"
    }

    /**
     * Opens the shared preferences file by name, and apply writes it asynchronously.
     */
    private fun saveNextScreenInput(nextScreenInput: NextScreenInput) {
        PreferencesHelper.getPreferences(
            "MY_GLOBAL_SETTINGS",
            application.applicationContext,
        ).edit().apply {
            putString("userId", nextScreenInput.getUserID())
            putString("phoneNumber", nextScreenInput.getPhoneNumber())
            putString("prefix", nextScreenInput.getPhonePrefix())
            putString("suffix", nextScreenInput.getPhoneSuffix())
            putBoolean("RECOVER_LOGIN_SESSION", true)
            apply()
        }
    }

    /**
     * Does nothing when the fetched user is null or when mergeUser returns null. Otherwise it
     * updates the merged entry, saves it locally and online, pushes the installation, and clears
     * the recovery flag.
     */
    private fun saveLoggedInUser(
        userData: User?,
        phonePrefix: String,
        phoneSuffix: String,
        phoneNumber: String,
    ) {
        if (userData == null) return
        // The fields below are set on the merged entry, not on userData.
        val session = repository.mergeUser(
            userData.toUserEntry()
        ) ?: return

        val serviceProviderJsonObject = JsonObject()
        serviceProviderJsonObject.addProperty("phoneNumber", phoneNumber)

        val loginProvider = application.getLoginProvider()
        serviceProviderJsonObject.addProperty("serviceProvider", loginProvider)

        val dateString = Date().toString()
        serviceProviderJsonObject.addProperty("lastEventDate", dateString)

        serviceProviderJsonObject.addProperty("prefix", phonePrefix)
        serviceProviderJsonObject.addProperty("suffix", phoneSuffix)

        // Stored as a JSON string holding the number, login provider, current date, prefix and
        // suffix.
        session.setDigitsAuth(serviceProviderJsonObject.toString())

        val userPhoneNamesJsonArray = JsonArray()
        val userPhoneNameJsonObject = JsonObject()
        userPhoneNameJsonObject.addProperty("phoneNumber", phoneNumber)
        userPhoneNameJsonObject.addProperty("latestAuthenticationDate", Date().toString())
        userPhoneNamesJsonArray.add(userPhoneNameJsonObject)
        // Any earlier phone numbers are replaced by a one-element list holding this number.
        session.setPhoneNumbers(userPhoneNamesJsonArray.toString())

        // Session fields to update
        val query = ArrayList<String>().apply {
            add("id")
            add("objectId")
            add("phoneNumbers")
            add("digitsAuth")
        }
        repository.saveUserLocallyAndOnline(
            session,
            "LoginFragmentViewModel",
            query,
            null
        )

        repository.saveInstallationFromLocalToOnline("LoginFragmentViewModel", true)

        application.applicationContext.run {
            PreferencesHelper.getPreferences(
                "MY_GLOBAL_SETTINGS",
                this,
            ).edit().apply {
                // This clears the flag that saveNextScreenInput set when the code screen was
                // prepared.
                putBoolean("RECOVER_LOGIN_SESSION", false)
                apply()
            }
        }

        // A user without digitsAuth (no phone login recorded yet) is reported as a first login.
        Analytics.trackLogin(
            application,
            userData.digitsAuth == null,
        )
    }

    /**
     * Keeps any stored user and only replaces its token. If no user is stored, a new empty entry
     * is created to hold the token.
     */
    private fun saveSessionToken(sessionToken: String) {
        var session = repository.loadUser()
        if (session == null) {
            session = UserEntry()
        }
        session.setSessionToken(sessionToken)
        repository.saveUser(session)
    }

    private fun initTermsText() {
        // Built from translations at construction, independent of the GDPR setting.
        termsHtml.value = formatTermsHtml(buildConfirmationInfo())
    }

    /**
     * Parses in legacy mode, then swaps each URL span for a clickable span so link taps go to the
     * view model instead of opening directly.
     */
    private fun formatTermsHtml(html: String): SpannableStringBuilder {
        val sp = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val strBuilder = SpannableStringBuilder(sp)

        // getSpans returns an array, so replacing spans inside the loop does not disturb the
        // iteration.
        strBuilder.getSpans(0, sp.length, URLSpan::class.java).forEach {
            replaceUrlSpan(strBuilder, it)
        }

        return strBuilder
    }

    /**
     * Copies the link's start, end and flags so the new span covers exactly the same text. A tap
     * publishes the URL to urlOpenEvent, and the view is expected to clear it with
     * clearUrlOpenEvent after opening it.
     */
    private fun replaceUrlSpan(strBuilder: SpannableStringBuilder, span: URLSpan) {
        val start: Int = strBuilder.getSpanStart(span)
        val end: Int = strBuilder.getSpanEnd(span)
        val flags: Int = strBuilder.getSpanFlags(span)
        val clickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                try {
                    urlOpenEvent.value = span.url
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogManager.logError(e)
                }
            }
        }
        // Position and flags were read before removal, because getSpanStart returns -1 for a span
        // that is no longer attached.
        strBuilder.setSpan(clickable, start, end, flags)
        strBuilder.removeSpan(span)
    }

    /**
     * Saved to preferences and published for the code-entry screen; the getters expose the private
     * fields.
     */
    data class NextScreenInput(
        private val userID: String?,
        private val phoneNumber: String,
        private val phonePrefix: String,
        private val phoneSuffix: String,
    ) {
        fun getPhoneNumber(): String {
            return phoneNumber
        }

        fun getPhonePrefix(): String {
            return phonePrefix
        }

        fun getPhoneSuffix(): String {
            return phoneSuffix
        }

        fun getUserID(): String? {
            return userID
        }
    }

    data class Country(
        @Expose
        @SerializedName("name")
        private var name: String?,

        @Expose
        @SerializedName("dial_code")
        private var dialCode: String?,

        @Expose
        @SerializedName("code")
        private var code: String?,
    ) {
        fun getName(): String? {
            return name
        }

        fun getDialCode(): String? {
            return dialCode
        }

        fun getCode(): String? {
            return code
        }
    }
}
