/*
 * Keeps the quantity picker and button state for CustomOptionsActivityV2 and reports changes
 * through ViewModelEvents. Before a quantity change is applied, it is checked against the cart
 * count for client and the app's displayed count. Each accepted change updates quantityText and
 * the button label, then calls onQuantityChanged. client must be set before updateQuantity is
 * called, and before increaseQuantity outside editMode, because both dereference it with !!.
 * editMode changes both the limit check and the button wording, and a non-null hint replaces that
 * wording.
 */
package com.dradavo.instashop.customOptions.viewModel

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.customOptions.view.CustomOptionsActivityV2
import com.dradavo.instashop.models.pojo_models.Client

class CustomOptionsViewModel(private val activity: CustomOptionsActivityV2): BaseObservable() {

    /**
     * Implemented by the view; onLimitReached gets the remaining room from updateQuantity, or null
     * when increaseQuantity refuses.
     */
    interface ViewModelEvents{
        fun onLimitReached(remainingLimit: Int?)
        fun onQuantityChanged()
        fun onFinish()
    }

    var client: Client?=null
    var hint: String? = null

    private val app:BaseApplication = activity.application as BaseApplication

    var events:ViewModelEvents? = null


    var heading = ""
    var quantity = 1
    var quantityText:ObservableField<String> = ObservableField()
    var selectedCount = 0
    var total: Double = 0.0
    var label: String = ""
    var description = ""
    var buttonText: ObservableField<String> = ObservableField()
    var warningText: ObservableField<String> = ObservableField()
    var enabledState: ObservableField<Boolean> = ObservableField()
    /**
     * When true, this item's own quantity is already counted in the cart, so updateQuantity
     * subtracts it and the button reads as an update.
     */
    var editMode = false


    fun updateQuantity(newQuantity: Int) {
        // Example in editMode: cart 5, quantity 2, displayed 6 gives currentQuantity 3; asking for
        // 4 makes 7 > 6, so onLimitReached(1) fires and nothing changes.
        val currentQuantity = if (editMode) {
            this.app.getCartCount(client!!.objectId) - quantity
        } else {
            this.app.getCartCount(client!!.objectId)
        }

        if (currentQuantity + newQuantity > this.app.getDisplayedCount()) {
            this.events?.onLimitReached(
                this.app.getDisplayedCount() - this.app.getCartCount(
                    client!!.objectId
                )
            )
            return
        }
        // The label is chosen only after the limit check passes; the hint check below then
        // overrides either translation.
        if (this.editMode) {
            buttonText?.set(this.app.translate("custom_options_updateBtnTitle"))
        } else {
            buttonText?.set(this.app.translate("bc_add_product_btnTitle"))
        }

        if (this.hint != null) {
            buttonText?.set(this.hint)
        }
        quantity = newQuantity
        quantityText?.set("$newQuantity")
        events?.onQuantityChanged()
    }

    fun increaseQuantity() {
        var allowed = false
        if (this.editMode) {
            // In editMode the allowance is selectedCount rather than the cart, and each accepted
            // increase uses up one of it through the decrement below.
            if (this.selectedCount > 0) {
                allowed = true
            }
        } else if (this.app.getCartCount(client!!.objectId) + this.quantity < this.app.getDisplayedCount()) {
            allowed = true
        }

        if (!allowed) {
            events?.onLimitReached(null)
            return
        }
        if (this.editMode) {
            buttonText?.set(this.app.translate("custom_options_updateBtnTitle"))
        } else {
            buttonText?.set(this.app.translate("bc_add_product_btnTitle"))
        }

        if (this.hint != null) {
            buttonText?.set(this.hint)
        }
        this.quantity += 1
        this.selectedCount -= 1
        quantityText?.set("${this.quantity}")
        events?.onQuantityChanged()
    }

    fun close(){
        activity.finish()
    }

    fun notifyFinish(){
        events?.onFinish()
    }


    fun updateHeading(){
        if (this.editMode) {
            buttonText?.set(this.app.translate("custom_options_updateBtnTitle"))
        } else {
            buttonText?.set(this.app.translate("bc_add_product_btnTitle"))
        }

        if (this.hint != null) {
            buttonText?.set(this.hint)
        }
        heading = app.translate("quantity")
        // Upper-cases only the first character of the translated heading.
        heading = heading.substring(0, 1).toUpperCase() + heading.substring(1)
    }

    var canRemove = false;
    fun decreaseQuantity() {
        // In editMode without canRemove, stepping down from 1 goes to 0 and relabels the button as
        // a removal; otherwise quantity stops at 1.
        if (!this.canRemove && this.editMode && this.quantity == 1) {
            this.buttonText?.set(this.app.translate("android_remove_product"))
            this.quantity = 0
            this.quantityText?.set("0")
        } else {
            if (this.quantity > 1) {
                this.quantity -= 1
                quantityText?.set("${this.quantity}")
            }
        }

        // Runs even when nothing changed, for example when quantity is already 1 outside editMode.
        this.events?.onQuantityChanged()
    }
}
