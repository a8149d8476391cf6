/*
 * Holds a prescription row for checkout, exposing constructor values through CheckoutItemModel
 * overrides. Its title and selection are mutable, while the subtitle, icon and enabled state are
 * fixed.
 */
package com.dradavo.instashop.cart.data

/**
 * Prescription row; prescriptionItems passes the translated title.
 */
class CheckoutPrescriptionItemModel(
    private var _title: String? = null,
    private val _subtitle: String? = null,
    private val _icon: Int? = 0,
    private var _selected: Boolean = false,
    private var _enabled: Boolean = true
) :
    CheckoutItemModel() {
    /**
     * Defaults to 0 rather than null, but an explicit null still passes through.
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
     * Only a constructor argument of false disables this row.
     */
    override val isEnabled: Boolean
        get() = _enabled
}
