/*
 * Discount list entry for a detail row with a value, a title and a subtitle. Its icon argument
 * becomes itemId and is null by default.
 */
package com.dradavo.instashop.instapoints.data

class DetailsDiscountItem (
    override var value: String? = null,
    override var title: String? = null,
    override val subtitle: String? = null,
    icon: Int? = null,
    override var isSelected: Boolean = false,
    override val isEnabled: Boolean = true
) : DiscountItem() {

    override val itemId: Int? = icon
}
