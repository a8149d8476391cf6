/*
 * Holds the app's remote configuration as Gson maps it from JSON, and reads individual settings
 * out of it. Most fields stay raw JsonObject trees. Each getter walks a fixed key path with safe
 * calls and returns a built-in default when any key on the path is missing. A key that is present
 * but holds the wrong JSON type is not defaulted: Gson's asJsonObject, asBoolean or asInt call
 * throws instead. The getters keep no state between calls, so they can be called in any order.
 */
package com.dradavo.instashop.models.pojo_models

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Field names follow the JSON keys, except that the key "AndroidInfo" maps to androidInfo.
 * ageRestriction is kept as a String, while maxOrderSize is an Int.
 */
data class Config(

		@Expose
		@SerializedName("orders")
		private var orders: JsonObject? = null,

		@Expose
		@SerializedName("adminPanel")
		private val adminPanel: JsonObject? = null,

		@Expose
		@SerializedName("superAdmins")
		private val superAdmins: ArrayList<String>? = null,

		@Expose
		@SerializedName("features")
		private val features: JsonObject? = null,

		@Expose
		@SerializedName("cartRestoration")
		private val cartRestoration: JsonObject? = null,

		@Expose
		@SerializedName("phoneAuthV2")
		private val phoneAuthV2: JsonObject? = null,

		@Expose
		@SerializedName("AndroidInfo")
		private val androidInfo: JsonObject? = null,

		@Expose
		@SerializedName("ageRestriction")
		private val ageRestriction: String = "18",

		@Expose
		@SerializedName("maxOrderSize")
		private val maxOrderSize: Int = 200,

		@Expose
		@SerializedName("defaultSubstitution")
		private val defaultSubstitution: JsonObject? = null,

		@Expose
		@SerializedName("countryCode")
		val countryCode: String? = null
) {

	/**
	 * For this to be true, the JSON must hold
	 * features.smartSearch.production.predictiveSuggestions.enabled.android = true. Missing any
	 * step on that path gives false.
	 */
	fun isSmartSearchPredictiveSuggestionsEnabled(): Boolean = features
			?.get("smartSearch")?.asJsonObject
			?.get("production")?.asJsonObject
			?.get("predictiveSuggestions")?.asJsonObject
			?.get("enabled")?.asJsonObject
			?.get("android")?.asBoolean ?: false

	/**
	 * Uses the same smartSearch.production object as the predictive-suggestion and page-size
	 * getters. When recentSearchResults is absent, it returns 6.
	 */
	fun getRecentSearchResultCount(): Int = features
			?.get("smartSearch")?.asJsonObject
			?.get("production")?.asJsonObject
			?.get("recentSearchResults")?.asInt ?: 6

	fun shouldShowMapBoxInSuggestNearestAddress(): Boolean = androidInfo
			?.get("showMapBoxInSuggestNearestAddressV2")?.asBoolean ?: false

	fun shouldSaveDeviceLogs(): Boolean = androidInfo
			?.get("shouldSaveDeviceLogs")?.asBoolean ?: false

	fun isAdminPanelAndroidEnabled(): Boolean = adminPanel
			?.get("android")?.asBoolean ?: false

	fun isDiscountsEnabled(): Boolean = features
			?.get("discounts")?.asJsonObject
			?.get("production")?.asJsonObject
			?.get("enabled")?.asJsonObject
			?.get("android")?.asBoolean ?: false

	/**
	 * Here production is itself the boolean, not an object holding enabled.android as in the
	 * features flags.
	 */
	fun shouldShowLogoutOption(): Boolean = androidInfo
			?.get("showLogoutOptionV2")?.asJsonObject
			?.get("production")?.asBoolean ?: false

	fun getSuperAdmins(): ArrayList<String>? = superAdmins

	fun isUploadImageFromReportEnabled(): Boolean = features
			?.get("uploadImageFromReport")?.asJsonObject
			?.get("production")?.asJsonObject
			?.get("enabled")?.asJsonObject
			?.get("android")?.asBoolean ?: false

	fun shouldUseMapBoxDirections(): Boolean = androidInfo
			?.get("useMapBoxDirections")?.asBoolean ?: false

	/**
	 * Returns the value exactly as configured. The default "FFFFFF" has no leading '#', so callers
	 * must handle that format.
	 */
	fun getAddButtonTextColour(): String = features?.get("canAddItemsOrder")?.asJsonObject
			?.get("production")?.asJsonObject
			?.get("addButton")?.asJsonObject
			?.get("enabledTextColour")?.asString ?: "FFFFFF"


	fun getAgeRestriction() = ageRestriction

	fun getBadgeDisappearanceDelay(): Int = orders?.get("badgeDisappearanceDelay")?.asInt ?: 180

	/** How long, in minutes, an instant order counts as recent; 30 when the config has no value. */
	val instantOrdersMinutes: Int get() = orders?.get("instantOrdersMinutes")?.asInt ?: 30

	/**
	 * Unlike the other feature flags, this one defaults to true, so adding items stays on unless
	 * the config turns it off.
	 */
	fun isAddItemsOrderEnabled(): Boolean = features
			?.get("canAddItemsOrder")?.asJsonObject
			?.get("production")?.asJsonObject
			?.get("enabled")?.asJsonObject
			?.get("android")?.asBoolean ?: true

	/**
	 * cartRestoration is a top-level object, so the path starts at production rather than going
	 * through features.
	 */
	fun isCartRestorationEnabled() = cartRestoration
			?.get("production")?.asJsonObject
			?.get("enabled")?.asJsonObject
			?.get("android")?.asBoolean ?: false

	fun getClientSearchDebounce(): Double =
			features?.get("clientSearch")?.asJsonObject
					?.get("production")?.asJsonObject
					?.get("debounce")?.asDouble ?: 0.3

	fun getFastSuperStoreClientsPerPage(): Int =
			features?.get("fastSuperStore")?.asJsonObject
					?.get("production")?.asJsonObject
					?.get("clientsPerPage")?.asInt ?: 50

	fun isProductImageAnalyzerEnabled(): Boolean = features
			?.get("productImageAnalyzer")?.asJsonObject
			?.get("production")?.asJsonObject
			?.get("enabled")?.asJsonObject
			?.get("android")?.asBoolean ?: false

	fun getDefaultQueryNumber(): Int = features
			?.get("smartSearch")?.asJsonObject
			?.get("production")?.asJsonObject
			?.get("predictiveSuggestions")?.asJsonObject
			?.get("defaultQueryNumber")?.asInt ?: 5

	/**
	 * Returns null, not an empty array, when phoneAuthV2 or its demoPhoneNumbers key is absent.
	 */
	fun getDemoPhoneNumbers(): JsonArray? = phoneAuthV2?.get("demoPhoneNumbers")?.asJsonArray

	/**
	 * Reads the same discounts.production object that isDiscountsEnabled and getInvitationPoints
	 * also read.
	 */
	fun getDiscountExpirationWarningDays(): Int = features?.get("discounts")?.asJsonObject
			?.get("production")?.asJsonObject
			?.get("expirationWarningDays")?.asInt ?: 7

	/**
	 * Reads the nested flag androidInfo.play_store_update.force_update.
	 */
	fun isForceUpdate() = androidInfo
			?.get("play_store_update")?.asJsonObject
			?.get("force_update")?.asBoolean ?: false


	fun isInstabugEnabled(): Boolean = features
			?.get("instabug")?.asJsonObject
			?.get("production")?.asJsonObject
			?.get("enabled")?.asJsonObject
			?.get("android")?.asBoolean ?: false

	fun getInvitationPoints(): Int = features?.get("discounts")?.asJsonObject
			?.get("production")?.asJsonObject
			?.get("invitationBtn")?.asJsonObject
			?.get("invitationPoints")?.asInt ?: 14

	fun getIpifyUrl(): String = androidInfo?.get("ipify")?.asString ?: "https://api.ipify.org/?format=json"

	fun getSmartSearchPageSize(): Int = features
			?.get("smartSearch")?.asJsonObject
			?.get("production")?.asJsonObject
			?.get("pageSize")?.asInt ?: 20

	fun getLoginCodeDigits(): Int = androidInfo?.get("loginCodeDigits")?.asInt ?: 6


	/**
	 * Defaults to true, so login stays available when the key or the androidInfo object is
	 * missing.
	 */
	fun isLoginEnabled(): Boolean = androidInfo?.get("loginEnabled")?.asJsonObject?.get("production")?.asBoolean ?: true

	/**
	 * Has no default and returns null when the token is not configured.
	 */
	fun getMapBoxAccessToken(): String? = androidInfo?.get("MAPBOX_ACCESS_TOKEN")?.asString

	/**
	 * Shares uploadImageFromReport.production with isUploadImageFromReportEnabled. It falls back
	 * to 1000 when maxImageSize is absent.
	 */
	fun getMaxImageSize() = features?.get("uploadImageFromReport")?.asJsonObject
			?.get("production")?.asJsonObject
			?.get("maxImageSize")?.asInt ?: 1000

	// Leaves out defaultSubstitution
	override fun toString(): String =
			"Config(orders=$orders, adminPanel=$adminPanel, superAdmins=$superAdmins, features=$features" +
					", cartRestoration=$cartRestoration, phoneAuthV2=$phoneAuthV2, AndroidInfo=$androidInfo, ageRestriction='$ageRestriction" +
					"', maxOrderSize=$maxOrderSize)"

	fun getMaxOrderSize() = maxOrderSize

	/**
	 * Returns 0 when online_version is missing.
	 */
	fun getOnlineVersion() = androidInfo?.get("online_version")?.asInt ?: 0

	fun getAutoRefreshInterval(): Int = orders?.get("autoRefreshInterval")?.asInt ?: 30

	fun getOrderHistoryPageSize(): Int = features
			?.get("orderHistoryPagination")?.asJsonObject
			?.get("production")?.asJsonObject
			?.get("pageSize")?.asInt ?: 4

	/**
	 * In phoneAuthV2, production holds a plain string naming the provider, not an object. When
	 * that key is absent, it returns "twilio".
	 */
	fun getPhoneAuthProvider(): String = phoneAuthV2?.get("production")?.asString ?: "twilio"

	/**
	 * This is the deepest path in the class:
	 * features.splashScreen.animated.production.enabled.android. It returns false if any level is
	 * missing.
	 */
	fun isSplashScreenAnimated() = features?.get("splashScreen")?.asJsonObject
			?.get("animated")?.asJsonObject
			?.get("production")?.asJsonObject
			?.get("enabled")?.asJsonObject
			?.get("android")?.asBoolean ?: false
}
