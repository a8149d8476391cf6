package com.dradavo.instashop.repositories

import android.content.Context
import android.content.SharedPreferences
import android.os.CountDownTimer
import androidx.lifecycle.B_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.extensions.filterSelectedGroups
import com.dradavo.instashop.extensions.localizedTitle
import com.dradavo.instashop.extensions.sortGroups
import com.dradavo.instashop.models.pojo_models.ApiResponse
import com.dradavo.instashop.models.pojo_models.Campaign
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.Group
import com.dradavo.instashop.utils.PreferencesHelper
import og.CartEvent
import qg.BasketItem
import qg.CartPayload
import qg.CartResponse
import rg.BasketItemRequest
import rg.BasketItemSource
import ve.CartProductModel
import java.util.Date
import kotlin.math.floor

// Local cart entries of one client and the basket updates sent for them.
class CartRepository(
  private val context: Context,
  private val clientID: String,
  private val clientName: String,
  private val clientSlug: String,
  private val maxCartSize: Int?,
  private val flowerOrderModel: FlowerOrderModel?
) {
  private lateinit var addProductTimer: CountDownTimer
  private var cartId: String? = null
  private var resultFlow: zk.d_2<ApiResponse<CartResponse>>? = null
  private val sharedPreferences: SharedPreferences = PreferencesHelper.getPreferences("MY_GLOBAL_SETTINGS", context)
  private val application: BaseApplication = context.applicationContext as BaseApplication
  private val cartLimit: Int

  init {
    // Falls back to 200 when the pin config or its cartLimit is null.
    cartLimit = ConfigRepository(application).getPinConfig()?.cartLimit
      ?: 200
  }

  private val cartDao by lazy { context.getCartDao() }
  private val basketLiveData = B_2<List<CartEvent>>()
  private val cartEntries = mutableListOf<CartProductModel>()
  private val messageLiveData = B_2<String>()

  /**
   * These fields are shared by every repository instance, not per client.
   */
  companion object {
    var basketItems: List<BasketItem>? = null
    var cartPayload: CartPayload? = null
    var basketId: String? = null
    val campaignsLiveData = B_2<List<Campaign>>()
  }

  private fun checkSelectedOptions(customOptionsJSONString: String?): List<Group>? {
    if (customOptionsJSONString != null) {
      // The anonymous TypeToken subclass keeps List<Group> at runtime, so Gson builds Group
      // objects instead of generic maps.
      val itemType = object : TypeToken<List<Group>>() {}.type
      // Gson yields null for empty JSON input, which the !! turns into a NullPointerException.
      val groupsJSON = Gson().fromJson<List<Group>>(customOptionsJSONString, itemType)!!

      return groupsJSON.filterSelectedGroups().sortGroups()
    }
    return null
  }

  // Limits the quantity to what the purchase cap of the entry still allows.
  private fun calculateAllowedQuantity(cartEntry: CartProductModel): Int {
    var allowedQty = cartEntry.quantity
    cartEntry.purchaseCapLimit?.let { capLimit ->
      var totalQty: Double = capLimit.toDouble()
      // The cap check adds this entry's own weighted quantity back: cap 10, rule value 6, quantity
      // 3, multiplier 2 gives 10 - (6 - 6) = 10.
      totalQty -= getRuleDiscount(cartEntry.purchaseCapRuleId) - cartEntry.quantity.toDouble() * (cartEntry.purchaseCapMultiplier ?: 1.0)
      val purchaseCapMultiplier = cartEntry.purchaseCapMultiplier
      if (purchaseCapMultiplier != null && purchaseCapMultiplier > 0.0) {
        // A null or non-positive multiplier skips the division, so no divide by zero occurs; with
        // multiplier 2 the 10 above becomes 5 allowed units.
        totalQty = floor(totalQty / purchaseCapMultiplier)
      }
      // A quantity within the limit is kept; otherwise it is cut to the truncated limit, which can
      // be zero or negative.
      allowedQty = cartEntry.quantity.takeIf { it <= totalQty } ?: totalQty.toInt()
    }
    return allowedQty
  }

  private suspend fun updateMatchingCartEntries(
    product: CategoryDataProduct,
    copyCart: Boolean,
    copiedCartEntries: List<CartProductModel>?
  ) {
    // Every entry sharing the product ID is refreshed, including entries that differ only by
    // options.
    cartEntries.forEach forEach@{
      if (it.productId != product.objectId) return@forEach

      Ek.a_2.q("hello2").a("Updating product with ID ${product.objectId}")

      it.updatedAt = Date().time
      it.packagingInformation = product.packagingString
      it.dimensionsInformation = product.dimensionsString
      it.price = product.getRetailPriceNewWithoutExtra(clientID = clientID)
      it.originalPrice = product.getOriginalPricePriceNew(clientID = clientID)
      it.imageUrl = product.imageUrl
      it.nonLocalizedTitle = product.title
      it.title = product.localizedTitle(context.applicationContext as BaseApplication)
      it.originalImageUrl = product.originalUrl
      it.imageHasBackground = application.calculateImageBackground(product)
      it.isZoomed = product.zoomed
      it.description = product.productDescription?.toString()
      it.isInsurancePlaceholder = product.options?.isInsurance ?: false
      it.isPrescriptionPlaceholder = product.options?.isPrescription ?: false
      it.requiresPrescription = product.requiresPrescription?.toString()
      it.isExcludedFromMinimumOrder = product.excludedFromMinimumOrder ?: false
      it.brand = product.brandObject?.name
      it.brandId = product.brandObject?.id
      // An empty or missing sourceFamilyPair leaves the stored value unchanged.
      product.sourceFamilyPair?.takeIf { it.isNotEmpty() }?.let { sourceFamilyPair ->
        it.sourceFamilyPair = sourceFamilyPair
      }
      it.category = product.category
      // A missing clients object, client entry or field leaves status and isActive null.
      it.status = product.productObject?.getAsJsonObject("clients")?.getAsJsonObject(clientID)?.get("status")?.asInt
      it.isActive = product.productObject?.getAsJsonObject("clients")?.getAsJsonObject(clientID)?.get("active")?.asBoolean
      it.purchaseCapLimit = product.purchaseCap?.limit
      it.purchaseCapRuleId = product.purchaseCap?.ruleId
      it.purchaseCapMultiplier = product.purchaseCap?.multiplier
      it.hasMandatoryCustomOptions = product.hasMandatoryCustomOptions
      it.hasCustomOptions = product.hasCustomOptions

      if (copyCart) {
        val customOptions = checkSelectedOptions(it.customOptionsJson)

        // Entries are flagged only when copying a cart, the entry has selected options, and the
        // product is among the copied entries.
        if (customOptions?.isNotEmpty() == true && (copiedCartEntries?.any { cartEntry -> cartEntry.productId == it.productId } == true)) {
          it.isOptionsUpdated = true
        }
      }

      val allowedQty = calculateAllowedQuantity(it)

      // A negative allowed quantity from the cap check is stored as 0 rather than removing the
      // entry.
      it.quantity = if (allowedQty <= 0) 0 else allowedQty

      cartDao.update(it)

    }
  }

  private suspend fun insertCartEntry(
    productID: String,
    productImage: String?,
    productOriginalImage: String?,
    productImageHasBackground: Int?,
    areProductImagesZoomed: Boolean?,
    productNonLocalizedTitle: String?,
    productTitle: String?,
    productDescription: String?,
    productPackagingInformation: String?,
    productDimensionsInformation: String?,
    productPrice: Double?,
    productOriginalPrice: Double?,
    productQuantity: Int,
    productCustomOptionsJSONString: String?,
    productBrand: String?,
    sourceFamilyPair: String?,
    productCategory: String?,
    productIsInsurancePlaceholder: Boolean,
    productIsPrescriptionPlaceholder: Boolean,
    productRequiresPrescription: String?,
    productIsExcludedFromMinimumOrder: Boolean,
    productStatus: Int?,
    isProductActive: Boolean?,
    productBrandId: String?,
    purchaseCapLimit: Int?,
    purchaseCapRuleID: String?,
    purchaseCapMultiplier: Double?,
    addToTop: Boolean,
    isProductFromRelated: Boolean?,
    sourceProductID: String?,
    positionInRelatedProducts: Int?,
    hasMandatoryCustomOptions: Boolean?,
    hasCustomOptions: Boolean?,
    color: String?,
    productImagesJSONString: String?,
    isInWishlist: Boolean,
    returnDateMessageJSONString: String?,
    uniqueId: String?
  ) {
    // Zero or negative quantities are never inserted.
    if (productQuantity <= 0) return

    // Top inserts go one above the first position, others one past the last; with first position 3
    // a top insert gets 2, and 0 is used when none is returned.
    val position = if (addToTop) {
      getFirstPosition()?.let { it - 1 }
    } else {
      getLastPosition()?.let { it + 1 }
    } ?: 0

    val cartEntry = CartProductModel().apply {
      productId = productID
      quantity = productQuantity
      updatedAt = Date().time
      clientId = this@CartRepository.clientID
      packagingInformation = productPackagingInformation
      dimensionsInformation = productDimensionsInformation
      price = productPrice
      originalPrice = productOriginalPrice
      imageUrl = productImage
      customOptionsJson = productCustomOptionsJSONString
      nonLocalizedTitle = productNonLocalizedTitle
      title = productTitle
      originalImageUrl = productOriginalImage
      imageHasBackground = productImageHasBackground
      isZoomed = areProductImagesZoomed
      description = productDescription
      isInsurancePlaceholder = productIsInsurancePlaceholder
      isPrescriptionPlaceholder = productIsPrescriptionPlaceholder
      requiresPrescription = productRequiresPrescription
      isExcludedFromMinimumOrder = productIsExcludedFromMinimumOrder
      brand = productBrand
      brandId = productBrandId
      this.sourceFamilyPair = sourceFamilyPair
      category = productCategory
      status = productStatus
      isActive = isProductActive
      this.purchaseCapLimit = purchaseCapLimit
      this.purchaseCapRuleId = purchaseCapRuleID
      this.purchaseCapMultiplier = purchaseCapMultiplier
      this.position = position
      isFromRelated = isProductFromRelated
      sourceProductId = sourceProductID
      this.positionInRelatedProducts = positionInRelatedProducts
      this.hasMandatoryCustomOptions = hasMandatoryCustomOptions
      this.hasCustomOptions = hasCustomOptions
      this.color = color
      imagesJson = productImagesJSONString
      this.isInWishlist = isInWishlist
      returnDateMessage = returnDateMessageJSONString
      this.uniqueId = uniqueId
    }

    cartDao.insert(cartEntry)
  }

  private fun addProductToCart(
    client: Client,
    productId: String,
    quantity: Int,
    basketItemSource: BasketItemSource? = null,
    isOpenCategory: Boolean? = false,
    source: String?,
    shouldTriggerCF: Boolean? = true
  ) {
    val itemRequest = BasketItemRequest(
      product_id = productId,
      quantity = quantity.toString(),
      source = basketItemSource
    )

    // Re-adding the same product cancels the pending timer and result flow first, so only the
    // latest add runs to completion.
    if (cartId == productId) {
      // reset the timer when the same product is added again
      addProductTimer.cancel()
      resultFlow?.cancel()
    }

    // A null shouldTriggerCF is treated as false, so no basket item is submitted.
    if (shouldTriggerCF == true) {
      submitBasketItemIfNoOrder(client, itemRequest, isOpenCategory, source)
    }

    // addProductTimer is lateinit and must be assigned before any add, or this access throws.
    addProductTimer.start()

    cartId = productId
  }

  private suspend fun updateCustomOptions(
    productID: String,
    previousCustomOptionsJSONString: String?,
    updatedCustomOptionsJSONString: String?,
    quantity: Int,
    isFashionProduct: Boolean?
  ) {
    val previousCartEntry = findCartEntry(productID, previousCustomOptionsJSONString, isFashionProduct)
    // Nothing changes when no entry has the previous options.
    val previousCartEntryOption = previousCartEntry ?: return
    val currentCartEntryOption = findCartEntry(productID, updatedCustomOptionsJSONString, isFashionProduct)

    // When the new options match a different existing entry, the old entry is deleted and the
    // quantity is applied to the match, merging the two.
    if (currentCartEntryOption != null && previousCartEntryOption != currentCartEntryOption) {
      cartDao.delete(previousCartEntryOption)
      currentCartEntryOption.isOptionsUpdated = false

      applyQuantityUpdate(currentCartEntryOption, quantity)
      reloadCartEntries()

      return
    }

    // A zero or negative quantity removes the entry instead of updating it.
    if (quantity <= 0) {
      cartDao.delete(previousCartEntryOption)

      reloadCartEntries()

      return
    }

    previousCartEntryOption.updatedAt = Date().time
    previousCartEntryOption.quantity = quantity
    // The options JSON is replaced only when isFashionProduct is exactly false; true or null keep
    // the old JSON.
    if (isFashionProduct == false) {
      previousCartEntryOption.customOptionsJson = updatedCustomOptionsJSONString
    }
    previousCartEntryOption.isOptionsUpdated = false

    cartDao.update(previousCartEntryOption)

    // Reloading keeps the in-memory entries in step with the stored ones after each change.
    reloadCartEntries()
  }
}
