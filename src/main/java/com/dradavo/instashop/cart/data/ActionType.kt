/*
 * Lists the actions that can be offered, each with an integer type, a title string, an optional
 * drawable icon, and enabled and selected flags; Parcelize lets an entry travel in a Bundle.
 */
package com.dradavo.instashop.cart.data

import android.os.Parcelable
import com.dradavo.instashop.R
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class ActionType (val type:Int, val title:String, val icon:Int?=null, val enabled:Boolean=true, val isSelected:Boolean=false):Parcelable {
    TYPE_ADD_REMOVE_ITEM(0, "add_items_btnTitle", R.drawable.ic_edit),
    TYPE_REORDER(1, "Order_history_menu_view_products", R.drawable.ic_reorder),
    TYPE_REPORT_ISSUE(2, "report_issue_btn_title", R.drawable.ic_issue),
    TYPE_CONTACT(3, "call_us", R.drawable.ic_contact),
    TYPE_RATE_ORDER(4, "order_history_menu_rate_order", R.drawable.ic_rate),
    TYPE_EDIT_SCHEDULING(5, "scheduled_order_option_edit", R.drawable.ic_calendar),
    TYPE_DISABLE_TEMPORARILY(6, "scheduled_order_option_disable", R.drawable.ic_pause_order),
    TYPE_CANCEL_DELETE(7, "order_status_cancelBtn", R.drawable.ic_cancel_order, isSelected = true),
    TYPE_SHOW_MAP(8, "show_map", R.drawable.ic_location),
    TYPE_PAYMENT_DECLINED(9, "resolve_online_payment_issue", R.drawable.ic_wallet),
    TYPE_GIVE_TIP(9, "order_history_giveTip_btnTitle", R.drawable.ic_tip),
}
