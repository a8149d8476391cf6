/*
 * Discount list entry that wraps a coupon Item and overrides the base's display and selection
 * properties. The icon argument becomes itemId.
 */
package com.dradavo.instashop.instapoints.data

import com.dradavo.instashop.R
import com.dradavo.instashop.models.kotlin_models.Item

class CouponDiscountItem (
    override var title: String? = null,
    override var subtitle: String? = null,
    icon: Int? = R.drawable.maxi_plus,
    override var value: String? = null,
    override var isSelected: Boolean = false,
    override val isEnabled: Boolean = true,
    val couponItem: Item
) : DiscountItem() {

    /**
     * Defaults to the maxi_plus drawable unless another icon or null is passed.
     */
    override val itemId: Int? = icon
}
