/*
 * Header entry in the discount list. It keeps the base value of null and exposes the optional icon
 * as itemId.
 */
package com.dradavo.instashop.instapoints.data

class HeaderDiscountItem (
    override var title: String? = null,
    override val subtitle: String? = null,
    icon: Int? = null,
    override var isSelected: Boolean = false,
    override val isEnabled: Boolean = true
) : DiscountItem() {

    override val itemId: Int? = icon
}
