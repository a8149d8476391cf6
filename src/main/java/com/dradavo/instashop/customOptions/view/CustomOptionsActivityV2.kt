/*
 * Builds the product options screen. A companion builder packs product, pricing and context values
 * into an Intent as extras. On creation the activity reads each value back and passes it to a
 * CustomOptionsFragment in the fragmentLayout container. createForProduct derives prices, discount
 * and display fields from a CategoryDataProduct and the selected client, then hands off to
 * createWithProductDetails, which writes the extras; createFromGroupOption writes a much smaller
 * set for a nested group option. The key constants are shared by the writers and readIntentExtras,
 * so each key's value type must match between putExtra and the getter that reads it.
 */
package com.dradavo.instashop.customOptions.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.extensions.getLocalizedTitle
import com.dradavo.instashop.extensions.roundTo
import com.dradavo.instashop.extensions.show
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.AppUtils
import com.dradavo.instashop.utils.PreferencesHelper
import com.dradavo.instashop.databinding.ActivityCustomOptionsBinding

/**
 * The toolbar's left button and a back press both close the screen the same way. The right button
 * reloads the hosted fragment, and the window is marked secure when the login repository asks for
 * it.
 */
class CustomOptionsActivityV2 : AppCompatActivity() {

    private lateinit var baseApplication: BaseApplication
    private lateinit var binding: ActivityCustomOptionsBinding
    /**
     * Points at the fragment that is actually in the container: readIntentExtras first builds a
     * new instance, then swaps in a restored one if the fragment manager already holds it.
     */
    private lateinit var fragment: CustomOptionsFragment

    /**
     * Filled from the favourite key, which createWithProductDetails writes from the product's
     * rating, and is 0 when the extra is absent. It is stored here but not passed to the fragment.
     */
    private var isFavorite: Int? = null

    /**
     * Order matters here. baseApplication must be set before applySecureFlag, because the secure
     * check builds a LoginRepository from it. The binding must exist before setupActionButtons
     * touches the toolbar views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseApplication = application as BaseApplication
        binding = DataBindingUtil.setContentView(this, R.layout.activity_custom_options)
        applySecureFlag()
        setupActionButtons()
        readIntentExtras()
    }

    /**
     * Does not call super. finishWithResult calls finish itself, so the result is set before the
     * activity closes.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen view on every resume, not only on first creation, so coming back from
        // another screen counts again.
        baseApplication.trackScreenView("CustomOptionsActivityV2", this, null)
    }

    /**
     * FLAG_SECURE is a standard Android window flag that blocks screenshots and hides the window
     * content from non-secure displays and the recent-apps preview.
     */
    private fun applySecureFlag() {
        if (isCustomOptionsViewEnabled()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    private fun setupActionButtons() {
        binding.toolbar.leftActionButton.setImageResource(R.drawable.ic_return_36)
        // The method reference fits View.OnClickListener because onCloseButtonClick takes the
        // clicked View, which it ignores.
        binding.toolbar.leftActionButton.setOnClickListener(::onCloseButtonClick)

        binding.toolbar.rightActionButton.show()
        binding.toolbar.rightActionButton.setImageResource(R.drawable.order_refresh_button_2_bkg)
        // The refresh click goes through AppUtils.setOnSafeClickListener rather than a plain
        // listener; the lambda ignores the view it gets.
        AppUtils.setOnSafeClickListener(binding.toolbar.rightActionButton) { refreshFragment() }
    }

    private fun onCloseButtonClick(view: View) {
        finishWithResult()
    }

    private fun refreshFragment() {
        // Guards the lateinit field, because reading it before assignment throws
        // UninitializedPropertyAccessException.
        if (::fragment.isInitialized) {
            fragment.refresh()
        }
    }

    /**
     * The admin flag comes from the MY_GLOBAL_SETTINGS preferences and is false when the key is
     * missing. It and the screen name "customOptionsView" go to shouldSecureScreen, whose answer
     * decides the secure flag.
     */
    private fun isCustomOptionsViewEnabled() = LoginRepository(baseApplication).shouldSecureScreen("customOptionsView", PreferencesHelper.getSharedPreferences("MY_GLOBAL_SETTINGS", applicationContext).getBoolean("isAdmin", false))

    /**
     * Both close paths end here. The result Intent carries no extras, so the caller learns only
     * that the screen closed with RESULT_OK.
     */
    private fun finishWithResult() {
        val returnIntent = Intent()
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Reads every extra with a fallback for a missing key, then builds the fragment from them, or
     * reuses one the fragment manager restored. Missing extras become these defaults, which is how
     * the smaller group-option intent still produces a full argument list.
     */
    private fun readIntentExtras() {
        // -155 marks an extra that was not passed, which is then read as null
        val productDiscountDefaultValue = -155
        // Example: createWithProductDetails writes the discount only when it is non-null, so a
        // null discount leaves the key absent. getIntExtra then returns -155, and takeIf turns
        // that into null. A real discount of exactly -155 would also come back as null.
        val productDiscount: Int? = intent.getIntExtra(INTENT_PRODUCT_DISCOUNT_KEY, productDiscountDefaultValue).takeIf { it != productDiscountDefaultValue }
        val productOldPriceDefaultValue = -155.0
        // Same scheme for doubles. For a product opened without a client, createForProduct's old
        // price is null, the extra is skipped, and the read gives -155.0, which takeIf maps to
        // null.
        val productOldPrice: Double? = intent.getDoubleExtra(INTENT_PRODUCT_OLD_PRICE_KEY, productOldPriceDefaultValue).takeIf { it != productOldPriceDefaultValue }
        val productMinPriceDefaultValue = -155.0
        val productMinPrice: Double? = intent.getDoubleExtra(INTENT_PRODUCT_MIN_PRICE_KEY, productMinPriceDefaultValue).takeIf { it != productMinPriceDefaultValue }
        val intentClientKeyDefaultValue = -1L
        // -1L is the same "no client" marker that createForProduct checks before looking up a
        // client.
        val intentClientKey = intent.getLongExtra(INTENT_CLIENT_KEY, intentClientKeyDefaultValue)
        // False when absent. This applies to createFromGroupOption intents, and to product intents
        // built without this optional flag.
        val shouldShowSubstitutionCheckbox = intent.getBooleanExtra(INTENT_SHOULD_SHOW_SUBSTITUTION_CHECKBOX_KEY, false)

        val checkBoxIsChecked = intent.getBooleanExtra(INTENT_CHECKBOX_IS_CHECKED_KEY, false)

        val missingProductId = intent.getStringExtra(INTENT_MISSING_PRODUCT_ID_KEY)

        val missingProductTitle = intent.getStringExtra(INTENT_MISSING_PRODUCT_TITLE_KEY)

        // The group and option IDs are written only by createFromGroupOption. For intents built by
        // the product builders, they read as null.
        val groupID = intent.getStringExtra(INTENT_GROUP_ID_KEY)
        val optionID = intent.getStringExtra(INTENT_OPTION_ID_KEY)
        val uniqueID = intent.getStringExtra(INTENT_UNIQUE_ID_KEY)

        val productID = intent.getStringExtra(INTENT_PRODUCT_ID_KEY)
        val productImage = intent.getStringExtra(INTENT_PRODUCT_IMAGE_KEY)
        val productOriginalImage = intent.getStringExtra(INTENT_PRODUCT_ORIGINAL_IMAGE_KEY)
        // Falls back to 0 when absent. Although typed Int?, the value is never null here, because
        // getIntExtra returns a plain Int.
        val productImageHasBackground: Int? = intent.getIntExtra(INTENT_PRODUCT_IMAGE_HAS_BACKGROUND_KEY, 0)
        val areProductImagesZoomed: Boolean = intent.getBooleanExtra(INTENT_PRODUCT_IMAGE_IS_ZOOMED_KEY, false)

        val productTitle = intent.getStringExtra(INTENT_PRODUCT_TITLE_KEY)
        val productNonLocalizedTitle = intent.getStringExtra(INTENT_PRODUCT_NON_LOCALIZED_TITLE_KEY)
        val productPackagingInformation = intent.getStringExtra(INTENT_PRODUCT_PACKAGING_KEY)
        val productDimensionsInformation = intent.getStringExtra(INTENT_PRODUCT_DIMENSIONS_KEY)
        // A group-option intent carries no price or quantity, so these read as 0.0 and 0.
        val productPrice = intent.getDoubleExtra(INTENT_PRODUCT_PRICE_KEY, 0.0)
        val productQuantity = intent.getIntExtra(INTENT_PRODUCT_QUANTITY_KEY, 0)
        val productAgeRestricted = intent.getBooleanExtra(INTENT_PRODUCT_AGE_RESTRICTED_KEY, false)
        val productCustomOptionsJSONString = intent.getStringExtra(INTENT_CUSTOM_OPTIONS_JSON_STRING_KEY)
        val readOnly = intent.getBooleanExtra(INTENT_READ_ONLY_KEY, false)
        // Reads -1 when absent, so this Int? is non-null even when the caller gave no maximum.
        val maximumValidQuantity: Int? = intent.getIntExtra(INTENT_MAXIMUM_VALID_QUANTITY, -1)

        val expandProductDescription = intent.getBooleanExtra(INTENT_EXPAND_PRODUCT_DESCRIPTION__KEY, false)

        val searchQuery: String? = intent.getStringExtra(INTENT_SEARCH_QUERY_KEY)
        val categoryId: String? = intent.getStringExtra(INTENT_CATEGORY_ID__KEY)

        val customButtonTitle: String? = intent.getStringExtra(INTENT_CUSTOM_BUTTON_TITLE__KEY)
        // Defaults to true to match the builders' default for showQuantity. A group-option intent
        // therefore still shows the quantity.
        val showQuantity: Boolean = intent.getBooleanExtra(INTENT_SHOW_QUANTITY_KEY, true)

        val shouldAddProductToCart: Boolean = intent.getBooleanExtra(INTENT_SHOULD_ADD_PRODUCT_TO_CART_KEY, false)

        val shouldShowRelatedProducts: Boolean = intent.getBooleanExtra(INTENT_SHOULD_SHOW_RELATED_PRODUCTS_KEY, false)

        // Set by the builders: createWithProductDetails writes true only when it got a non-empty
        // description string, and createFromGroupOption writes false.
        val shouldFetchProductDescription: Boolean = intent.getBooleanExtra(INTENT_SHOULD_FETCH_PRODUCT_DESCRIPTION_KEY, false)

        // Defaults to false and position 0 when the product did not come from a related list.
        val isProductFromRelated: Boolean? = intent.getBooleanExtra(INTENT_IS_FROM_RELATED_OPTION, false)
        val positionInRelated: Int? = intent.getIntExtra(INTENT_POSITION_IN_RELATED, 0)
        val relatedSourceProductID = intent.getStringExtra(INTENT_RELATED_SOURCE_PRODUCT_ID)
        val sourceFamilyPair = intent.getStringExtra(INTENT_SOURCE_FAMILY_PAIR)
        val isFromDeepLink = intent.getBooleanExtra(INTENT_IS_FROM_DEEP_LINK, false)
        val clientId = intent.getStringExtra(INTENT_CLIENT_ID)

        // Only createFromGroupOption writes these two keys, so product intents leave them null.
        val rootProductId: String? = intent.getStringExtra(INTENT_ROOT_PRODUCT_ID)
        val pathWithGroupIdOptionId: String? = intent.getStringExtra(INTENT_PATH_WITH_GROUP_ID_OPTION_ID)

        // Kept in the field rather than passed to newInstance.
        isFavorite = intent.getIntExtra(INTENT_IS_FAVORITE_KEY, 0)

        // newInstance takes these values by position. Many neighbours share a type (String?,
        // Boolean, Int?), so swapping two arguments still compiles and sends the wrong value
        // silently. Keep this order in step with the fragment's parameter list.
        fragment = CustomOptionsFragment.newInstance(
            productDiscount,
            productOldPrice,
            productMinPrice,
            intentClientKey,
            shouldShowSubstitutionCheckbox,
            checkBoxIsChecked,
            missingProductId,
            missingProductTitle,
            groupID,
            optionID,
            uniqueID,
            productID,
            productImage,
            productOriginalImage,
            productImageHasBackground,
            areProductImagesZoomed,
            productTitle,
            productNonLocalizedTitle,
            productPackagingInformation,
            productDimensionsInformation,
            productPrice,
            productQuantity,
            productAgeRestricted,
            productCustomOptionsJSONString,
            shouldFetchProductDescription,
            readOnly,
            maximumValidQuantity,
            expandProductDescription,
            searchQuery,
            categoryId,
            customButtonTitle,
            showQuantity,
            shouldAddProductToCart,
            shouldShowRelatedProducts,
            isProductFromRelated,
            positionInRelated,
            relatedSourceProductID,
            sourceFamilyPair,
            isFromDeepLink,
            clientId,
            rootProductId,
            pathWithGroupIdOptionId
        )
        // Begin the transaction
        val restoredFragment = supportFragmentManager.findFragmentById(R.id.fragmentLayout) as? CustomOptionsFragment
        // After recreation, for example a rotation, the fragment manager has already put the
        // earlier fragment back in the container. Reusing it avoids stacking a second fragment,
        // and refresh then reaches the visible one. The instance built just above is dropped.
        if (restoredFragment != null) {
            fragment = restoredFragment
        } else {
            // Only the first creation commits. replace clears whatever sits in fragmentLayout
            // before adding this fragment.
            supportFragmentManager.beginTransaction().replace(R.id.fragmentLayout, fragment).commit()
        }
    }

    fun onProductRatingChanged(productRating: Int?) {
    }

    companion object {

        /**
         * Each key is both written by a builder below and read in readIntentExtras. Renaming a
         * key, or changing its value type on only one side, makes the read fall back to its
         * default without error.
         */
        private const val INTENT_PRODUCT_DISCOUNT_KEY = "CustomOptionsActivityV2.productDiscount"
        private const val INTENT_PRODUCT_OLD_PRICE_KEY = "CustomOptionsActivityV2.productOldPrice"
        private const val INTENT_PRODUCT_MIN_PRICE_KEY = "CustomOptionsActivityV2.productMinPrice"
        private const val INTENT_CLIENT_KEY = "com.dradavo.instashop.CustomOptionsActivityV2.clientKey"
        private const val INTENT_SHOULD_SHOW_SUBSTITUTION_CHECKBOX_KEY = "CustomOptionsActivityV2.shouldShowSubstitutionCheckbox"
        private const val INTENT_CHECKBOX_IS_CHECKED_KEY = "CustomOptionsActivityV2.checkBoxIsChecked"
        private const val INTENT_MISSING_PRODUCT_ID_KEY = "CustomOptionsActivityV2.missingProductID"
        private const val INTENT_MISSING_PRODUCT_TITLE_KEY = "CustomOptionsActivityV2.missingProductTitle"
        private const val INTENT_GROUP_ID_KEY = "com.dradavo.instashop.CustomOptionsActivityV2.groupID"
        private const val INTENT_OPTION_ID_KEY = "com.dradavo.instashop.CustomOptionsActivityV2.optionID"
        private const val INTENT_UNIQUE_ID_KEY = "com.dradavo.instashop.CustomOptionsActivityV2.uniqueID"
        private const val INTENT_PRODUCT_ID_KEY = "com.dradavo.instashop.CustomOptionsActivityV2.productID"
        private const val INTENT_PRODUCT_IMAGE_KEY = "com.dradavo.instashop.CustomOptionsActivityV2.productImage"
        private const val INTENT_PRODUCT_ORIGINAL_IMAGE_KEY = "com.dradavo.instashop.CustomOptionsActivityV2.productOriginalImage"
        private const val INTENT_PRODUCT_IMAGE_HAS_BACKGROUND_KEY = "com.dradavo.instashop.CustomOptionsActivityV2.productImageHasBackground"
        private const val INTENT_PRODUCT_IMAGE_IS_ZOOMED_KEY = "com.dradavo.instashop.CustomOptionsActivityV2.areProductImagesZoomed"
        private const val INTENT_PRODUCT_TITLE_KEY = "com.dradavo.instashop.CustomOptionsActivityV2.productTitle"
        private const val INTENT_PRODUCT_NON_LOCALIZED_TITLE_KEY = "com.dradavo.instashop.CustomOptionsActivityV2.productNonLocalizedTitle"
        private const val INTENT_PRODUCT_PACKAGING_KEY = "com.dradavo.instashop.CustomOptionsActivityV2.productPackaging"
        private const val INTENT_PRODUCT_DIMENSIONS_KEY = "com.dradavo.instashop.CustomOptionsActivityV2.productDimensions"
        private const val INTENT_PRODUCT_PRICE_KEY = "com.dradavo.instashop.CustomOptionsActivityV2.productPrice"
        private const val INTENT_PRODUCT_QUANTITY_KEY = "com.dradavo.instashop.CustomOptionsActivityV2.productQuantity"
        private const val INTENT_PRODUCT_AGE_RESTRICTED_KEY = "com.dradavo.instashop.CustomOptionsActivityV2.productAgeRestricted"
        private const val INTENT_CUSTOM_OPTIONS_JSON_STRING_KEY = "com.dradavo.instashop.CustomOptionsActivityV2.customOptionsJSONString"
        private const val INTENT_READ_ONLY_KEY = "com.dradavo.instashop.CustomOptionsActivityV2.readOnly"
        private const val INTENT_MAXIMUM_VALID_QUANTITY = "com.dradavo.instashop.CustomOptionsActivityV2.maximumValidQuantity"
        private const val INTENT_EXPAND_PRODUCT_DESCRIPTION__KEY = "com.dradavo.instashop.CustomOptionsActivityV2.expandProductDescription"
        private const val INTENT_SHOULD_FETCH_PRODUCT_DESCRIPTION_KEY = "com.dradavo.instashop.CustomOptionsActivityV2.shouldFetchProductDescription"
        private const val INTENT_SEARCH_QUERY_KEY = "com.dradavo.instashop.CustomOptionsActivityV2.searchQuery"
        private const val INTENT_CATEGORY_ID__KEY = "com.dradavo.instashop.CustomOptionsActivityV2.categoryId"
        private const val INTENT_CUSTOM_BUTTON_TITLE__KEY = "com.dradavo.instashop.CustomOptionsActivityV2.customButtonTitle"
        private const val INTENT_SHOW_QUANTITY_KEY = "com.dradavo.instashop.CustomOptionsActivityV2.showQuantity"
        private const val INTENT_SHOULD_ADD_PRODUCT_TO_CART_KEY = "com.dradavo.instashop.CustomOptionsActivityV2.shouldAddProductToCart"
        private const val INTENT_SHOULD_SHOW_RELATED_PRODUCTS_KEY = "com.dradavo.instashop.CustomOptionsActivityV2.shouldShowRelatedProducts"
        /**
         * These keys and the client-ID key are bare names without the class prefix, and the two
         * keys below use the fragment's prefix. Matching is by exact string only, so the writer
         * and the reader must use the same constant.
         */
        private const val INTENT_IS_FROM_RELATED_OPTION = "isProductFromRelated"
        private const val INTENT_POSITION_IN_RELATED = "positionInRelated"
        private const val INTENT_RELATED_SOURCE_PRODUCT_ID = "relatedSourceProductID"
        private const val INTENT_SOURCE_FAMILY_PAIR = "com.dradavo.instashop.CustomOptionsActivityV2.sourceFamilyPair"
        private const val INTENT_IS_FROM_DEEP_LINK = "com.dradavo.instashop.CustomOptionsActivityV2.isFromDeepLink"

        private const val INTENT_ROOT_PRODUCT_ID = "com.dradavo.instashop.CustomOptionsFragment.rootProductId"
        private const val INTENT_PATH_WITH_GROUP_ID_OPTION_ID = "com.dradavo.instashop.CustomOptionsFragment.pathWithGroupIdOptionId"

        private const val INTENT_IS_FAVORITE_KEY = "com.dradavo.instashop.CustomOptionsActivityV2.isFavorite"

        private const val INTENT_CLIENT_ID = "clientId"

        /**
         * Derives the display and pricing values from a catalogue product and the client behind
         * clientKey, then hands everything to createWithProductDetails. Pass -1L as clientKey when
         * there is no client; discount, old price and client retail price are then left out.
         */
        fun createForProduct(
            context: Context,
            shouldShowSubstitutionCheckbox: Boolean? = null,
            checkBoxIsChecked: Boolean? = null,
            missingProductID: String? = null,
            missingProductTitle: String? = null,
            clientKey: Long,
            uniqueID: String?,
            product: CategoryDataProduct,
            quantity: Int,
            ageRestricted: Boolean?,
            customOptionsJSONString: String?,
            facebookSpecialPrice: Double?,
            readOnly: Boolean,
            maximumValidQuantity: Int?,
            expandProductDescription: Boolean,
            searchQuery: String? = null,
            categoryId: String? = null,
            customButtonTitle: String? = null,
            showQuantity: Boolean = true,
            shouldAddProductToCart: Boolean,
            shouldShowRelatedProducts: Boolean,
            isProductFromRelated: Boolean? = null,
            positionInRelated: Int? = null,
            relatedSourceProductID: String? = null,
            sourceFamilyPair: String? = null,
            isFromDeepLink: Boolean? = null,
            clientId: String? = null
        ): android.content.Intent {
            // The cast assumes the application object is a BaseApplication. Any other application
            // class makes it throw ClassCastException.
            val baseApp = context.applicationContext as BaseApplication

            // takeIf yields null for the -1L key, so getClient is called only for a real key.
            // currentClient may still be null if getClient finds none.
            val currentClient: Client? = baseApp.takeIf { clientKey != -1L }?.getClient(true, clientKey)

            // a special price, when given, takes the place of the client's retail price
            val productPrice: Double = baseApp.roundPrice(
                facebookSpecialPrice ?: currentClient?.let { client -> product.getRetailPriceNewWithoutExtra(client.objectId) } ?: 0.0
            )

            // Walks the product's Gson JSON as clients, then this client's objectId, then
            // discount. A missing link yields null. A node of the wrong type throws, which is
            // caught and also gives null, so the discount extra is not written and the activity
            // reads null.
            val productDiscount: Int? = try {
                product.productObject?.getAsJsonObject("clients")?.getAsJsonObject(currentClient?.objectId)?.get("discount")?.asInt
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            // Only with a client: the client's original price is rounded to 2 places, for example
            // 9.456 becomes 9.46. It is null without a client, so the extra is skipped.
            val productOldPrice: Double? = currentClient?.let { client -> product.getOriginalPricePriceNew(client.objectId).roundTo(2) }

            // Passed through unrounded. When null, the extra is not written and reads back as
            // null.
            val productMinPrice: Double? = product.minPriceLast30Days

            val productId: String? = product.objectId

            val productImage: String? = product.imageUrl

            val productOriginalImage: String? = product.originalUrl

            // The Int computed by the application travels as the image-background extra and is
            // read back with default 0.
            val productImageHasBackground = baseApp.calculateImageBackground(product)

            val productZoomed = product.zoomed

            // Both the localized title and the raw product title are sent, so the fragment gets
            // both forms.
            val productTitle = getLocalizedTitle(product, baseApp)

            val productNonLocalizedTitle = product.title

            val productPackagingInformation = product.packagingString

            val productDimensionsInformation: String? = product.dimensionsString

            val productQuantity = quantity

            val productAgeRestricted = ageRestricted

            val productCustomOptionsJSONString = customOptionsJSONString

            // The description text is not put into the Intent. It only decides the fetch flag in
            // createWithProductDetails: a non-empty string makes it true.
            val productDescription: String? = product.productDescription?.toString()

            // The product's rating travels as productRating, which createWithProductDetails stores
            // under the favourite key.
            return createWithProductDetails(
                context,
                productOldPrice,
                productDiscount,
                productMinPrice,
                shouldShowSubstitutionCheckbox,
                missingProductID,
                missingProductTitle,
                checkBoxIsChecked,
                clientKey,
                uniqueID,
                productId,
                productImage,
                productOriginalImage,
                productImageHasBackground,
                productZoomed,
                productTitle,
                productNonLocalizedTitle,
                productPackagingInformation,
                productDimensionsInformation,
                productPrice,
                productQuantity,
                productAgeRestricted,
                productDescription,
                productCustomOptionsJSONString,
                readOnly,
                maximumValidQuantity,
                expandProductDescription,
                searchQuery,
                categoryId,
                customButtonTitle,
                showQuantity,
                shouldAddProductToCart,
                shouldShowRelatedProducts,
                isProductFromRelated,
                positionInRelated,
                relatedSourceProductID,
                sourceFamilyPair,
                isFromDeepLink,
                product.productRating,
                clientId
            )
        }

        /**
         * Writes the extras for a product screen from values the caller has already computed. The
         * three nullable pricing values are written only when present, so the reader's sentinel
         * defaults turn their absence into null. groupID, optionID, the root product ID and the
         * path are not written here.
         */
        fun createWithProductDetails(
            context: Context,
            oldProductPrice: Double? = null,
            productDiscountPercent: Int? = null,
            productMinPrice: Double? = null,
            shouldShowSubstitutionCheckbox: Boolean? = null,
            missingProductID: String? = null,
            missingProductTitle: String? = null,
            checkBoxIsChecked: Boolean? = null,
            clientKey: Long,
            uniqueID: String?,
            productID: String?,
            productImage: String?,
            productOriginalImage: String?,
            productImageHasBackground: Int?,
            areProductImagesZoomed: Boolean?,
            productTitle: String?,
            productNonLocalizedTitle: String?,
            productPackagingInformation: String?,
            productDimensionsInformation: String?,
            productPrice: Double?,
            productQuantity: Int,
            productAgeRestricted: Boolean?,
            productDescription: String?,
            productCustomOptionsJSONString: String?,
            readOnly: Boolean,
            maximumValidQuantity: Int?,
            expandProductDescription: Boolean,
            searchQuery: String? = null,
            categoryId: String? = null,
            customButtonTitle: String? = null,
            showQuantity: Boolean = true,
            shouldAddProductToCart: Boolean,
            shouldShowRelatedProducts: Boolean,
            isProductFromRelated: Boolean? = null,
            positionInRelated: Int? = null,
            relatedSourceProductID: String? = null,
            sourceFamilyPair: String? = null,
            isFromDeepLink: Boolean? = null,
            productRating: Int? = null,
            clientId: String? = null
        ): android.content.Intent {
            val baseApp = context.applicationContext as BaseApplication

            return android.content.Intent(context, CustomOptionsActivityV2::class.java).apply {
                // Leaving a key out, rather than writing null, is what lets readIntentExtras tell
                // "not given" apart through its -155 sentinel.
                productDiscountPercent?.let { putExtra(INTENT_PRODUCT_DISCOUNT_KEY, it) }
                productMinPrice?.let { putExtra(INTENT_PRODUCT_MIN_PRICE_KEY, it) }
                oldProductPrice?.let { putExtra(INTENT_PRODUCT_OLD_PRICE_KEY, it) }
                putExtra(INTENT_CLIENT_KEY, clientKey)
                putExtra(INTENT_SHOULD_SHOW_SUBSTITUTION_CHECKBOX_KEY, shouldShowSubstitutionCheckbox)
                putExtra(INTENT_CHECKBOX_IS_CHECKED_KEY, checkBoxIsChecked)
                putExtra(INTENT_MISSING_PRODUCT_ID_KEY, missingProductID)
                putExtra(INTENT_MISSING_PRODUCT_TITLE_KEY, missingProductTitle)
                putExtra(INTENT_UNIQUE_ID_KEY, uniqueID)
                putExtra(INTENT_PRODUCT_ID_KEY, productID)
                putExtra(INTENT_PRODUCT_IMAGE_KEY, productImage)
                putExtra(INTENT_PRODUCT_ORIGINAL_IMAGE_KEY, productOriginalImage)
                putExtra(INTENT_PRODUCT_IMAGE_HAS_BACKGROUND_KEY, productImageHasBackground)
                putExtra(INTENT_PRODUCT_IMAGE_IS_ZOOMED_KEY, areProductImagesZoomed)
                putExtra(INTENT_PRODUCT_TITLE_KEY, productTitle)
                putExtra(INTENT_PRODUCT_NON_LOCALIZED_TITLE_KEY, productNonLocalizedTitle)
                putExtra(INTENT_PRODUCT_PACKAGING_KEY, productPackagingInformation)
                putExtra(INTENT_PRODUCT_DIMENSIONS_KEY, productDimensionsInformation)
                // The price is rounded here even when createForProduct already rounded it, and a
                // null price becomes roundPrice(0.0).
                putExtra(INTENT_PRODUCT_PRICE_KEY, baseApp.roundPrice(productPrice ?: 0.0))
                putExtra(INTENT_PRODUCT_QUANTITY_KEY, productQuantity)
                putExtra(INTENT_PRODUCT_AGE_RESTRICTED_KEY, productAgeRestricted)
                putExtra(INTENT_CUSTOM_OPTIONS_JSON_STRING_KEY, productCustomOptionsJSONString)
                putExtra(INTENT_READ_ONLY_KEY, readOnly)
                // Written as Int?. When absent or null, the activity reads -1.
                putExtra(INTENT_MAXIMUM_VALID_QUANTITY, maximumValidQuantity)
                putExtra(INTENT_EXPAND_PRODUCT_DESCRIPTION__KEY, expandProductDescription)
                // True only for a non-null, non-empty description. For example, "" and null both
                // give false.
                putExtra(INTENT_SHOULD_FETCH_PRODUCT_DESCRIPTION_KEY, !productDescription.isNullOrEmpty())
                putExtra(INTENT_SEARCH_QUERY_KEY, searchQuery)
                putExtra(INTENT_CATEGORY_ID__KEY, categoryId)
                putExtra(INTENT_CUSTOM_BUTTON_TITLE__KEY, customButtonTitle)
                putExtra(INTENT_SHOW_QUANTITY_KEY, showQuantity)
                putExtra(INTENT_SHOULD_ADD_PRODUCT_TO_CART_KEY, shouldAddProductToCart)
                putExtra(INTENT_SHOULD_SHOW_RELATED_PRODUCTS_KEY, shouldShowRelatedProducts)
                putExtra(INTENT_IS_FROM_RELATED_OPTION, isProductFromRelated)
                putExtra(INTENT_POSITION_IN_RELATED, positionInRelated)
                putExtra(INTENT_RELATED_SOURCE_PRODUCT_ID, relatedSourceProductID)
                putExtra(INTENT_SOURCE_FAMILY_PAIR, sourceFamilyPair)
                putExtra(INTENT_IS_FROM_DEEP_LINK, isFromDeepLink)
                putExtra(INTENT_CLIENT_ID, clientId)
                // The product rating goes under the favourite key and ends up in the activity's
                // isFavorite field rather than in the fragment.
                putExtra(INTENT_IS_FAVORITE_KEY, productRating)
            }
        }

        /**
         * Builds the intent for a nested option group. It carries the client key, the group and
         * option IDs, the options JSON, the root product ID and the path string of group/option
         * pairs. Every other value falls back to the activity's defaults: null discount and
         * prices, price 0.0, quantity 0, quantity shown, maximum -1.
         */
        fun createFromGroupOption(
            context: Context,
            clientKey: Long,
            groupID: String?,
            optionID: String?,
            rootProductID: String?,
            listOfPairsOfGroupIdOptionIdAsString: String?,
            customOptionsJSONString: String?
        ) = android.content.Intent(context, CustomOptionsActivityV2::class.java).apply {
            putExtra(INTENT_CLIENT_KEY, clientKey)
            putExtra(INTENT_GROUP_ID_KEY, groupID)
            putExtra(INTENT_OPTION_ID_KEY, optionID)
            putExtra(INTENT_CUSTOM_OPTIONS_JSON_STRING_KEY, customOptionsJSONString)
            // Written explicitly as false, which matches what the activity would read if the key
            // were absent.
            putExtra(INTENT_SHOULD_FETCH_PRODUCT_DESCRIPTION_KEY, false)
            putExtra(INTENT_ROOT_PRODUCT_ID, rootProductID)
            putExtra(INTENT_PATH_WITH_GROUP_ID_OPTION_ID, listOfPairsOfGroupIdOptionIdAsString)
        }
    }
}
