/*
 * Concrete order-history entry whose constructor values are copied into private mutable backing
 * fields, which the overridden SingleSelectionModel properties read and write. The icon doubles as
 * the item id. getActionType hands back the ActionType given at construction.
 */
package com.dradavo.instashop.cart.data

class OrderHistoryInstantItemModel(title : String? = null
                                   , private val icon : Int? = 0
                                   , isSelected : Boolean = false
                                   , isEnabled : Boolean = true
                                   , subtitle: String? = null
                                   , private var type : ActionType? = null
) : OrderHistoryItemModel(){
    private var titleValue = title
    private var selectedValue = isSelected
    private var enabledValue = isEnabled
    private var subtitleValue = subtitle

    /**
     * With no icon given, the id is 0, so all such entries share one id.
     */
    override val itemId: Int?
        get() = icon

    override var title: String?
        get() = subtitleValue
        set(value) { subtitleValue = value }

    override var subtitle: String?
        get() = titleValue
        set(subtitle) { titleValue = subtitle }

    override var isSelected: Boolean
        get() = enabledValue
        set(selected) { selectedValue = selected }

    override val isEnabled: Boolean
        get() = selectedValue

    fun getActionType(): ActionType? {
        return type
    }
}
