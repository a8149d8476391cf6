/*
 * Keeps a list of PersonalDataRow values and one hasMore flag, and update replaces both together.
 * Every row uses the same layout. onBindViewHolder first clears child views and listeners left
 * from the previous binding, then fills the title, subtitle and entries for the row's kind, hiding
 * any text that is null. Paging is driven by binding: each time the LoadMore row is bound while
 * hasMore is true, onLoadMore is called again.
 */
package com.dradavo.instashop.personalData.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.personalData.model.PersonalDataHighlight
import com.dradavo.instashop.personalData.model.PersonalDataHistoryItem

/**
 * Shows the header (with the edit link), a highlight, the pages of history entries and a load-more
 * row; binding the load-more row asks for the next page (page number, entries shown so far).
 */
class PersonalDataAdapter(
    private val context: Context,
    private val onOpenClick: (PersonalDataHistoryItem) -> Unit,
    private val onEditClick: () -> Unit,
    private val onLoadMore: (Int, Int) -> Unit,
    private val onLinkClick: (PersonalDataHighlight) -> Unit
) : RecyclerView.Adapter<PersonalDataAdapter.RowViewHolder>() {

    class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.requireViewById(R.id.title)
        val subtitle: TextView = view.requireViewById(R.id.subtitle)
        val entries: LinearLayout = view.requireViewById(R.id.entries)
    }

    private val baseApplication = context.applicationContext as BaseApplication
    private var rows: List<PersonalDataRow> = emptyList()
    private var hasMore = false

    fun update(items: List<PersonalDataRow>, hasMore: Boolean) {
        // The list is copied, so changes to the caller's list reach the adapter only through
        // update.
        rows = items.toList()
        this.hasMore = hasMore
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_personal_data, parent, false))

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        // Rows are recycled across kinds, so entry views and click listeners added by an earlier
        // bind are cleared first.
        holder.entries.removeAllViews()
        holder.itemView.setOnClickListener(null)
        holder.subtitle.setOnClickListener(null)
        when (val row = rows[position]) {
            is PersonalDataRow.Header -> {
                holder.setTexts(baseApplication.translate("personal_data_history"), baseApplication.translate("edit"))
                holder.subtitle.setOnClickListener { onEditClick() }
            }
            is PersonalDataRow.Highlight -> {
                holder.setTexts(row.highlight.title, row.highlight.message)
                // Only highlights with a link are clickable.
                if (row.highlight.link != null) holder.itemView.setOnClickListener { onLinkClick(row.highlight) }
            }
            is PersonalDataRow.Divider -> holder.setTexts(null, null)
            is PersonalDataRow.Items -> {
                holder.setTexts(null, null)
                row.rows.forEach { entry ->
                    val item = (entry as ItemRows.Entry).item
                    val view = TextView(context)
                    // Title and date are joined by a newline, leaving out whichever is null. For
                    // example, title "Export" with a null date gives just "Export".
                    view.text = listOfNotNull(item.title, item.date).joinToString("\n")
                    view.setPadding(0, 16, 0, 16)
                    view.setOnClickListener { onOpenClick(item) }
                    holder.entries.addView(view)
                }
            }
            is PersonalDataRow.LoadMore -> {
                holder.setTexts(if (hasMore) baseApplication.translate("loading") else null, null)
                // The page number is the count of Items rows plus one, and the second value is the
                // total number of entries across those rows. For example, two Items rows of 10 and
                // 7 entries request page 3 with 17 entries shown.
                if (hasMore) onLoadMore(rows.count { it is PersonalDataRow.Items } + 1,
                    rows.sumOf { (it as? PersonalDataRow.Items)?.rows?.size ?: 0 })
            }
        }
    }

    /**
     * A null text hides its view with GONE, so rows without a subtitle take no space.
     */
    private fun RowViewHolder.setTexts(titleText: String?, subtitleText: String?) {
        title.text = titleText
        title.visibility = if (titleText == null) View.GONE else View.VISIBLE
        subtitle.text = subtitleText
        subtitle.visibility = if (subtitleText == null) View.GONE else View.VISIBLE
    }
}
