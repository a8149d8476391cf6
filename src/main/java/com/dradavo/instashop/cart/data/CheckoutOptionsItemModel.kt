/*
 * Models one checkout option row as a CheckoutItemModel, where each overridden property reads from
 * or writes to a private constructor field. itemId reports the icon value, subtitle stays fixed,
 * and the title, selection and enabled state can change after the object is built.
 */
package com.dradavo.instashop.cart.data

import com.dradavo.instashop.models.kotlin_models.CheckoutOptions

class CheckoutOptionsItemModel(
    private var _title: String? = null,
    private val _subtitle: String? = null,
    private val _icon: Int? = null,
    private var _selected: Boolean = false,
    private var _enabled: Boolean = true,
    var iconUrl: String? = null,
    val checkoutOptions: CheckoutOptions? = null,
) :
    CheckoutItemModel() {
    /**
     * Returns the icon value, so it is null when no icon is passed, which is the default.
     */
    override val itemId: Int?
        get() = _icon

    override var title: String?
        get() = _title
        set(value) {
            _title = value
        }

    override val subtitle: String?
        get() = _subtitle

    override var isSelected: Boolean
        get() = _selected
        set(value) {
            _selected = value
        }

    /**
     * This is the only one of the four checkout models whose enabled state is writable.
     */
    override var isEnabled: Boolean
        get() = _enabled
        set(value) {
            _enabled = value
        }
}
