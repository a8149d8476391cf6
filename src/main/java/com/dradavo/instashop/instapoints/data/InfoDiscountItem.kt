/*
 * Info entry whose title and subtitle default to fixed strings. Its value stays the base null, and
 * its icon becomes itemId.
 */
package com.dradavo.instashop.instapoints.data

class InfoDiscountItem (
    override var title: String? = "discounts_info_details",
    override var subtitle: String? = "more_info_btnTitle",
    icon: Int? = null,
    override var isSelected: Boolean = false,
    override val isEnabled: Boolean = true
) : DiscountItem() {

    override val itemId: Int? = icon
}
