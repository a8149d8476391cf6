package com.dradavo.instashop.cart.data

/**
 * A single order-history action row; the action type is fixed at construction and has no setter.
 */
class OrderHistoryInstantItemModel(private var title : String? = null
                                   , private val icon : Int? = 0
                                   , private var isSelected : Boolean = false
                                   , private var isEnabled : Boolean = true
                                   , private val subtitle: String? = null
                                   , private var type : ActionType? = null
) : OrderHistoryItemModel(){
    /**
     * The item id is the icon value, so it is null only when null is passed explicitly.
     */
    override fun getItemId(): Int? {
        return icon
    }

    override fun getTitle(): String? {
        return subtitle
    }

    override fun getSubtitle(): String? {
        return title
    }

    override fun isSelected(): Boolean {
        return isEnabled
    }

    override fun isEnabled(): Boolean {
        return isSelected
    }

    override fun setSelected(selected: Boolean) {
        isSelected = selected
    }

    override fun setSubtitle(subtitle: String?) {
        title = subtitle
    }

    fun getActionType(): ActionType? {
        return type
    }
}
