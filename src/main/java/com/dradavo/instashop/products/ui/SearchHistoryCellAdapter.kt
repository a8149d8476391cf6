/*
 * Shows a search history list built from JSON rows. A row whose header flag is true shows a
 * translated recent-searches title and a clear button that empties the whole list. Any other row
 * shows its value text, with an image button that passes that text to the OnSearchClickedListener.
 * All labels come from BaseApplication translations, and the direction of the history text follows
 * the display language.
 */
package com.dradavo.instashop.products.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import org.json.JSONException
import org.json.JSONObject

/**
 * The context must be an Activity whose application is a BaseApplication, or construction fails
 * with a ClassCastException.
 */
class SearchHistoryCellAdapter(
    private val context: Context,
    private val layoutResource: Int,
    texts: List<JSONObject>,
    private val searchListener: OnSearchClickedListener
) :
    ArrayAdapter<JSONObject>(context, layoutResource, texts) {
    private val application: BaseApplication

    init {
        application = (context as Activity).application as BaseApplication
    }

    private fun onClearHistoryClicked(v: View) {
        // The clear button on the header row removes all history rows from the list.
        clear()
    }

    /**
     * Sends the text shown in that row's TextView, not the row's JSON, so a recycled view reports
     * whatever value was bound to it last.
     */
    private fun onHistoryItemClicked(txtvHistory: TextView, v: View) {
        searchListener.onSearchClicked(txtvHistory.text.toString())
    }

    val application2: BaseApplication
        get() = application

    /**
     * Reuses convertView when one is given, otherwise inflates the layout without a parent. A
     * header row returns as soon as its title and clear button are set, so it skips the history
     * binding below. If a row has no boolean header key, getBoolean throws, the stack trace is
     * printed, and the row is bound as a history row.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        convertView = if (convertView != null) {
            convertView
        } else {
            LayoutInflater.from(getContext()).inflate(layoutResource, null)
        }
        val cellData = getItem(position)
        if (cellData != null) {
            try {
                if (cellData.getBoolean("header")) {
                    convertView.requireViewById<View>(R.id.row_last_orders).visibility = View.GONE
                    convertView.requireViewById<View>(R.id.row_last_orders1).visibility = View.VISIBLE
                    (convertView.findViewById<View>(R.id.tvLastOrders1) as TextView).text =
                        application.translate("pre_search_recent")
                    val txtvClear = convertView.findViewById<View>(R.id.clearItemTxt) as TextView
                    txtvClear.text = application.translate("clear_button_title")
                    txtvClear.setOnClickListener { v: View -> onClearHistoryClicked(v) }
                    return convertView
                } else {
                    convertView.requireViewById<View>(R.id.row_last_orders).visibility = View.VISIBLE
                    convertView.requireViewById<View>(R.id.row_last_orders1).visibility = View.GONE
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val txtvHistory = convertView.findViewById<View>(R.id.historyText) as TextView
            val imgvClearItem = convertView.findViewById<View>(R.id.clearItem) as ImageView
            // Only the display language "ar" switches the history text to right-to-left; every
            // other language uses left-to-right.
            if (application.getDisplayLanguage() == "ar") {
                txtvHistory.textDirection = View.TEXT_DIRECTION_RTL
            } else {
                txtvHistory.textDirection = View.TEXT_DIRECTION_LTR
            }
            try {
                txtvHistory.text = cellData.getString("value")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            imgvClearItem.setOnClickListener { v: View -> onHistoryItemClicked(txtvHistory, v) }
        }
        return convertView
    }
}
