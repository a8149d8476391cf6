/*
 * Models a payment method row for checkout, wrapping constructor values in CheckoutItemModel
 * overrides. It also carries change amounts both as display strings and as plain integers, plus an
 * id and an optional transaction id.
 */
package com.dradavo.instashop.cart.data

class CheckoutPaymentItemModel(
    private var _title: String? = "",
    private val _subtitle: String? = null,
    private val _icon: Int = 0,
    private var _selected: Boolean = false,
    private var _enabled: Boolean = true,
    val changeList: Array<String>? = arrayOf(),
    val changeWithoutCurrencyList: List<Int>? = listOf(),
    val id: String = "",
    /**
     * This being used for credit card paymentId(transaction id)
     */
    val transactionId: String? = null
) :
    CheckoutItemModel() {
    /**
     * Non-null here, unlike the other checkout models, so a missing icon comes back as 0.
     */
    override val itemId: Int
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
     * Read-only, so the enabled state is fixed at construction while the title and selection stay
     * mutable.
     */
    override val isEnabled: Boolean
        get() = _enabled
}
