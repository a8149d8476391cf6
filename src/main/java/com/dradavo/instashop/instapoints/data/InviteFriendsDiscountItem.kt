/*
 * Invite-friends entry in the discount list with its own value, title and subtitle. The optional
 * icon is exposed as itemId.
 */
package com.dradavo.instashop.instapoints.data

class InviteFriendsDiscountItem (
    override var value: String? = null,
    override var title: String? = null,
    override val subtitle: String? = null,
    icon: Int? = null,
    override var isSelected: Boolean = false,
    override val isEnabled: Boolean = true
) : DiscountItem() {

    override val itemId: Int? = icon
}
