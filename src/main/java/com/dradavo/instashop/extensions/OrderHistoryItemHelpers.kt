package com.dradavo.instashop.extensions

import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.CustomOption
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem

object OrderHistoryItemHelpers {

    /**
     * Adds one option-less CustomOption per product whose option quantity falls short of its item
     * count, so the counts can be reconciled; e.g. 3 items and 1 option unit add quantity 2.
     */
    fun addCustomOptionDifference(orderHistoryItem: OrderHistoryItem) {
        val productIds = orderHistoryItem.collectProductIds()
        for (id in productIds) {
            val productItemsCount = countProductItems(orderHistoryItem, id)
            val customOptionsCount = countCustomOption(orderHistoryItem, id)

            // Products with no custom options at all are left untouched.
            if (customOptionsCount > 0 && productItemsCount > customOptionsCount) {
                // Only reached when the item count exceeds the option quantity, so the difference
                // is always positive.
                val difference = Math.abs(productItemsCount - customOptionsCount)
                val customOption = CustomOption()
                customOption.productId = id
                customOption.setTimeStamp(System.currentTimeMillis())
                customOption.quantity = difference
                customOption.groups = ArrayList()
                customOption.setExtraPrice(0.0)
                orderHistoryItem.customOptions.add(customOption)
            }
        }
    }

    /** Returns true if the product has no required custom options that are unselected. */
    fun hasNoCustomOptions(product: CategoryDataProduct): Boolean {
        val customOptions = product.customOptions
        return customOptions == null || !customOptions.hasRequiredUnselected()
    }

    /**
     * A null productId counts as zero, so such items never trigger a difference entry.
     */
    private fun countProductItems(orderItem: OrderHistoryItem, productId: String?): Int {
        var countProductItems = 0
        if (productId == null) {
            return 0
        }
        if (orderItem.items != null) {
            for (item in orderItem.items) {
                if (item.productId == productId) countProductItems++
            }
        }
        return countProductItems
    }
    private fun countCustomOption(orderItem: OrderHistoryItem, customOptionProductId: String?): Int {
        var countProductItems = 0
        if (customOptionProductId == null) {
            return 0
        }
        if (orderItem.customOptions != null) {
            for (customOption in orderItem.customOptions) {
                if (customOption.productId == customOptionProductId) {
                    // Sums quantities rather than entries; a null quantity counts as zero.
                    countProductItems += customOption.quantity ?: 0
                }
            }
        }
        return countProductItems
    }
}
