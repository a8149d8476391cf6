/*
 * Feeds ViewPager2 one FavProductsFragment per page, giving every page the same category id,
 * client key and parent callback, and each page its own sub-category id.
 */
package com.dradavo.instashop.favorites.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dradavo.instashop.favorites.view.FavProductsFragment
import com.dradavo.instashop.favorites.viewModel.FavSubCategoriesViewModel
import com.dradavo.instashop.subCategories.callback.TriggerParentCallback

class FavProductsFragmentStateAdapter(
    fragment: Fragment,
    private val categoryId: String?,
    private val subCategories: List<FavSubCategoriesViewModel.SubCategory>,
    private val clientKey: Long,
    private val triggerParentCallback: TriggerParentCallback
) : FragmentStateAdapter(fragment) {

    /**
     * An extra page comes first with no sub-category, so three sub-categories make four pages.
     */
    override fun getItemCount(): Int = subCategories.size + 1

    override fun createFragment(position: Int): Fragment {
        return if (position <= 0) {
            FavProductsFragment.createInstance(position, categoryId, null, clientKey, triggerParentCallback)
        } else {
            // Positions are offset by one, so position 2 reads subCategories[1].
            FavProductsFragment.createInstance(position, categoryId, subCategories[position - 1].categoryID, clientKey, triggerParentCallback)
        }
    }
}
