/*
 * Declares the Retrofit client for the app's server calls. Retrofit.create builds an
 * implementation in which each method issues one POST, resolved against the base URL of the
 * Retrofit instance, either to a cloud function under functions/ or, for uploads, to a path under
 * files/. A caller passes the session token and a parameter object. The converter serializes the
 * body and turns the reply into the Call's type argument, so the declared return type alone
 * decides how a reply is read. Nothing is sent until execute or enqueue runs on the returned Call,
 * and one Call serves one request; clone gives a fresh copy. The interface holds no state, and
 * many endpoints are declared twice under different method names as independent declarations.
 */
package com.dradavo.instashop.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dradavo.instashop.gdpr.ChangeNotificationPrefsParameters;
import com.dradavo.instashop.models.kotlin_models.AddCouponResponse;
import com.dradavo.instashop.models.kotlin_models.AnonymousUserResponse;
import com.dradavo.instashop.models.kotlin_models.AvailableTimeSlotsResponse;
import com.dradavo.instashop.models.kotlin_models.CalculateExpectedDeliveryResponse;
import com.dradavo.instashop.models.kotlin_models.CancelOrderResult;
import com.dradavo.instashop.models.kotlin_models.CheckUserValidityResult;
import com.dradavo.instashop.models.kotlin_models.CleaningPricingHtmlResult;
import com.dradavo.instashop.models.kotlin_models.CleaningSessionHoursResponse;
import com.dradavo.instashop.models.kotlin_models.CreditCardsResponse;
import com.dradavo.instashop.models.kotlin_models.EditMyUserResult;
import com.dradavo.instashop.models.kotlin_models.FavoritesResponseInitial;
import com.dradavo.instashop.models.kotlin_models.GDPRResponse;
import com.dradavo.instashop.models.kotlin_models.GDPRTermsLoginResponse;
import com.dradavo.instashop.models.kotlin_models.GeoIpResponse;
import com.dradavo.instashop.models.kotlin_models.GetAdminByIdResult;
import com.dradavo.instashop.models.kotlin_models.GetProductDescriptionResponse;
import com.dradavo.instashop.models.kotlin_models.GetSettingByNameResult;
import com.dradavo.instashop.models.kotlin_models.GetStatusOf3DPurchaseParameters;
import com.dradavo.instashop.models.kotlin_models.GetStatusOf3DPurchaseResponse;
import com.dradavo.instashop.models.kotlin_models.GetTotalInstapointsResponse;
import com.dradavo.instashop.models.kotlin_models.GetUserDocumentsResponse;
import com.dradavo.instashop.models.kotlin_models.GetUserInstapointsAndCouponsResponse;
import com.dradavo.instashop.models.kotlin_models.ImpulseProductsResponse;
import com.dradavo.instashop.models.kotlin_models.InstaBarcodeScanResponse;
import com.dradavo.instashop.models.kotlin_models.InstapointsFromPhoneResponse;
import com.dradavo.instashop.models.kotlin_models.InviteUserResult;
import com.dradavo.instashop.models.kotlin_models.ManageDeviceInstallationResult;
import com.dradavo.instashop.models.kotlin_models.MultiSearchAlternativeResponse;
import com.dradavo.instashop.models.kotlin_models.NearByClientResponse;
import com.dradavo.instashop.models.kotlin_models.SubmitOrderResponse;
import com.dradavo.instashop.models.kotlin_models.SubmitSubstitutionResponse;
import com.dradavo.instashop.models.kotlin_models.UserSubstitutesResponse;
import com.dradavo.instashop.models.kotlin_models.ValidateCouponResult;
import com.dradavo.instashop.models.kotlin_models.helpers.AbortExtendedSubstitutionParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.ActiveOrdersHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.AddCouponParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.AddUserToCouponParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.AnonymousUserHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.AuthCheckHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.AutocompleteParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.CalculateExpectedDeliveryParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.CanAddItemsHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.CancelOrderParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.CarMakersParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.CategoryDataParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.CheckUserValidityHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.CheckoutAuthorizationParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.CleaningPricingParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.CleaningServiceRequestParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.CleaningSessionHoursParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.ClientsOrDeliveryDetailsResponse;
import com.dradavo.instashop.models.kotlin_models.helpers.DeleteUsersSearchesParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.DeliveryDetailsParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.EditMyUserHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.EnteredNearByClientParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.ErrorLoggerV2;
import com.dradavo.instashop.models.kotlin_models.helpers.FastClientsParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.FetchConfigHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.FetchDDHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.FetchFavoritesDataHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.FetchInstallationHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.FetchMyUserHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.FetchSpecificTranslationParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GenericSystemInfoParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetAddressesForVerticalLinkParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetAlternativeProductsParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetAvailableTimeSlotsParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetBannerProductsParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetCardProviderForAuthorizationParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetClientStatusParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetClientsAreaByClientIdsParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetClientsBasedOnTagParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetClientsOrDeliveryDetailsDynamicLinkHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.GetCountryByIdOrCodeParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetCustomOptionsParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetInstaPointsAndCouponsParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetInstapointsFromPhoneParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetOpenCategoryDataParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetOrderByIdParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetOrderHistoryParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetOrderItemByOrderIdParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetOrdersToBeRatedParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetProductDescriptionParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetProductsAvailabilityHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.GetSearchedProductsParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetSettingByNameParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetShoppingListByIdParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetSubcategoriesByCategoryParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetTotalInstapointsParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetUserDocumentsParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.GetUserSubstitutionsHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.ImpulseProductsParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.InstaScanProductHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.InviteUserParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.IssuesParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.LoginHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.MessageHelperV2;
import com.dradavo.instashop.models.kotlin_models.helpers.MultiSearchParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.NearByClientsParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.PostToPushNotificationsParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.PrescriptionParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.ProductAvailabilityResult;
import com.dradavo.instashop.models.kotlin_models.helpers.ProductRequestParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.QaRatingDetailsHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.RemoveCreditCardDetailsParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.SaveDeviceLogsParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.SaveMobileDeviceLogsParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.SearchClientsParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.SendCodeHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.ShopDataParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitAddItemsParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitDataForBannersParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitOrderParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitOrderRatingParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitQaRatingParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitRemoveDefaultParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitSubstitutionHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.SuperStoreParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.TowerRequestParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.UpdateInstallationHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.UpdateOrderParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.UploadFileResponse;
import com.dradavo.instashop.models.kotlin_models.helpers.ValidateCouponParameters;
import com.dradavo.instashop.models.pojo_models.CanAddItemsResults;
import com.dradavo.instashop.models.pojo_models.CarMakersResponse;
import com.dradavo.instashop.models.pojo_models.Category;
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct;
import com.dradavo.instashop.models.pojo_models.CategoryDataResult;
import com.dradavo.instashop.models.pojo_models.CheckoutAuthorizationResponse;
import com.dradavo.instashop.models.pojo_models.CleaningServiceResponse;
import com.dradavo.instashop.models.pojo_models.ConfigWrapper;
import com.dradavo.instashop.models.pojo_models.Country;
import com.dradavo.instashop.models.pojo_models.DDResponseResult;
import com.dradavo.instashop.models.pojo_models.DeliveryDetails;
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsDataResult;
import com.dradavo.instashop.models.pojo_models.FastClientResults;
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial;
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitialWithErrorObject;
import com.dradavo.instashop.models.pojo_models.GetClientStatusResponse;
import com.dradavo.instashop.models.pojo_models.GetCreditCardProviderForAuthorizationResponse;
import com.dradavo.instashop.models.pojo_models.GetOptionsForFailedOnlineOrderParameters;
import com.dradavo.instashop.models.pojo_models.GetOptionsForFailedOnlineOrderResponse;
import com.dradavo.instashop.models.pojo_models.InstallationWrapper;
import com.dradavo.instashop.models.pojo_models.IssuesResponse;
import com.dradavo.instashop.models.pojo_models.LoginResponse;
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem;
import com.dradavo.instashop.models.pojo_models.OrderHistoryItemResult;
import com.dradavo.instashop.models.pojo_models.OrderItemsResult;
import com.dradavo.instashop.models.pojo_models.OrdersDataResult;
import com.dradavo.instashop.models.pojo_models.OrdersToBeRatedResult;
import com.dradavo.instashop.models.pojo_models.ProductCustomOptions;
import com.dradavo.instashop.models.pojo_models.PushResponse;
import com.dradavo.instashop.models.pojo_models.QARatingScreenDetails;
import com.dradavo.instashop.models.pojo_models.ResolveFailedOnlineOrderParameters;
import com.dradavo.instashop.models.pojo_models.ResolveFailedOnlineOrderResponse;
import com.dradavo.instashop.models.pojo_models.RetrofitLastAuthStatusResponse;
import com.dradavo.instashop.models.pojo_models.RetrofitResponseIncreaseExpirationTime;
import com.dradavo.instashop.models.pojo_models.RetrofitResponseInformServer;
import com.dradavo.instashop.models.pojo_models.RetrofitResponseOptionsForFailedOnlineOrder;
import com.dradavo.instashop.models.pojo_models.SearchClientsResultItem;
import com.dradavo.instashop.models.pojo_models.SearchDataResult;
import com.dradavo.instashop.models.pojo_models.SearchResponse;
import com.dradavo.instashop.models.pojo_models.ShareLinkResponse;
import com.dradavo.instashop.models.requests.ShopSearchRequest;
import com.dradavo.instashop.models.pojo_models.SendCodeResponse;
import com.dradavo.instashop.models.pojo_models.ShopDataResult;
import com.dradavo.instashop.models.pojo_models.Subcategory;
import com.dradavo.instashop.models.pojo_models.SuperStoreResult;
import com.dradavo.instashop.models.pojo_models.User;
import com.dradavo.instashop.models.pojo_models.clientsAreaPolygons.ClientAreaResults;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Holds only annotations and signatures, and Retrofit reads a method's annotations when that
 * method is first called. Adding a method therefore needs an HTTP method annotation such as POST.
 * An invalid combination, such as FormUrlEncoded with no Field parameter, throws
 * IllegalArgumentException at that first call rather than at compile time. Paths have no leading
 * slash, so each is appended to the base URL's path: a base ending in /api/ sends this first call
 * to /api/functions/call_user.
 */
public interface UserService {

    /**
     * Returns the raw ResponseBody, so no converter runs on the reply. The caller reads it as
     * bytes or text and must close it so the connection is released. It sends the same
     * SendCodeHelper type as sendCode but to a different function. If the token argument is null,
     * Retrofit leaves the x-parse-session-token header out instead of sending an empty value.
     */
    @POST("functions/call_user")
    Call<ResponseBody> callUser(
            @Header("x-parse-session-token") String token,
            @Body SendCodeHelper parameters
    );

    /**
     * The endpoint of callUser under the name the repositories call.
     */
    @POST("functions/call_user")
    Call<ResponseBody> postCallUser(
            @Header("x-parse-session-token") String token,
            @Body SendCodeHelper parameters
    );

    /**
     * LoginResponse is filled only from a successful (2xx) reply. For any other status,
     * Response.body() is null and the content is in errorBody(), so callers check isSuccessful
     * before reading the body. postLogin below declares the same request separately, so editing
     * this path or its types leaves postLogin unchanged.
     */
    @POST("functions/logIn")
    Call<LoginResponse> logIn(
            @Header("x-parse-session-token") String token,
            @Body LoginHelper parameters
    );

    /**
     * The endpoint of logIn under the name the repositories call.
     */
    @POST("functions/logIn")
    Call<LoginResponse> postLogin(
            @Header("x-parse-session-token") String token,
            @Body LoginHelper parameters
    );

    /**
     * JsonElement gives an untyped JSON tree. Callers must check whether it is an object, array,
     * primitive or JSON null before calling getAsJsonObject and similar methods, because those
     * throw IllegalStateException on the wrong kind. GenericSystemInfoParameters is the body type
     * shared by logOut, deleteUserAccount, tokenExistence, the terms and GDPR HTML calls, geoIp,
     * getAdminByUser, getAllCreditCardInfoForMobile and their twins.
     */
    @POST("functions/logOut")
    Call<JsonElement> logOut(
            @Header("x-parse-session-token") String token,
            @Body GenericSystemInfoParameters parameters
    );

    /**
     * The endpoint of logOut under the name the repositories call.
     */
    @POST("functions/logOut")
    Call<JsonElement> postLogout(
            @Header("x-parse-session-token") String token,
            @Body GenericSystemInfoParameters parameters
    );

    /**
     * Uses the same body type and reply type as logOut, so only the function path tells these two
     * requests apart. Renaming the function on the server means changing just this path string.
     */
    @POST("functions/deleteUserAccount")
    Call<JsonElement> deleteUserAccount(
            @Header("x-parse-session-token") String token,
            @Body GenericSystemInfoParameters parameters
    );

    /**
     * The reply stays a raw ResponseBody, so the caller parses its shape and closes it after
     * reading. A transport failure such as no network or a timeout appears as an IOException from
     * execute, or as onFailure from enqueue. It does not produce a Response.
     */
    @POST("functions/tokenExistence")
    Call<ResponseBody> tokenExistence(
            @Header("x-parse-session-token") String token,
            @Body GenericSystemInfoParameters parameters
    );

    /**
     * The endpoint of tokenExistence under the name the repositories call.
     */
    @POST("functions/tokenExistence")
    Call<ResponseBody> checkTokenExistence(
            @Header("x-parse-session-token") String token,
            @Body GenericSystemInfoParameters parameters
    );

    /**
     * The converter maps the JSON of a 2xx reply onto CheckoutAuthorizationResponse. A body it
     * cannot map makes the call fail with an exception instead of returning a Response.
     */
    @POST("functions/checkout_authorization")
    Call<CheckoutAuthorizationResponse> checkoutAuthorization(
            @Header("x-parse-session-token") String token,
            @Body CheckoutAuthorizationParameters parameters
    );

    /**
     * The function path uses snake case, while the method name does not. Only the path string
     * reaches the server, so renaming the Java method changes nothing on the wire.
     */
    @POST("functions/client_status")
    Call<GetClientStatusResponse> getClientStatus(
            @Header("x-parse-session-token") String token,
            @Body GetClientStatusParameters parameters
    );

    /**
     * Both the request and the reply models are named for this function, so the shapes of this
     * exchange are defined only in those two classes.
     */
    @POST("functions/getStatusOf3DPurchase")
    Call<GetStatusOf3DPurchaseResponse> getStatusOf3DPurchase(
            @Header("x-parse-session-token") String token,
            @Body GetStatusOf3DPurchaseParameters parameters
    );

    /**
     * Sends an AuthCheckHelper and reads a RetrofitLastAuthStatusResponse. That is a different
     * reply model from the one checkoutAuthorization reads, so handling code for the two
     * authorization calls cannot take the same type.
     */
    @POST("functions/getStatusOfTheLastAuthorization")
    Call<RetrofitLastAuthStatusResponse> getStatusOfTheLastAuthorization(
            @Header("x-parse-session-token") String token,
            @Body AuthCheckHelper parameters
    );

    /**
     * Returns a bare typed model rather than the GenericDataResultInitial wrapper, so its fields
     * are read straight from Response.body() with no unwrapping step.
     */
    @POST("functions/getCreditCardProviderForAuthorization")
    Call<GetCreditCardProviderForAuthorizationResponse> getCreditCardProviderForAuthorization(
            @Header("x-parse-session-token") String token,
            @Body GetCardProviderForAuthorizationParameters parameters
    );

    /**
     * The reply stays an untyped JsonElement. A change in the reply's layout therefore shows up
     * only where callers navigate the tree, never as a conversion failure in Retrofit.
     */
    @POST("functions/autocomplete")
    Call<JsonElement> autocomplete(
            @Header("x-parse-session-token") String token,
            @Body AutocompleteParameters parameters
    );

    /**
     * Bare typed reply. Like every method here, it produces no request until the returned Call is
     * executed or enqueued.
     */
    @POST("functions/getIssues")
    Call<IssuesResponse> getIssues(
            @Header("x-parse-session-token") String token,
            @Body IssuesParameters parameters
    );

    /**
     * The reply is wrapped in GenericDataResultInitial with GDPRTermsLoginResponse as its type
     * argument. Retrofit passes the full parameterized return type to the converter, so the nested
     * type is read without any cast. getGDPRTerms below sends the identical request.
     */
    @POST("functions/termsAndConditionsHtml")
    Call<GenericDataResultInitial<GDPRTermsLoginResponse>> getTermsAndConditionsHtml(
            @Header("x-parse-session-token") String token,
            @Body GenericSystemInfoParameters parameters
    );

    /**
     * The endpoint of getTermsAndConditionsHtml under the name the repositories call.
     */
    @POST("functions/termsAndConditionsHtml")
    Call<GenericDataResultInitial<GDPRTermsLoginResponse>> getGDPRTerms(
            @Header("x-parse-session-token") String token,
            @Body GenericSystemInfoParameters parameters
    );

    /**
     * Reads a typed wrapper, whereas abortExtendedSubstitution below returns the raw body for the
     * same substitution flow. Code that handles both must read the two replies differently.
     */
    @POST("functions/submitSubstitution")
    Call<GenericDataResultInitial<SubmitSubstitutionResponse>> submitSubstitution(
            @Header("x-parse-session-token") String token,
            @Body SubmitSubstitutionHelper parameters
    );

    /**
     * Raw ResponseBody reply, which the caller must close even when it ignores the content.
     */
    @POST("functions/abortExtendedSubstitution")
    Call<ResponseBody> abortExtendedSubstitution(
            @Header("x-parse-session-token") String token,
            @Body AbortExtendedSubstitutionParameters parameters
    );

    /**
     * The HTML reply arrives inside the GenericDataResultInitial wrapper, while the two cleaning
     * calls below read bare models, so the three cleaning endpoints are unwrapped differently.
     */
    @POST("functions/cleaningPricingHtml")
    Call<GenericDataResultInitial<CleaningPricingHtmlResult>> getCleaningPricingHtml(
            @Header("x-parse-session-token") String token,
            @Body CleaningPricingParameters parameters
    );

    /**
     * Bare typed reply, read directly from Response.body() after isSuccessful.
     */
    @POST("functions/getCleaningSessionHours")
    Call<CleaningSessionHoursResponse> getCleaningSessionHours(
            @Header("x-parse-session-token") String token,
            @Body CleaningSessionHoursParameters parameters
    );

    /**
     * Sends a CleaningServiceRequestParameters and reads CleaningServiceResponse from the
     * pojo_models package.
     */
    @POST("functions/cleaningService")
    Call<CleaningServiceResponse> cleaningService(
            @Header("x-parse-session-token") String token,
            @Body CleaningServiceRequestParameters parameters
    );

    //Orders
    @POST("functions/submitOrder")
    Call<GenericDataResultInitial<SubmitOrderResponse>> submitOrder(
            @Header("x-parse-session-token") String token,
            @Body SubmitOrderParameters parameters
    );

    /**
     * Takes the same SubmitOrderParameters and returns the same wrapped SubmitOrderResponse as
     * submitOrder and editShoppingList. A single parameters object can therefore go to whichever
     * of the three functions applies; only the path differs.
     */
    @POST("functions/submitShoppingList")
    Call<GenericDataResultInitial<SubmitOrderResponse>> submitShoppingList(
            @Header("x-parse-session-token") String token,
            @Body SubmitOrderParameters parameters
    );

    /**
     * Raw ResponseBody reply. The caller decides how to read the outcome and must close the body.
     */
    @POST("functions/updateOrder")
    Call<ResponseBody> updateOrder(
            @Header("x-parse-session-token") String token,
            @Body UpdateOrderParameters parameters
    );

    /**
     * OrderHistoryItemResult is a bare model, not the GenericDataResultInitial wrapper that
     * getOrderById uses for single orders.
     */
    @POST("functions/getOrderHistory")
    Call<OrderHistoryItemResult> getOrderHistory(
            @Header("x-parse-session-token") String token,
            @Body GetOrderHistoryParameters parameters
    );

    /**
     * Reads the reply into the pojo OrderHistoryItem. getBeaconOrderById sends the identical
     * request and differs only in the model type argument. Both classes are named OrderHistoryItem
     * and only the pojo one is imported, so the Kotlin class must be written with its full package
     * name there.
     */
    @POST("functions/getOrderById")
    Call<GenericDataResultInitial<OrderHistoryItem>> getOrderById(
            @Header("x-parse-session-token") String token,
            @Body GetOrderByIdParameters parameters
    );

    /** getOrderById read into the Kotlin order model, which keeps the beacon fields. */
    @POST("functions/getOrderById")
    Call<GenericDataResultInitial<com.dradavo.instashop.models.kotlin_models.OrderHistoryItem>> getBeaconOrderById(
            @Header("x-parse-session-token") String token,
            @Body GetOrderByIdParameters parameters
    );

    /**
     * Takes a free-form JsonObject body, so the request keys are whatever the caller puts into the
     * object, and no model checks them. The reply is an untyped JsonElement.
     */
    @POST("functions/getPersonalDataHistory")
    Call<JsonElement> getPersonalDataHistory(@Header("x-parse-session-token") String token, @Body JsonObject parameters);

    /**
     * Same free-form JsonObject request and untyped JsonElement reply as getPersonalDataHistory;
     * callers build and read both sides by key.
     */
    @POST("functions/getPersonalDataInfo")
    Call<JsonElement> getPersonalDataInfo(@Header("x-parse-session-token") String token, @Body JsonObject parameters);

    /**
     * Free-form JsonObject request for editing. A mistyped key in the caller's object is sent as
     * is, because no request model constrains it.
     */
    @POST("functions/editPersonalData")
    Call<JsonElement> editPersonalData(@Header("x-parse-session-token") String token, @Body JsonObject parameters);

    /**
     * Reads the same wrapped pojo OrderHistoryItem as getOrderById, so shopping lists and orders
     * arrive in one model.
     */
    @POST("functions/getShoppingListById")
    Call<GenericDataResultInitial<OrderHistoryItem>> getShoppingListById(
            @Header("x-parse-session-token") String token,
            @Body GetShoppingListByIdParameters parameters
    );

    /**
     * AddCouponResponse is a bare typed model, unlike validateCoupon, which reads its result
     * through the GenericDataResultInitial wrapper.
     */
    @POST("functions/addCoupon")
    Call<AddCouponResponse> addCoupon(
            @Header("x-parse-session-token") String token,
            @Body AddCouponParameters parameters
    );

    /**
     * Raw ResponseBody reply. addUserToCoupon below is a separate declaration of the same request,
     * so both must be edited if the function or body type changes.
     */
    @POST("functions/addUserToACoupon")
    Call<ResponseBody> addUserToACoupon(
            @Header("x-parse-session-token") String token,
            @Body AddUserToCouponParameters parameters
    );

    /**
     * The endpoint of addUserToACoupon under the name the repositories call.
     */
    @POST("functions/addUserToACoupon")
    Call<ResponseBody> addUserToCoupon(
            @Header("x-parse-session-token") String token,
            @Body AddUserToCouponParameters parameters
    );

    /**
     * Third function that takes SubmitOrderParameters and returns the wrapped SubmitOrderResponse,
     * alongside submitOrder and submitShoppingList.
     */
    @POST("functions/editShoppingList")
    Call<GenericDataResultInitial<SubmitOrderResponse>> editShoppingList(
            @Header("x-parse-session-token") String token,
            @Body SubmitOrderParameters parameters
    );

    /**
     * Bare OrderItemsResult reply, read from Response.body() without unwrapping.
     */
    @POST("functions/getOrderItemsByOrderId")
    Call<OrderItemsResult> getOrderItemsByOrderId(
            @Header("x-parse-session-token") String token,
            @Body GetOrderItemByOrderIdParameters parameters
    );

    /**
     * Takes an ActiveOrdersHelper and reads OrdersDataResult inside the GenericDataResultInitial
     * wrapper.
     */
    @POST("functions/fetchUserActiveOrders")
    Call<GenericDataResultInitial<OrdersDataResult>> fetchUserActiveOrders(
            @Header("x-parse-session-token") String token,
            @Body ActiveOrdersHelper parameters
    );

    /**
     * Bare typed reply, read without unwrapping.
     */
    @POST("functions/checkForOrdersToBeRated")
    Call<OrdersToBeRatedResult> checkForOrdersToBeRated(
            @Header("x-parse-session-token") String token,
            @Body GetOrdersToBeRatedParameters parameters
    );

    /**
     * Raw ResponseBody reply, which the caller must close after use.
     */
    @POST("functions/submitOrderRating")
    Call<ResponseBody> submitOrderRating(
            @Header("x-parse-session-token") String token,
            @Body SubmitOrderRatingParameters parameters
    );

    /**
     * Reads QARatingScreenDetails as a bare model; saveQaRating below posts the rating back.
     */
    @POST("functions/fetchQaRatingScreen")
    Call<QARatingScreenDetails> fetchQaRatingScreen(
            @Header("x-parse-session-token") String token,
            @Body QaRatingDetailsHelper parameters
    );

    /**
     * The path is spelled saveQARating with capitals, while the method is saveQaRating. URL paths
     * are case sensitive, so the path string must keep the server's exact casing.
     */
    @POST("functions/saveQARating")
    Call<ResponseBody> saveQaRating(
            @Header("x-parse-session-token") String token,
            @Body SubmitQaRatingParameters parameters
    );

    /**
     * The endpoint of saveQaRating under the name the repositories call.
     */
    @POST("functions/saveQARating")
    Call<ResponseBody> submitQaRating(
            @Header("x-parse-session-token") String token,
            @Body SubmitQaRatingParameters parameters
    );

    /**
     * The function is couponsValidation, not a path derived from the method name validateCoupon;
     * only the annotation value decides the URL.
     */
    @POST("functions/couponsValidation")
    Call<GenericDataResultInitial<ValidateCouponResult>> validateCoupon(
            @Header("x-parse-session-token") String token,
            @Body ValidateCouponParameters parameters
    );

    /**
     * Posts to newSearchElastic. getProductsFromSearch below repeats this request, so both read
     * the same wrapped SearchDataResult.
     */
    @POST("functions/newSearchElastic")
    Call<GenericDataResultInitial<SearchDataResult>> searchElastic(
            @Header("x-parse-session-token") String token,
            @Body GetSearchedProductsParameters parameters
    );

    /**
     * The endpoint of searchElastic under the name the repositories call.
     */
    @POST("functions/newSearchElastic")
    Call<GenericDataResultInitial<SearchDataResult>> getProductsFromSearch(
            @Header("x-parse-session-token") String token,
            @Body GetSearchedProductsParameters parameters
    );

    /**
     * CategoryDataResult is also the wrapped reply type of getShopTargettedProducts and
     * getProductsAlternativesV2, so one product-list handler can read all three.
     */
    @POST("functions/getCategoryData")
    Call<GenericDataResultInitial<CategoryDataResult>> getCategoryData(
            @Header("x-parse-session-token") String token,
            @Body CategoryDataParameters parameters
    );

    /**
     * The type argument is a List of Category. Because Retrofit keeps the full generic return
     * type, the converter builds the list elements as Category objects rather than untyped maps.
     */
    @POST("functions/getOpenCategoryData")
    Call<GenericDataResultInitial<List<Category>>> getOpenCategoryData(
            @Header("x-parse-session-token") String token,
            @Body GetOpenCategoryDataParameters parameters
    );

    /**
     * Its parameter type is reused by getShareLink, so the same request object can go to both
     * functions.
     */
    @POST("functions/getProductDescription")
    Call<GenericDataResultInitial<GetProductDescriptionResponse>> getProductDescription(
            @Header("x-parse-session-token") String token,
            @Body GetProductDescriptionParameters parameters
    );

    /**
     * ShopSearchRequest comes from the models.requests package, unlike the other request models.
     * The same request and reply types serve getShopSearchPage.
     */
    @POST("functions/getShopSearchSections")
    Call<SearchResponse> getShopSearchSections(
            @Header("x-parse-session-token") String token,
            @Body ShopSearchRequest parameters
    );

    /**
     * Same request and reply types as getShopSearchSections; only the function path differs.
     */
    @POST("functions/getShopSearchPage")
    Call<SearchResponse> getShopSearchPage(
            @Header("x-parse-session-token") String token,
            @Body ShopSearchRequest parameters
    );

    /**
     * Sends GetProductDescriptionParameters, the same type getProductDescription takes, but reads
     * a ShareLinkResponse.
     */
    @POST("functions/getShareLink")
    Call<ShareLinkResponse> getShareLink(
            @Header("x-parse-session-token") String token,
            @Body GetProductDescriptionParameters parameters
    );

    /**
     * Reads ProductAvailabilityResult from the helpers package inside the GenericDataResultInitial
     * wrapper.
     */
    @POST("functions/getProductAvailabilityV2")
    Call<GenericDataResultInitial<ProductAvailabilityResult>> getProductAvailabilityV2(
            @Header("x-parse-session-token") String token,
            @Body GetProductsAvailabilityHelper parameters
    );

    /**
     * Posts to fast_areaClients. getFastAreaClients below is an independent twin with the same
     * path and types.
     */
    @POST("functions/fast_areaClients")
    Call<FastClientResults> fastAreaClients(
            @Header("x-parse-session-token") String token,
            @Body FastClientsParameters parameters
    );

    /**
     * The endpoint of fastAreaClients under the name the repositories call.
     */
    @POST("functions/fast_areaClients")
    Call<FastClientResults> getFastAreaClients(
            @Header("x-parse-session-token") String token,
            @Body FastClientsParameters parameters
    );

    /**
     * Posts to fast_superStore and reads a bare SuperStoreResult; getFastSuperStore below repeats
     * it.
     */
    @POST("functions/fast_superStore")
    Call<SuperStoreResult> fastSuperStore(
            @Header("x-parse-session-token") String token,
            @Body SuperStoreParameters parameters
    );

    /**
     * The endpoint of fastSuperStore under the name the repositories call.
     */
    @POST("functions/fast_superStore")
    Call<SuperStoreResult> getFastSuperStore(
            @Header("x-parse-session-token") String token,
            @Body SuperStoreParameters parameters
    );

    /**
     * ClientAreaResults comes from the clientsAreaPolygons package and is read as a bare model.
     */
    @POST("functions/getClientAreaByClientIds")
    Call<ClientAreaResults> getClientAreaByClientIds(
            @Header("x-parse-session-token") String token,
            @Body GetClientsAreaByClientIdsParameters parameters
    );

    /**
     * The method name differs from the function saveProductRequest, which saveProductRequest below
     * uses as its name. Both return a raw ResponseBody.
     */
    @POST("functions/saveProductRequest")
    Call<ResponseBody> productRequest(
            @Header("x-parse-session-token") String token,
            @Body ProductRequestParameters parameters
    );

    /**
     * The endpoint of productRequest under the name the repositories call.
     */
    @POST("functions/saveProductRequest")
    Call<ResponseBody> saveProductRequest(
            @Header("x-parse-session-token") String token,
            @Body ProductRequestParameters parameters
    );

    /**
     * Form encoded instead of JSON: each Field becomes a name=value pair in the body. Retrofit
     * turns non-String values into strings with toString, so systemInfo is sent as the
     * JSONObject's JSON text. For example, an object holding a key a with value 1 becomes
     * systemInfo={"a":1}, percent-encoded. A null field value is left out of the form.
     */
    @POST("functions/resolveFailedOnlineOrder")
    @FormUrlEncoded
    Call<RetrofitResponseInformServer> resolveFailedOnlineOrderForm(
            @Header("x-parse-session-token") String token,
            @Field("systemInfo") JSONObject systemInfo,
            @Field("orderId") String orderId,
            @Field("action") String action
    );

    /**
     * Same function path as the form version above, but it sends a JSON body from
     * ResolveFailedOnlineOrderParameters and reads a different reply type,
     * ResolveFailedOnlineOrderResponse.
     */
    @POST("functions/resolveFailedOnlineOrder")
    Call<ResolveFailedOnlineOrderResponse> resolveFailedOnlineOrder(
            @Header("x-parse-session-token") String token,
            @Body ResolveFailedOnlineOrderParameters parameters
    );

    /**
     * Form-encoded like resolveFailedOnlineOrderForm, with systemInfo sent as the JSONObject's
     * toString text and orderId as plain text. A null orderId is omitted from the form instead of
     * being sent empty.
     */
    @POST("functions/increaseExpirationTimeForFailedOnlineOrder")
    @FormUrlEncoded
    Call<RetrofitResponseIncreaseExpirationTime> increaseExpirationTimeForFailedOnlineOrder(
            @Header("x-parse-session-token") String token,
            @Field("systemInfo") JSONObject systemInfo,
            @Field("orderId") String orderId
    );

    /**
     * The function name InitialImpulseProductsGetProductsMobile starts with a capital letter, and
     * the path must keep that exact casing.
     */
    @POST("functions/InitialImpulseProductsGetProductsMobile")
    Call<GenericDataResultInitial<ImpulseProductsResponse>> initialImpulseProducts(
            @Header("x-parse-session-token") String token,
            @Body ImpulseProductsParameters parameters
    );

    /**
     * Bare CarMakersResponse reply from the pojo_models package.
     */
    @POST("functions/getCarMakers")
    Call<CarMakersResponse> getCarMakers(
            @Header("x-parse-session-token") String token,
            @Body CarMakersParameters parameters
    );

    /**
     * Reads SendCodeResponse, whereas callUser sends the same SendCodeHelper type but returns a
     * raw body. postSendCode below is this request's twin.
     */
    @POST("functions/sendCode")
    Call<SendCodeResponse> sendCode(
            @Header("x-parse-session-token") String token,
            @Body SendCodeHelper parameters
    );

    /**
     * The endpoint of sendCode under the name the repositories call.
     */
    @POST("functions/sendCode")
    Call<SendCodeResponse> postSendCode(
            @Header("x-parse-session-token") String token,
            @Body SendCodeHelper parameters
    );

    /**
     * Bare NearByClientResponse reply. enteredNearByClient below posts a separate notice with its
     * own parameter type.
     */
    @POST("functions/getNearByClients")
    Call<NearByClientResponse> getNearByClients(
            @Header("x-parse-session-token") String token,
            @Body NearByClientsParameters parameters
    );

    /**
     * Raw ResponseBody reply that the caller must close even if it reads nothing.
     */
    @POST("functions/enteredNearByClient")
    Call<ResponseBody> enteredNearByClient(
            @Header("x-parse-session-token") String token,
            @Body EnteredNearByClientParameters parameters
    );

    /**
     * The reply is the pojo User model inside the GenericDataResultInitial wrapper.
     */
    @POST("functions/fetchMyUser")
    Call<GenericDataResultInitial<User>> fetchMyUser(
            @Header("x-parse-session-token") String token,
            @Body FetchMyUserHelper parameters
    );

    /**
     * Posts to geoip_v2 with only the shared system-info body; getGeoIp below is its twin.
     */
    @POST("functions/geoip_v2")
    Call<GeoIpResponse> geoIp(
            @Header("x-parse-session-token") String token,
            @Body GenericSystemInfoParameters parameters
    );

    /**
     * The endpoint of geoIp under the name the repositories call.
     */
    @POST("functions/geoip_v2")
    Call<GeoIpResponse> getGeoIp(
            @Header("x-parse-session-token") String token,
            @Body GenericSystemInfoParameters parameters
    );

    /**
     * Has no token parameter, so this method itself adds no x-parse-session-token header to the
     * request. loginAnonymousUser below repeats it.
     */
    @POST("functions/userSignUp")
    Call<GenericDataResultInitial<AnonymousUserResponse>> createAnonymousUser(
            @Body AnonymousUserHelper parameters
    );

    /**
     * The endpoint of createAnonymousUser under the name the repositories call.
     */
    @POST("functions/userSignUp")
    Call<GenericDataResultInitial<AnonymousUserResponse>> loginAnonymousUser(
            @Body AnonymousUserHelper parameters
    );

    /**
     * The function name mentions multiple credit cards, while this method name does not;
     * removeCreditCardDetailsFromMultipleCreditCards below uses the function's name for the same
     * request.
     */
    @POST("functions/removeCreditCardDetailsFromMultipleCreditCards")
    Call<ResponseBody> removeCreditCardDetails(
            @Header("x-parse-session-token") String token,
            @Body RemoveCreditCardDetailsParameters parameters
    );

    /**
     * The endpoint of removeCreditCardDetails under the name the repositories call.
     */
    @POST("functions/removeCreditCardDetailsFromMultipleCreditCards")
    Call<ResponseBody> removeCreditCardDetailsFromMultipleCreditCards(
            @Header("x-parse-session-token") String token,
            @Body RemoveCreditCardDetailsParameters parameters
    );

    /**
     * Posts to favorites_v2 and reads FavoritesResponseInitial directly rather than through
     * GenericDataResultInitial.
     */
    @POST("functions/favorites_v2")
    Call<FavoritesResponseInitial> fetchFavorites(
            @Header("x-parse-session-token") String token,
            @Body FetchFavoritesDataHelper parameters
    );

    /**
     * ConfigWrapper arrives inside the GenericDataResultInitial wrapper, so callers unwrap twice
     * to reach the configuration.
     */
    @POST("functions/fetchGlobalConfig")
    Call<GenericDataResultInitial<ConfigWrapper>> fetchGlobalConfig(
            @Header("x-parse-session-token") String token,
            @Body FetchConfigHelper parameters
    );

    /**
     * Reads GetSettingByNameResult inside the wrapper; which setting is returned depends only on
     * GetSettingByNameParameters.
     */
    @POST("functions/getSettingByName")
    Call<GenericDataResultInitial<GetSettingByNameResult>> getSettingByName(
            @Header("x-parse-session-token") String token,
            @Body GetSettingByNameParameters parameters
    );

    /**
     * Posts to getUserSubstitution_v2, while the method name has no version suffix.
     */
    @POST("functions/getUserSubstitution_v2")
    Call<GenericDataResultInitial<UserSubstitutesResponse>> getUserSubstitution(
            @Header("x-parse-session-token") String token,
            @Body GetUserSubstitutionsHelper parameters
    );

    /**
     * The wrapper is typed but its payload is a JsonElement, so the outer shape is checked by
     * conversion and the inner data is read by hand.
     */
    @POST("functions/removeDefault")
    Call<GenericDataResultInitial<JsonElement>> removeDefault(
            @Header("x-parse-session-token") String token,
            @Body SubmitRemoveDefaultParameters parameters
    );

    /**
     * Bare PushResponse reply.
     */
    @POST("functions/openPushNotification")
    Call<PushResponse> openPushNotification(
            @Header("x-parse-session-token") String token,
            @Body PostToPushNotificationsParameters parameters
    );

    /**
     * Raw ResponseBody reply; postErrorLog below is the same request under another name.
     */
    @POST("functions/saveErrorLog")
    Call<ResponseBody> saveErrorLog(
            @Header("x-parse-session-token") String token,
            @Body ErrorLoggerV2 parameters
    );

    /**
     * The endpoint of saveErrorLog under the name the repositories call.
     */
    @POST("functions/saveErrorLog")
    Call<ResponseBody> postErrorLog(
            @Header("x-parse-session-token") String token,
            @Body ErrorLoggerV2 parameters
    );

    /**
     * Untyped JsonElement reply, so the translation content is read by navigating the tree.
     */
    @POST("functions/fetchSpecificTranslation")
    Call<JsonElement> fetchSpecificTranslation(
            @Header("x-parse-session-token") String token,
            @Body FetchSpecificTranslationParameters parameters
    );

    /**
     * The method says ByUser, while its twin getAdminById below says ById; both post to
     * getAdminByUser with the same body.
     */
    @POST("functions/getAdminByUser")
    Call<GenericDataResultInitial<GetAdminByIdResult>> getAdminByUser(
            @Header("x-parse-session-token") String token,
            @Body GenericSystemInfoParameters parameters
    );

    /**
     * The endpoint of getAdminByUser under the name the repositories call.
     */
    @POST("functions/getAdminByUser")
    Call<GenericDataResultInitial<GetAdminByIdResult>> getAdminById(
            @Header("x-parse-session-token") String token,
            @Body GenericSystemInfoParameters parameters
    );

    /**
     * Bare reply model. getTotalInstapoints and getInstapointsFromPhone below each use their own
     * request and reply pair.
     */
    @POST("functions/getUserInstapointsAndCoupons")
    Call<GetUserInstapointsAndCouponsResponse> getUserInstapointsAndCoupons(
            @Header("x-parse-session-token") String token,
            @Body GetInstaPointsAndCouponsParameters parameters
    );

    /**
     * Bare GetTotalInstapointsResponse reply.
     */
    @POST("functions/getTotalInstapoints")
    Call<GetTotalInstapointsResponse> getTotalInstapoints(
            @Header("x-parse-session-token") String token,
            @Body GetTotalInstapointsParameters parameters
    );

    /**
     * Bare InstapointsFromPhoneResponse reply.
     */
    @POST("functions/getInstapointsFromPhone")
    Call<InstapointsFromPhoneResponse> getInstapointsFromPhone(
            @Header("x-parse-session-token") String token,
            @Body GetInstapointsFromPhoneParameters parameters
    );

    /**
     * Bare GetUserDocumentsResponse reply.
     */
    @POST("functions/getUserDocuments")
    Call<GetUserDocumentsResponse> getUserDocuments(
            @Header("x-parse-session-token") String token,
            @Body GetUserDocumentsParameters parameters
    );

    /**
     * The wrapper's payload is a List of Subcategory, built element by element from the full
     * generic type.
     */
    @POST("functions/getSubcategoriesByCategory")
    Call<GenericDataResultInitial<List<Subcategory>>> getSubcategoriesByCategory(
            @Header("x-parse-session-token") String token,
            @Body GetSubcategoriesByCategoryParameters parameters
    );

    /**
     * The reply is the pojo Country model inside the wrapper.
     */
    @POST("functions/getCountryByIdOrCode")
    Call<GenericDataResultInitial<Country>> getCountryByIdOrCode(
            @Header("x-parse-session-token") String token,
            @Body GetCountryByIdOrCodeParameters parameters
    );

    /**
     * Raw ResponseBody reply, which must be closed after reading.
     */
    @POST("functions/submitTowerRequest")
    Call<ResponseBody> submitTowerRequest(
            @Header("x-parse-session-token") String token,
            @Body TowerRequestParameters parameters
    );

    /**
     * Reads CheckUserValidityResult inside the wrapper.
     */
    @POST("functions/checkUserValidity")
    Call<GenericDataResultInitial<CheckUserValidityResult>> checkUserValidity(
            @Header("x-parse-session-token") String token,
            @Body CheckUserValidityHelper parameters
    );

    /**
     * Reads CalculateExpectedDeliveryResponse inside the wrapper.
     */
    @POST("functions/calculateExpectedDelivery")
    Call<GenericDataResultInitial<CalculateExpectedDeliveryResponse>> calculateExpectedDelivery(
            @Header("x-parse-session-token") String token,
            @Body CalculateExpectedDeliveryParameters parameters
    );

    /**
     * The path spells Timeslots with a lowercase s, while the parameter and reply types use
     * TimeSlots; only the path casing matters to the server.
     */
    @POST("functions/getAvailableTimeslots")
    Call<GenericDataResultInitial<AvailableTimeSlotsResponse>> getAvailableTimeslots(
            @Header("x-parse-session-token") String token,
            @Body GetAvailableTimeSlotsParameters parameters
    );

    /**
     * Wrapped JsonElement payload: the outer shape is typed and the inner data is read by hand.
     */
    @POST("functions/submitUsersDataForFormBanner")
    Call<GenericDataResultInitial<JsonElement>> submitUsersDataForFormBanner(
            @Header("x-parse-session-token") String token,
            @Body SubmitDataForBannersParameters parameters
    );

    /**
     * Form-encoded variant. systemInfo and supportedActions are sent as the toString text of the
     * JSONObject and JSONArray, so an array of two strings x and y goes out as
     * supportedActions=["x","y"], percent-encoded. Null values are left out of the form.
     */
    @POST("functions/getOptionsForAutomateHandleFailedOnlineOrder")
    @FormUrlEncoded
    Call<RetrofitResponseOptionsForFailedOnlineOrder> getOptionsForFailedOnlineOrderForm(
            @Header("x-parse-session-token") String token,
            @Field("systemInfo") JSONObject systemInfo,
            @Field("orderId") String orderId,
            @Field("language") String language,
            @Field("supportedActions") JSONArray supportedActions
    );

    /**
     * JSON-body variant of the same function, with a typed reply instead of the form variant's
     * RetrofitResponseOptionsForFailedOnlineOrder. getOptionsForAutomateHandleFailedOnlineOrder
     * below repeats it.
     */
    @POST("functions/getOptionsForAutomateHandleFailedOnlineOrder")
    Call<GetOptionsForFailedOnlineOrderResponse> getOptionsForFailedOnlineOrder(
            @Header("x-parse-session-token") String token,
            @Body GetOptionsForFailedOnlineOrderParameters parameters
    );

    /**
     * The endpoint of getOptionsForFailedOnlineOrder under the name the repositories call.
     */
    @POST("functions/getOptionsForAutomateHandleFailedOnlineOrder")
    Call<GetOptionsForFailedOnlineOrderResponse> getOptionsForAutomateHandleFailedOnlineOrder(
            @Header("x-parse-session-token") String token,
            @Body GetOptionsForFailedOnlineOrderParameters parameters
    );

    /**
     * Takes an UpdateInstallationHelper and reads the wrapped ManageDeviceInstallationResult;
     * submitInstallation below is its twin.
     */
    @POST("functions/manageDeviceInstallation")
    Call<GenericDataResultInitial<ManageDeviceInstallationResult>> manageDeviceInstallation(
            @Header("x-parse-session-token") String token,
            @Body UpdateInstallationHelper parameters
    );

    /**
     * The endpoint of manageDeviceInstallation under the name the repositories call.
     */
    @POST("functions/manageDeviceInstallation")
    Call<GenericDataResultInitial<ManageDeviceInstallationResult>> submitInstallation(
            @Header("x-parse-session-token") String token,
            @Body UpdateInstallationHelper parameters
    );

    /**
     * Raw ResponseBody reply that must be closed by the caller.
     */
    @POST("functions/deleteUsersSearches")
    Call<ResponseBody> deleteUsersSearches(
            @Header("x-parse-session-token") String token,
            @Body DeleteUsersSearchesParameters parameters
    );

    /**
     * The function path is getCustomOptions regardless of this method's spelling; getCustomOptions
     * below sends the identical request.
     */
    @POST("functions/getCustomOptions")
    Call<ProductCustomOptions> getCustomeOptions(
            @Header("x-parse-session-token") String token,
            @Body GetCustomOptionsParameters parameters
    );

    /**
     * The endpoint of getCustomeOptions under the name the repositories call.
     */
    @POST("functions/getCustomOptions")
    Call<ProductCustomOptions> getCustomOptions(
            @Header("x-parse-session-token") String token,
            @Body GetCustomOptionsParameters parameters
    );

    /**
     * Takes no token header, and the request body is the caller's OkHttp RequestBody sent
     * unconverted, with the content type that body carries. filename fills the path segment and is
     * percent-encoded, so a b.jpg becomes files/a%20b.jpg.
     */
    @POST("files/{filename}")
    Call<UploadFileResponse> uploadFile(
            @Path("filename") String filename,
            @Body RequestBody file
    );

    /**
     * Posts SaveDeviceLogsParameters to saveDeviceLogs. This is a different function and parameter
     * type from saveMobileDeviceLog below, which is easy to confuse with it.
     */
    @POST("functions/saveDeviceLogs")
    Call<ResponseBody> saveDeviceLogs(
            @Header("x-parse-session-token") String token,
            @Body SaveDeviceLogsParameters parameters
    );

    /**
     * The function name is singular, while the twin saveMobileDeviceLogs below is plural; both
     * send the same request.
     */
    @POST("functions/saveMobileDeviceLog")
    Call<ResponseBody> saveMobileDeviceLog(
            @Header("x-parse-session-token") String token,
            @Body SaveMobileDeviceLogsParameters parameters
    );

    /**
     * The endpoint of saveMobileDeviceLog under the name the repositories call.
     */
    @POST("functions/saveMobileDeviceLog")
    Call<ResponseBody> saveMobileDeviceLogs(
            @Header("x-parse-session-token") String token,
            @Body SaveMobileDeviceLogsParameters parameters
    );

    /**
     * Reads EditMyUserResult inside the wrapper; editing sends the EditMyUserHelper fields the
     * caller set.
     */
    @POST("functions/editMyUser")
    Call<GenericDataResultInitial<EditMyUserResult>> editMyUser(
            @Header("x-parse-session-token") String token,
            @Body EditMyUserHelper parameters
    );

    /**
     * Its parameter type comes from the gdpr package rather than the helpers package;
     * changeNotificationPrefs below is its twin.
     */
    @POST("functions/changeUserNotificationPreference")
    Call<GenericDataResultInitial<JsonElement>> changeUserNotificationPreference(
            @Header("x-parse-session-token") String token,
            @Body ChangeNotificationPrefsParameters parameters
    );

    /**
     * The endpoint of changeUserNotificationPreference under the name the repositories call.
     */
    @POST("functions/changeUserNotificationPreference")
    Call<GenericDataResultInitial<JsonElement>> changeNotificationPrefs(
            @Header("x-parse-session-token") String token,
            @Body ChangeNotificationPrefsParameters parameters
    );

    /**
     * Reads ShopDataResult inside the wrapper.
     */
    @POST("functions/getShopData")
    Call<GenericDataResultInitial<ShopDataResult>> getShopData(
            @Header("x-parse-session-token") String token,
            @Body ShopDataParameters parameters
    );

    /**
     * Takes GetBannerProductsParameters but reads the same wrapped CategoryDataResult as
     * getCategoryData.
     */
    @POST("functions/getShopTargettedProducts")
    Call<GenericDataResultInitial<CategoryDataResult>> getShopTargettedProducts(
            @Header("x-parse-session-token") String token,
            @Body GetBannerProductsParameters parameters
    );

    /**
     * Posts to the V2 function; getProductsAlternatives below drops the suffix from its name but
     * sends the same request.
     */
    @POST("functions/getProductsAlternativesV2")
    Call<GenericDataResultInitial<CategoryDataResult>> getProductsAlternativesV2(
            @Header("x-parse-session-token") String token,
            @Body GetAlternativeProductsParameters parameters
    );

    /**
     * The endpoint of getProductsAlternativesV2 under the name the repositories call.
     */
    @POST("functions/getProductsAlternativesV2")
    Call<GenericDataResultInitial<CategoryDataResult>> getProductsAlternatives(
            @Header("x-parse-session-token") String token,
            @Body GetAlternativeProductsParameters parameters
    );

    /**
     * Posts to multiSearch_alternativeSearches and reads a bare MultiSearchAlternativeResponse;
     * multiSearchAlternativeSearches below is its twin.
     */
    @POST("functions/multiSearch_alternativeSearches")
    Call<MultiSearchAlternativeResponse> multiSearchAlternativeResponse(
            @Header("x-parse-session-token") String token,
            @Body MultiSearchParameters parameters
    );

    /**
     * The endpoint of multiSearchAlternativeResponse under the name the repositories call.
     */
    @POST("functions/multiSearch_alternativeSearches")
    Call<MultiSearchAlternativeResponse> multiSearchAlternativeSearches(
            @Header("x-parse-session-token") String token,
            @Body MultiSearchParameters parameters
    );

    /**
     * The method name is plural, while the function and its twin below are singular; the payload
     * is a List of SearchClientsResultItem.
     */
    @POST("functions/getClientsBasedOnTag")
    Call<GenericDataResultInitial<List<SearchClientsResultItem>>> getClientsBasedOnTags(
            @Header("x-parse-session-token") String token,
            @Body GetClientsBasedOnTagParameters parameters
    );

    /**
     * The endpoint of getClientsBasedOnTags under the name the repositories call.
     */
    @POST("functions/getClientsBasedOnTag")
    Call<GenericDataResultInitial<List<SearchClientsResultItem>>> getClientsBasedOnTag(
            @Header("x-parse-session-token") String token,
            @Body GetClientsBasedOnTagParameters parameters
    );

    /**
     * Returns the same wrapped list of SearchClientsResultItem as getClientsBasedOnTag, so one
     * result handler serves both.
     */
    @POST("functions/searchClients")
    Call<GenericDataResultInitial<List<SearchClientsResultItem>>> searchClients(
            @Header("x-parse-session-token") String token,
            @Body SearchClientsParameters parameters
    );

    /**
     * Reads InstallationWrapper inside the wrapper; postFetchInstallation below is its twin.
     */
    @POST("functions/fetchDeviceInstallation")
    Call<GenericDataResultInitial<InstallationWrapper>> fetchDeviceInstallation(
            @Header("x-parse-session-token") String token,
            @Body FetchInstallationHelper parameters
    );

    /**
     * The endpoint of fetchDeviceInstallation under the name the repositories call.
     */
    @POST("functions/fetchDeviceInstallation")
    Call<GenericDataResultInitial<InstallationWrapper>> postFetchInstallation(
            @Header("x-parse-session-token") String token,
            @Body FetchInstallationHelper parameters
    );

    /**
     * Shares CanAddItemsHelper and CanAddItemsResults with startAddItems, so the same request
     * object and result handling serve both steps.
     */
    @POST("functions/canAddItems")
    Call<CanAddItemsResults> canAddItems(
            @Header("x-parse-session-token") String token,
            @Body CanAddItemsHelper parameters
    );

    /**
     * Same request and reply types as canAddItems; only the function path differs.
     */
    @POST("functions/startAddItems")
    Call<CanAddItemsResults> startAddItems(
            @Header("x-parse-session-token") String token,
            @Body CanAddItemsHelper parameters
    );

    /**
     * The wrapped payload is typed as a Gson JsonObject, so callers read it by key.
     */
    @POST("functions/submitAddItems")
    Call<GenericDataResultInitial<JsonObject>> submitAddItems(
            @Header("x-parse-session-token") String token,
            @Body SubmitAddItemsParameters parameters
    );

    /**
     * Sends only the shared system-info body and reads a bare CreditCardsResponse.
     */
    @POST("functions/getAllCreditCardInfoForMobile")
    Call<CreditCardsResponse> getAllCreditCardInfoForMobile(
            @Header("x-parse-session-token") String token,
            @Body GenericSystemInfoParameters parameters
    );

    /**
     * Takes PrescriptionParameters and reads a single CategoryDataProduct inside the wrapper.
     */
    @POST("functions/getProductPlaceholder")
    Call<GenericDataResultInitial<CategoryDataProduct>> getProductPlaceholder(
            @Header("x-parse-session-token") String token,
            @Body PrescriptionParameters parameters
    );

    /**
     * Reads InviteUserResult inside the wrapper.
     */
    @POST("functions/inviteUser")
    Call<GenericDataResultInitial<InviteUserResult>> inviteUser(
            @Header("x-parse-session-token") String token,
            @Body InviteUserParameters parameters
    );

    /**
     * Reads CancelOrderResult inside the wrapper.
     */
    @POST("functions/cancelOrder")
    Call<GenericDataResultInitial<CancelOrderResult>> cancelOrder(
            @Header("x-parse-session-token") String token,
            @Body CancelOrderParameters parameters
    );

    /**
     * One function both creates and modifies delivery details, and it reads a wrapped
     * DDResponseResult.
     */
    @POST("functions/createModifyDeliveryDetails")
    Call<GenericDataResultInitial<DDResponseResult>> createModifyDeliveryDetails(
            @Header("x-parse-session-token") String token,
            @Body DeliveryDetailsParameters parameters
    );

    /**
     * Uses GenericDataResultInitialWithErrorObject instead of GenericDataResultInitial, as does
     * getClientOrDeliveryDetailsForDynamicLink, so replies of these two calls are unwrapped with
     * that other wrapper type.
     */
    @POST("functions/getAddressesForVerticalLink")
    Call<GenericDataResultInitialWithErrorObject<List<DeliveryDetails>>> getAddressesForVerticalLink(
            @Header("x-parse-session-token") String token,
            @Body GetAddressesForVerticalLinkParameters parameters
    );

    /**
     * Sends the shared system-info body and reads a wrapped GDPRResponse; getGDPRHtml below is its
     * twin.
     */
    @POST("functions/gdprConsentHtml")
    Call<GenericDataResultInitial<GDPRResponse>> gdprConsentHtml(
            @Header("x-parse-session-token") String token,
            @Body GenericSystemInfoParameters parameters
    );

    /**
     * The endpoint of gdprConsentHtml under the name the repositories call.
     */
    @POST("functions/gdprConsentHtml")
    Call<GenericDataResultInitial<GDPRResponse>> getGDPRHtml(
            @Header("x-parse-session-token") String token,
            @Body GenericSystemInfoParameters parameters
    );

    /**
     * Raw ResponseBody reply that the caller must close.
     */
    @POST("functions/saveMessage")
    Call<ResponseBody> saveMessage(
            @Header("x-parse-session-token") String token,
            @Body MessageHelperV2 parameters
    );

    /**
     * Uses the same error-object wrapper as getAddressesForVerticalLink.
     */
    @POST("functions/getClientOrDeliveryDetailsForDynamicLink")
    Call<GenericDataResultInitialWithErrorObject<ClientsOrDeliveryDetailsResponse>> getClientOrDeliveryDetailsForDynamicLink(
            @Header("x-parse-session-token") String token,
            @Body GetClientsOrDeliveryDetailsDynamicLinkHelper parameters
    );

    /**
     * Reads DeliveryDetailsDataResult directly, not through a wrapper.
     */
    @POST("functions/fetchDeliveryDetails")
    Call<DeliveryDetailsDataResult> fetchDeliveryDetails(
        @Header("x-parse-session-token") String token,
        @Body FetchDDHelper parameters
    );

    /**
     * Posts to instaAppBarcodeScan and reads a wrapped InstaBarcodeScanResponse;
     * getProductFromBarcode below is its twin.
     */
    @POST("functions/instaAppBarcodeScan")
    Call<GenericDataResultInitial<InstaBarcodeScanResponse>> getInstaBarcodeScan(
        @Header("x-parse-session-token") String token,
        @Body InstaScanProductHelper parameters
    );

    /**
     * The endpoint of getInstaBarcodeScan under the name the repositories call.
     */
    @POST("functions/instaAppBarcodeScan")
    Call<GenericDataResultInitial<InstaBarcodeScanResponse>> getProductFromBarcode(
        @Header("x-parse-session-token") String token,
        @Body InstaScanProductHelper parameters
    );

    /**
     * Like the other fashion and wishlist calls that follow, it takes a free-form JsonObject and
     * returns an untyped JsonElement. Request keys and reply layout are therefore checked only in
     * calling code.
     */
    @POST("functions/searchFashionProducts")
    Call<JsonElement> searchFashionProducts(
        @Header("x-parse-session-token") String token,
        @Body JsonObject parameters
    );

    /**
     * Free-form JsonObject request and untyped JsonElement reply.
     */
    @POST("functions/getFashionProduct")
    Call<JsonElement> getFashionProduct(
        @Header("x-parse-session-token") String token,
        @Body JsonObject parameters
    );

    /**
     * Free-form JsonObject request and untyped JsonElement reply.
     */
    @POST("functions/getFashionItems")
    Call<JsonElement> getFashionItems(
        @Header("x-parse-session-token") String token,
        @Body JsonObject parameters
    );

    /**
     * Free-form JsonObject request and untyped JsonElement reply.
     */
    @POST("functions/getFashionCategoryProducts")
    Call<JsonElement> getFashionCategoryProducts(
        @Header("x-parse-session-token") String token,
        @Body JsonObject parameters
    );

    /**
     * Free-form JsonObject request; the wishlist arrives as an untyped tree.
     */
    @POST("functions/getWishlist")
    Call<JsonElement> getWishlist(
        @Header("x-parse-session-token") String token,
        @Body JsonObject parameters
    );

    /**
     * Free-form JsonObject request; which item is added is decided by the keys the caller sets.
     */
    @POST("functions/addToWishlist")
    Call<JsonElement> addToWishlist(
        @Header("x-parse-session-token") String token,
        @Body JsonObject parameters
    );

    /**
     * Free-form JsonObject request and untyped reply, matching addToWishlist.
     */
    @POST("functions/removeFromWishlist")
    Call<JsonElement> removeFromWishlist(
        @Header("x-parse-session-token") String token,
        @Body JsonObject parameters
    );

}
