/*
 * Sends a set of backend requests and hands each result back through a caller-supplied lambda
 * typed with the NetworkResource outcomes declared here. Most methods follow one sequence: build a
 * parameters object, usually embedding app.buildSystemInfo(); read the remote session token
 * through a new LoginRepository; get the call from ApiUtils.getUserService; start a named Firebase
 * Performance trace; then enqueue the call with a request-specific callback object. That callback
 * object receives the started trace, the caller's lambda, this repository and, for most requests,
 * the parameters. No method returns data, so results are only ever seen inside the lambda.
 * getIpify and validateServiceInput instead call a caller-supplied URL through
 * ApiUtils.getNoHeadersUserServiceNoBaseUrl, with no token or parameters.
 */
package com.dradavo.instashop.repositories

import android.app.Application
import com.google.firebase.perf.FirebasePerformance
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.database.entry.KPILogsQueueEntry
import com.dradavo.instashop.models.kotlin_models.CleaningSessionHoursResponse
import com.dradavo.instashop.models.kotlin_models.GeoIpResponse
import com.dradavo.instashop.models.kotlin_models.GetAdminByIdResult
import com.dradavo.instashop.models.kotlin_models.GetIpifyResponse
import com.dradavo.instashop.models.kotlin_models.GetSettingByNameResult
import com.dradavo.instashop.models.kotlin_models.NearByClientResponse
import com.dradavo.instashop.models.kotlin_models.helpers.AddUserToCouponParameters
import com.dradavo.instashop.models.kotlin_models.helpers.CarMakersParameters
import com.dradavo.instashop.models.kotlin_models.helpers.CleaningServiceRequestParameters
import com.dradavo.instashop.models.kotlin_models.helpers.CleaningSessionHoursParameters
import com.dradavo.instashop.models.kotlin_models.helpers.EnteredNearByClientParameters
import com.dradavo.instashop.models.kotlin_models.helpers.FetchSpecificTranslationParameters
import com.dradavo.instashop.models.kotlin_models.helpers.GenericSystemInfoParameters
import com.dradavo.instashop.models.kotlin_models.helpers.GetClientsAreaByClientIdsParameters
import com.dradavo.instashop.models.kotlin_models.helpers.GetCountryByIdOrCodeParameters
import com.dradavo.instashop.models.kotlin_models.helpers.GetSettingByNameParameters
import com.dradavo.instashop.models.kotlin_models.helpers.IssuesParameters
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.kotlin_models.helpers.NearByClientsParameters
import com.dradavo.instashop.models.kotlin_models.helpers.PostToPushNotificationsParameters
import com.dradavo.instashop.models.kotlin_models.helpers.ProductRequestParameters
import com.dradavo.instashop.models.kotlin_models.helpers.SaveDeviceLogsParameters
import com.dradavo.instashop.models.kotlin_models.helpers.SaveMobileDeviceLogsParameters
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitDataForBannersParameters
import com.dradavo.instashop.models.kotlin_models.helpers.TowerRequestParameters
import com.dradavo.instashop.models.pojo_models.CarMakersResponse
import com.dradavo.instashop.models.pojo_models.CleaningServiceResponse
import com.dradavo.instashop.models.pojo_models.Country
import com.dradavo.instashop.models.pojo_models.IssuesResponse
import com.dradavo.instashop.models.pojo_models.LocationInfo
import com.dradavo.instashop.models.pojo_models.PushResponse
import com.dradavo.instashop.models.pojo_models.clientsAreaPolygons.ClientAreaResults
import com.dradavo.instashop.utils.ApiUtils
import okhttp3.ResponseBody
import org.json.JSONArray

/**
 * Keeps no per-request state; the application reference is its only field, so the token, system
 * info and service are looked up again on every call rather than cached.
 */
class GenericRepository(application: Application) {

    /**
     * The unchecked cast throws ClassCastException at construction if the Application passed in is
     * not a BaseApplication. Every request later relies on this typed reference for
     * buildSystemInfo, and submitDataForBanners also uses it for clickedBannerId.
     */
    val app: BaseApplication = application as BaseApplication

    /**
     * The outcomes a request lambda can receive. None of them is built in this class; the callback
     * objects passed to enqueue decide which one a given response becomes.
     */
    sealed class NetworkResource<T> {
        /**
         * data is nullable, so a Success does not guarantee a body; handlers must check for null.
         */
        class Success<T>(val data: T?): NetworkResource<T>()
        class Failure<T>(val message: String?): NetworkResource<T>()
        /**
         * Both message and code are nullable, so a handler cannot assume a numeric code is present
         * even in this variant.
         */
        class FailureWithCode<T>(val message: String?, val code: Int?) : NetworkResource<T>()
    }

    /**
     * couponId goes into the request body, while source is used only as an attribute on the
     * performance trace.
     */
    fun addUserToCoupon(couponId: String, source: String, callback: (result: NetworkResource<ResponseBody>) -> Unit) {
        val addUserToCouponParameters = AddUserToCouponParameters(app.buildSystemInfo(), couponId)

        // The safe call yields null when no session token is stored, and that null is passed to
        // the API call unchanged; this holds for every token lookup in this class.
        val userSessionToken = LoginRepository(app).loadUserSessionToken()?.remoteSessionToken

        val apiCall = ApiUtils.getUserService(app).addUserToCoupon(userSessionToken, addUserToCouponParameters)

        // The trace name "addUserToACoupon" differs from the method name; timings are recorded
        // under this string, so changing it changes where they appear.
        val addUserToCoupon = FirebasePerformance.getInstance().newTrace("addUserToACoupon")
        addUserToCoupon.putAttribute("source", source)
        addUserToCoupon.start()
        // The trace is started before enqueue so that its timing spans the network request; the
        // parameters go to the callback as well as into the request.
        apiCall.enqueue(AddUserToCouponCallback(addUserToCoupon, callback, this, addUserToCouponParameters))
    }

    /**
     * Sends only the system info with the session token, so the request body carries no caller
     * data; source only labels the trace, here named "tokenExistence".
     */
    fun checkTokenExistence(source: String, callback: (result: NetworkResource<ResponseBody>) -> Unit) {
        val parameters = GenericSystemInfoParameters(app.buildSystemInfo())

        val userSessionToken = LoginRepository(app).loadUserSessionToken()?.remoteSessionToken

        val apiCall = ApiUtils.getUserService(app).checkTokenExistence(userSessionToken, parameters)

        val tokenExistenceTrace = FirebasePerformance.getInstance().newTrace("tokenExistence")
        tokenExistenceTrace.putAttribute("source", source)
        tokenExistenceTrace.start()
        apiCall.enqueue(CheckTokenExistenceCallback(tokenExistenceTrace, callback, this, parameters))
    }

    /**
     * date arrives already built as a JsonObject and is passed through untouched, while cleaners,
     * hours and cleaningMaterials are sent as strings exactly as given.
     */
    fun cleaningService(clientId: String, source: String, date: JsonObject, cleaners: String, hours: String, deliveryDetailsId: String, cleaningMaterials: String, callback: (result: NetworkResource<CleaningServiceResponse>) -> Unit) {
        val systemInfo = app.buildSystemInfo()

        // The constructor argument order differs from this method's parameter order: cleaners and
        // hours come before clientId, so reordering either list needs care.
        val parameters = CleaningServiceRequestParameters(systemInfo, cleaners, hours, clientId, deliveryDetailsId, date, cleaningMaterials)

        val userSessionToken = LoginRepository(app).loadUserSessionToken()?.remoteSessionToken

        val apiCall = ApiUtils.getUserService(app).cleaningService(userSessionToken, parameters)

        val cleaningServiceTrace = FirebasePerformance.getInstance().newTrace("cleaningService")
        cleaningServiceTrace.putAttribute("source", source)
        cleaningServiceTrace.start()
        apiCall.enqueue(CleaningServiceCallback(cleaningServiceTrace, callback, this, parameters))
    }

    /**
     * Unlike most requests here, this trace gets no "source" attribute, and the method takes no
     * source argument.
     */
    fun enteredNearByClient(clientId: String, callback: (result: NetworkResource<ResponseBody>) -> Unit) {
        val parameters = EnteredNearByClientParameters(app.buildSystemInfo(), clientId)

        val userSessionToken = LoginRepository(app).loadUserSessionToken()?.remoteSessionToken

        val apiCall = ApiUtils.getUserService(app).enteredNearByClient(userSessionToken, parameters)

        val nearByClientTrace = FirebasePerformance.getInstance().newTrace("enteredNearByClient")
        nearByClientTrace.start()
        apiCall.enqueue(EnteredNearByClientCallback(nearByClientTrace, callback, this, parameters))
    }

    /**
     * updatedAt is sent as given. The trace gets both a "source" and a "language" attribute, so
     * timings can be split by language.
     */
    fun fetchSpecificTranslation(language: String, updatedAt: Long, source: String, callback: (result: NetworkResource<JsonElement>) -> Unit) {
        val parameters = FetchSpecificTranslationParameters(language, updatedAt, app.buildSystemInfo())

        val userSessionToken = LoginRepository(app).loadUserSessionToken()?.remoteSessionToken

        val apiCall = ApiUtils.getUserService(app).fetchSpecificTranslation(userSessionToken, parameters)

        val fetchSpecificTranslationTrace = FirebasePerformance.getInstance().newTrace("fetchSpecificTranslation")
        fetchSpecificTranslationTrace.putAttribute("source", source)
        fetchSpecificTranslationTrace.putAttribute("language", language)
        fetchSpecificTranslationTrace.start()

        apiCall.enqueue(FetchSpecificTranslationCallback(fetchSpecificTranslationTrace, callback, this, parameters))
    }

    /**
     * Sends only system info and the session token; the trace is named "getAdminByUser" rather
     * than after the method.
     */
    fun getAdminById(source: String, callback: (result: NetworkResource<GetAdminByIdResult>) -> Unit) {
        val userSessionToken = LoginRepository(app).loadUserSessionToken()?.remoteSessionToken

        val parameters = GenericSystemInfoParameters(app.buildSystemInfo())

        val apiCall = ApiUtils.getUserService(app).getAdminById(userSessionToken, parameters)

        val getAdminIdTrace = FirebasePerformance.getInstance().newTrace("getAdminByUser")
        getAdminIdTrace.putAttribute("source", source)
        getAdminIdTrace.start()
        apiCall.enqueue(GetAdminByIdCallback(getAdminIdTrace, callback, this, parameters))
    }

    /**
     * countryId is sent together with the system info; the result type is CarMakersResponse.
     */
    fun getCarMakers(countryId: String, source: String, callback: (result: NetworkResource<CarMakersResponse>) -> Unit) {
        val parameters = CarMakersParameters(app.buildSystemInfo(), countryId)

        val userSessionToken = LoginRepository(app).loadUserSessionToken()?.remoteSessionToken

        val apiCall = ApiUtils.getUserService(app).getCarMakers(userSessionToken, parameters)

        val getCarMakersTrace = FirebasePerformance.getInstance().newTrace("getCarMakers")
        getCarMakersTrace.putAttribute("source", source)
        getCarMakersTrace.start()

        apiCall.enqueue(GetCarMakersCallback(getCarMakersTrace, callback, this, parameters))
    }

    /**
     * The only session-token request here whose parameters omit app.buildSystemInfo(); the body
     * holds just deliveryDetailsId, clientId and date, in that order.
     */
    fun getCleaningSessionHours(deliveryDetailsId: String, clientId: String, source: String, date: String, callback: (result: NetworkResource<CleaningSessionHoursResponse>) -> Unit) {
        val parameters = CleaningSessionHoursParameters(deliveryDetailsId, clientId, date)

        val userSessionToken = LoginRepository(app).loadUserSessionToken()?.remoteSessionToken

        val apiCall = ApiUtils.getUserService(app).getCleaningSessionHours(userSessionToken,  parameters)

        val hoursTrace = FirebasePerformance.getInstance().newTrace("getCleaningSessionHours")
        hoursTrace.putAttribute("source", source)
        hoursTrace.start()

        apiCall.enqueue(GetCleaningSessionHoursCallback(hoursTrace, callback, this, parameters))
    }

    /**
     * The list of client ids is passed into the parameters as received; an empty list is not
     * rejected here.
     */
    fun getClientAreaByClientIds(clientIds: List<String>, source: String, callback: (result: NetworkResource<ClientAreaResults>) -> Unit) {
        val userSessionToken = LoginRepository(app).loadUserSessionToken()?.remoteSessionToken

        var parameters = GetClientsAreaByClientIdsParameters(clientIds, app.buildSystemInfo())

        val apiCall = ApiUtils.getUserService(app).getClientAreaByClientIds(userSessionToken, parameters)

        val clientAreasByClientIdsTrace = FirebasePerformance.getInstance().newTrace("getClientAreaByClientIds")
        clientAreasByClientIdsTrace.putAttribute("source", source)
        clientAreasByClientIdsTrace.start()

        apiCall.enqueue(GetClientAreaByClientIdsCallback(clientAreasByClientIdsTrace, callback, this, parameters))
    }

    /**
     * Example: countryCode null with countryId "x" sends code null and id "x". Both null sends
     * code "AE" and id null. A code with no id sends the code unchanged.
     */
    fun getCountryByIdOrCode(countryCode: String?, countryId: String?, source: String, callback: (result: NetworkResource<Country>) -> Unit) {
        val userSessionToken = LoginRepository(app).loadUserSessionToken()?.remoteSessionToken

        // Falls back to the "AE" country code when neither a code nor an id is given
        var parameters = GetCountryByIdOrCodeParameters(if (countryCode == null && countryId == null) "AE" else countryCode, countryId, app.buildSystemInfo())

        val apiCall = ApiUtils.getUserService(app).getCountryByIdOrCode(userSessionToken, parameters)

        val getCountryByIdOrCodeTrace = FirebasePerformance.getInstance().newTrace("getCountryByIdOrCode")
        getCountryByIdOrCodeTrace.putAttribute("source", source)
        getCountryByIdOrCodeTrace.start()

        apiCall.enqueue(GetCountryByIdOrCodeCallback(getCountryByIdOrCodeTrace, callback, this, parameters))
    }

    /**
     * The trace name "geoip_v2" is unrelated to the method name and is the label under which this
     * request's timing is recorded.
     */
    fun getGeoIp(source: String, callback: (result: NetworkResource<GeoIpResponse>) -> Unit) {
        val parameters = GenericSystemInfoParameters(app.buildSystemInfo())

        val userSessionToken = LoginRepository(app).loadUserSessionToken()?.remoteSessionToken

        val apiCall = ApiUtils.getUserService(app).getGeoIp(userSessionToken, parameters)

        val geoIpTrace = FirebasePerformance.getInstance().newTrace("geoip_v2")
        geoIpTrace.putAttribute("source", source)
        geoIpTrace.start()

        apiCall.enqueue(GeoIpCallback(geoIpTrace, callback, this, parameters))
    }

    /**
     * Sends no session token, no system info and no parameters: the full URL is supplied by the
     * caller and fetched through the no-base-URL service, and the callback object receives only
     * the trace, lambda and repository.
     */
    fun getIpify(url: String, callback: (result: NetworkResource<GetIpifyResponse>) -> Unit) {
        val apiCall = ApiUtils.getNoHeadersUserServiceNoBaseUrl(app).fetchIpAddress(url)

        // The trace has no "source" attribute because this method takes no source argument.
        val getIpifyTrace = FirebasePerformance.getInstance().newTrace("ipify")
        getIpifyTrace.start()

        apiCall.enqueue(IpifyCallback(getIpifyTrace, callback, this))
    }

    /**
     * IssuesParameters wraps only the system info, so the request depends on nothing but the
     * device state and the session token.
     */
    fun getIssues(source: String, callback: (result: NetworkResource<IssuesResponse>) -> Unit) {
        val parameters = IssuesParameters(app.buildSystemInfo())

        val userSessionToken = LoginRepository(app).loadUserSessionToken()?.remoteSessionToken

        val apiCall = ApiUtils.getUserService(app).getIssues(userSessionToken, parameters)

        val getIssuesTrace = FirebasePerformance.getInstance().newTrace("getIssues")
        getIssuesTrace.putAttribute("source", source)
        getIssuesTrace.start()

        apiCall.enqueue(IssuesCallback(getIssuesTrace, callback, this, parameters))
    }

    /**
     * latitude and longitude may be null and are passed on as null. The three boolean arguments
     * are fixed at true, false and false for every call, so callers cannot vary them.
     */
    fun getNearByClients(latitude: Double?, longitude: Double?, radius: Int, callback: (result: NetworkResource<NearByClientResponse>) -> Unit) {
        val parameters = NearByClientsParameters(latitude, longitude, app.buildSystemInfo(), true, false, radius, false)

        val userSessionToken = LoginRepository(app).loadUserSessionToken()?.remoteSessionToken

        val apiCall = ApiUtils.getUserService(app).getNearByClients(userSessionToken, parameters)

        val nearByClientsTrace = FirebasePerformance.getInstance().newTrace("getNearByClients")
        nearByClientsTrace.start()
        apiCall.enqueue(NearByClientsCallback(nearByClientsTrace, callback, this, parameters))
    }

    /**
     * The setting name is the only caller data sent; source labels the trace.
     */
    fun getSettingByName(name: String, source: String, callback: (result: NetworkResource<GetSettingByNameResult>) -> Unit) {
        val userSessionToken = LoginRepository(app).loadUserSessionToken()?.remoteSessionToken

        val parameters = GetSettingByNameParameters(name, app.buildSystemInfo())

        val apiCall = ApiUtils.getUserService(app).getSettingByName(userSessionToken, parameters)

        val getSettingByNameTrace = FirebasePerformance.getInstance().newTrace("getSettingByName")
        getSettingByNameTrace.putAttribute("source", source)
        getSettingByNameTrace.start()

        apiCall.enqueue(GetSettingByNameCallback(getSettingByNameTrace, callback, this, parameters))
    }

    /**
     * The API method called is openPushNotification and the trace uses the same name, while
     * pushNotificationId travels in the parameters.
     */
    fun postOpenPushNotification(pushNotificationId: String, source: String, callback: (result: NetworkResource<PushResponse>) -> Unit) {
        val parameters = PostToPushNotificationsParameters(app.buildSystemInfo(), pushNotificationId)

        val userSessionToken = LoginRepository(app).loadUserSessionToken()?.remoteSessionToken

        val apiCall = ApiUtils.getUserService(app).openPushNotification(userSessionToken, parameters)

        val postOpenPushNotificationTrace = FirebasePerformance.getInstance().newTrace("openPushNotification")
        postOpenPushNotificationTrace.putAttribute("source", source)
        postOpenPushNotificationTrace.start()
        apiCall.enqueue(PostOpenPushNotificationCallback(postOpenPushNotificationTrace, callback, this, parameters))
    }

    /**
     * Turns one queued log entry into a request. The views, conversions and taps strings must each
     * hold a JSON object: Gson throws on malformed text, and asJsonObject throws when the parsed
     * value is not an object, before any request is made.
     */
    fun saveDeviceLogs(qResult: KPILogsQueueEntry, callback: (result: NetworkResource<ResponseBody>) -> Unit) {
        // A separate LoginRepository lookup from the token read below. objectId is null when no
        // user is loaded, and that null is sent as the user field.
        val user = LoginRepository(app).loadUser()?.objectId
        val clientId = qResult.clientId
        val timestamp = qResult.createdAt
        // The entry's views field is sent under the name impressions, so the stored field name and
        // the request field name differ.
        val impressions = JsonParser.parseString(qResult.views).asJsonObject
        val conversions = JsonParser.parseString(qResult.conversions).asJsonObject
        val taps = JsonParser.parseString(qResult.taps).asJsonObject


        val parameters = SaveDeviceLogsParameters(user, clientId, timestamp, app.buildSystemInfo(), impressions, conversions, taps)

        val userSessionToken = LoginRepository(app).loadUserSessionToken()?.remoteSessionToken

        val apiCall = ApiUtils.getUserService(app).saveDeviceLogs(userSessionToken, parameters)

        // No "source" attribute is added; every log entry sent is timed under the single name
        // "saveDeviceLogs".
        val saveDeviceLogsTrace = FirebasePerformance.getInstance().newTrace("saveDeviceLogs")
        saveDeviceLogsTrace.start()
        apiCall.enqueue(SaveDeviceLogsCallback(saveDeviceLogsTrace, callback, this, parameters))
    }

    /**
     * userHistoryPath is passed as an already-built JsonObject. type and typeId are sent as given,
     * and the trace is named "saveMobileDeviceLog" in the singular.
     */
    fun saveMobileDeviceLogs(type: String, typeId: String, userHistoryPath: JsonObject, source: String, callback: (result: NetworkResource<ResponseBody>) -> Unit) {
        val userSessionToken = LoginRepository(app).loadUserSessionToken()?.remoteSessionToken

        val parameters = SaveMobileDeviceLogsParameters(type, typeId, userHistoryPath, app.buildSystemInfo())

        val apiCall = ApiUtils.getUserService(app).saveMobileDeviceLogs(userSessionToken, parameters)

        val saveSaveMobileDeviceLogTrace = FirebasePerformance.getInstance().newTrace("saveMobileDeviceLog")
        saveSaveMobileDeviceLogTrace.putAttribute("source", source)
        saveSaveMobileDeviceLogTrace.start()

        apiCall.enqueue(SaveMobileDeviceLogsCallback(saveSaveMobileDeviceLogTrace, callback, this, parameters))
    }

    /**
     * location may be null, and the request is always created with the status string "Pending";
     * callers have no way to set another status.
     */
    fun saveProductRequest(title: String, source: String, client: String, location: Location?, callback: (result: NetworkResource<ResponseBody>) -> Unit) {
        val parameters = ProductRequestParameters(app.buildSystemInfo(), "Pending", client, title, location)

        val userSessionToken = LoginRepository(app).loadUserSessionToken()?.remoteSessionToken

        val apiCall = ApiUtils.getUserService(app).saveProductRequest(userSessionToken, parameters)

        val saveProductRequestTrace = FirebasePerformance.getInstance().newTrace("saveProductRequest")
        saveProductRequestTrace.putAttribute("source", source)
        saveProductRequestTrace.start()

        apiCall.enqueue(SaveProductRequestCallback(saveProductRequestTrace, callback, this, parameters))
    }

    /**
     * clickedBannerId is read from the shared application object at call time, so it must already
     * refer to the banner whose form is being submitted when this method runs.
     */
    fun submitDataForBanners(fields: JSONArray, source: String, callback: (result: NetworkResource<JsonElement>) -> Unit) {
        val user = LoginRepository(app).loadUser()?.objectId

        // Bridges org.json and Gson by serialising the JSONArray to text and reparsing it. A
        // malformed array cannot occur here because the text comes from toString on a valid
        // JSONArray.
        val customFormFields = JsonParser.parseString(fields.toString()).asJsonArray

        // user may be null when no user is loaded, and it is sent as null in that case.
        val parameters = SubmitDataForBannersParameters(customFormFields, app.clickedBannerId, user, app.buildSystemInfo())

        val userSessionToken = LoginRepository(app).loadUserSessionToken()?.remoteSessionToken

        val apiCall = ApiUtils.getUserService(app).submitUsersDataForFormBanner(userSessionToken, parameters)

        val submitUsersDataForFormBannerTrace = FirebasePerformance.getInstance()
                .newTrace("submitUsersDataForFormBanner")
        submitUsersDataForFormBannerTrace.putAttribute("source", source)
        submitUsersDataForFormBannerTrace.start()
        apiCall.enqueue(SubmitDataForBannersCallback(submitUsersDataForFormBannerTrace, callback, this, parameters))
    }

    /**
     * location, additionalLocationInfo and note may be null and are passed on as null; the emails
     * list is sent as given, even when empty.
     */
    fun submitTowerRequest(name: String, source: String, emails: List<String>, location: Location?, additionalLocationInfo: LocationInfo?, note: String?, callback: (result: NetworkResource<ResponseBody>) -> Unit) {
        val parameters = TowerRequestParameters(app.buildSystemInfo(), name, emails, location, additionalLocationInfo, note)

        val userSessionToken = LoginRepository(app).loadUserSessionToken()?.remoteSessionToken

        val apiCall = ApiUtils.getUserService(app).submitTowerRequest(userSessionToken, parameters)

        val submitTowerRequestTrace = FirebasePerformance.getInstance().newTrace("submitTowerRequest")
        submitTowerRequestTrace.putAttribute("source", source)
        submitTowerRequestTrace.start()
        apiCall.enqueue(SubmitTowerRequestCallback(submitTowerRequestTrace, callback, this, parameters))
    }

    /**
     * Fetches a caller-supplied URL with no token or system info. The callback object receives no
     * parameters, so the URL is not handed to it by this method.
     */
    fun validateServiceInput(url: String, callback: (result: NetworkResource<ResponseBody>) -> Unit) {
        val apiCall = ApiUtils.getNoHeadersUserServiceNoBaseUrl(app).getRequest(url)

        // The URL itself becomes the trace name, so each distinct URL is recorded as its own trace
        // rather than under one shared name.
        val validateServiceInputTrace = FirebasePerformance.getInstance().newTrace(url)
        validateServiceInputTrace.start()

        apiCall.enqueue(ValidateServiceInputCallback(validateServiceInputTrace, callback, this))
    }
}
