/*
 * Concrete card row that serves its icon resource as the item id and exposes the transaction id
 * only through a getter.
 */
package com.dradavo.instashop.creditCard.data

class CreditCardModel(
    override var title: String? = null,
    val icon: Int? = 0,
    override var isSelected: Boolean = false,
    override var isEnabled: Boolean = true,
    override val subtitle: String? = null,
    private val transactionId: String? = null,
): CreditCardItemModel() {

    override val itemId: Int? get() = icon

    fun getTransactionId(): String? = transactionId

}
