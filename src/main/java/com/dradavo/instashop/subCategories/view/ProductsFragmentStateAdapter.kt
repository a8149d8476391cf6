/*
 * Supplies ViewPager2 pages for a category: one ProductsFragment per subcategory, plus a leading
 * page with no subcategory id. setSubCategories replaces the list and refreshes all pages. Every
 * page gets the shared category id, client key and parent callback.
 */
package com.dradavo.instashop.subCategories.view

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dradavo.instashop.subCategories.callback.TriggerParentCallback
import com.dradavo.instashop.subCategories.viewModel.SubCategoriesViewModel

/**
 * An implementation of [FragmentStateAdapter] that uses a [List] of [SubCategory] to display
 * [ProductsFragment] screens in a [ViewPager2].
 */
class ProductsFragmentStateAdapter(
    fragment: Fragment,
    private val categoryID: String,
    private val clientKey: Long,
    private val triggerParentCallback: TriggerParentCallback
) : FragmentStateAdapter(fragment) {

    private var subCategories: List<SubCategoriesViewModel.SubCategory> = emptyList()

    fun setSubCategories(subcategories: List<SubCategoriesViewModel.SubCategory>) {
        this.subCategories = subcategories
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return subCategories.size + 1
    }

    /**
     * Pages are shifted by one: with 3 subcategories there are 4 pages, page 0 gets a null
     * subcategory id, and page 2 gets subCategories[1].
     */
    override fun createFragment(position: Int): Fragment {
        return ProductsFragment.newInstance(
            position = position,
            categoryID = categoryID,
            subCategoryId = if (position > 0) subCategories[position - 1].categoryID else null,
            clientKey = clientKey,
            callback = triggerParentCallback
        )
    }
}
