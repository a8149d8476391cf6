/*
 * A plain mutable holder with no behaviour of its own. Every field is a var, and most are nullable
 * and start as null. The exceptions are quantity, which starts at 0, and four flags
 * (isInsurancePlaceholder, isPrescriptionPlaceholder, isExcludedFromMinimumOrder and
 * isInWishlist), which start false. Nothing here checks the fields or ties them to each other, so
 * callers decide which ones are set and must handle null for the rest.
 */
package com.dradavo.instashop.models.kotlin_models

/**
 * One cart line of the basket (v3) cart: the product as it was added (title, images, price,
 * options, purchase cap) and its quantity and position in the cart.
 */
class CartProductModel {
    var productId: String? = null
    /**
     * A model built without a quantity counts as zero units.
     */
    var quantity: Int = 0
    var updatedAt: Long? = null
    var clientId: String? = null
    var packagingInformation: String? = null
    var dimensionsInformation: String? = null
    var price: Double? = null
    var originalPrice: Double? = null
    var imageUrl: String? = null
    /**
     * Custom options are held as unparsed JSON text.
     */
    var customOptionsJson: String? = null
    var nonLocalizedTitle: String? = null
    var title: String? = null
    var originalImageUrl: String? = null
    var imageHasBackground: Int? = null
    var isZoomed: Boolean? = null
    var description: String? = null
    var isInsurancePlaceholder: Boolean = false
    var isPrescriptionPlaceholder: Boolean = false
    var requiresPrescription: String? = null
    var isExcludedFromMinimumOrder: Boolean = false
    var brand: String? = null
    var brandId: String? = null
    var sourceFamilyPair: String? = null
    var category: String? = null
    var status: Int? = null
    var isActive: Boolean? = null
    /**
     * These three fields are named after PurchaseCap's limit, ruleId and multiplier. Under that
     * class's rule, a limit of 6 with a multiplier of 2.0 is reached by three units.
     */
    var purchaseCapLimit: Int? = null
    var purchaseCapRuleId: String? = null
    var purchaseCapMultiplier: Double? = null
    var position: Int? = null
    var isFromRelated: Boolean? = null
    var sourceProductId: String? = null
    var positionInRelatedProducts: Int? = null
    var hasMandatoryCustomOptions: Boolean? = null
    var hasCustomOptions: Boolean? = null
    var color: String? = null
    /**
     * Images are also kept as one unparsed JSON string.
     */
    var imagesJson: String? = null
    var isInWishlist: Boolean = false
    var returnDateMessage: String? = null
    var uniqueId: String? = null
    var isDeleted: Boolean? = null
    var isHighlighted: Boolean? = null
    var isOptionsUpdated: Boolean? = null
    var cartId: String? = null
    var localId: Long? = null
    var groupId: String? = null
    var flagged: Boolean? = null
    var dismissed: Boolean? = null
    var isSkipped: Boolean? = null
    var isConfirmed: Boolean? = null
    var fashionId: String? = null
    var fashionProductId: String? = null
    var pendingSync: Boolean? = null
    var name: String? = null
    var ruleId: String? = null
    var ruleValue: Double? = null
    var sku: String? = null
    var size: String? = null
    var sourceFamily: String? = null
    var prescriptionCountries: String? = null
    var isHidden: Boolean? = null
    var isRemoved: Boolean? = null
    var hasFashion: Boolean? = null
    var hasPharmacy: Boolean? = null
}
