/*
 * Renders a flat list of DataItem rows, maps each of the four kinds to a view type number and its
 * view holder, and gives each holder the listener for its kind. setResults replaces the list and
 * the query together and redraws every row, since there are no stable ids or diffing.
 */
package com.dradavo.instashop.shopSearch.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.shopSearch.viewModel.ShopSearchViewModel.DataItem
import com.dradavo.instashop.viewholder.ShopSearchCategoryViewHolder
import com.dradavo.instashop.viewholder.ShopSearchCategoryViewHolderListener
import com.dradavo.instashop.viewholder.ShopSearchQueryViewHolder
import com.dradavo.instashop.viewholder.ShopSearchQueryViewHolderListener
import com.dradavo.instashop.viewholder.ShopSearchSectionHeaderViewHolder
import com.dradavo.instashop.viewholder.ShopSearchShopViewHolder
import com.dradavo.instashop.viewholder.ShopSearchShopViewHolderListener

/**
 * The search results: section headers, past queries, categories and shops. A row shows its
 * divider unless it is the last of its section.
 */
class ShopSearchAdapter(
    private val queryListener: ShopSearchQueryViewHolderListener?,
    private val categoryListener: ShopSearchCategoryViewHolderListener?,
    private val shopListener: ShopSearchShopViewHolderListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Kept with the items so each section header can be bound with the query that produced them.
     */
    private var searchQuery: String = ""
    private var items: List<DataItem> = emptyList()

    fun setResults(searchQuery: String, items: List<DataItem>) {
        this.searchQuery = searchQuery
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The when has no else, so a new DataItem kind does not compile until it gets a number here
     * and a holder below.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is DataItem.SectionHeaderItem -> 0
        is DataItem.SearchQuery -> 1
        is DataItem.CategoryItem -> 2
        is DataItem.ShopItem -> 3
    }

    /**
     * Any type other than 0, 1 or 2 gets the shop holder, which is what type 3 maps to.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> ShopSearchSectionHeaderViewHolder.create(parent)
        1 -> ShopSearchQueryViewHolder.create(parent, queryListener)
        2 -> ShopSearchCategoryViewHolder.create(parent, categoryListener)
        else -> ShopSearchShopViewHolder.create(parent, shopListener)
    }

    /**
     * Example with header, category, category, header, shop: position 1 has a divider, position 2
     * has none because a header follows, and position 4 has none because it is the last row.
     */
    private fun hasDivider(position: Int): Boolean =
        position + 1 < items.size && items[position + 1] !is DataItem.SectionHeaderItem

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is DataItem.SectionHeaderItem -> (holder as ShopSearchSectionHeaderViewHolder).bind(item.sectionTitle, searchQuery)
            is DataItem.SearchQuery -> (holder as ShopSearchQueryViewHolder).bind(item.searchQuery)
            is DataItem.CategoryItem -> (holder as ShopSearchCategoryViewHolder).bind(item.category, hasDivider(position))
            is DataItem.ShopItem -> (holder as ShopSearchShopViewHolder).bind(item.shop, hasDivider(position), item.shouldOpenMultiSearch)
        }
    }
}
