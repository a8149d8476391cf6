/*
 * Supplies one ShopsFragment per pager page. Page 0 is the mix page with no business type, and
 * pages 1 to n map to businessTypes[0] to [n-1], so an empty list still yields one page. Fields
 * carry state between createFragment calls.
 */
package com.dradavo.instashop.shops.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dradavo.instashop.models.pojo_models.BusinessType

class TabbedMarketplaceStateAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private var businessTypes: List<BusinessType> = emptyList()
    private var superStoreDisabled: Boolean = false
    /**
     * Set once page 0 has been created with superStoreDisabled false; after that, page 0 gets
     * mixEnabled true.
     */
    private var mixPageShown = false
    private var mixEnabled: Boolean = true

    fun setBusinessTypes(businessTypes: List<BusinessType>, superStoreDisabled: Boolean) {
        this.businessTypes = businessTypes
        this.superStoreDisabled = superStoreDisabled
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return businessTypes.size + 1
    }

    override fun createFragment(index: Int): Fragment {
        val businessTypeId: String?
        val businessType: String?
        val businessTypeAdjust: String?

        if (index > 0) {
            // The index is offset by one because page 0 is the mix page, so page 3 reads
            // businessTypes[2].
            businessTypeId = businessTypes[index - 1].id
            businessType = businessTypes[index - 1].businessType
            businessTypeAdjust = businessTypes[index - 1].businessTypeAdjust
            mixEnabled = true
        } else {
            // The first page is the "mix" page
            businessTypeId = null
            businessType = null
            businessTypeAdjust = "mix"

            // With superStoreDisabled false, the first page-0 creation gets mixEnabled false and
            // any later one gets true. With it true, page 0 gets whatever mixEnabled already
            // holds.
            if (!superStoreDisabled) {
                mixEnabled = false
            }
            if (mixPageShown) {
                mixEnabled = true
            }
        }

        if (index == 0 && !superStoreDisabled) {
            mixPageShown = true
        }

        return ShopsFragment.newInstance(businessTypeId, businessType, superStoreDisabled, businessTypeAdjust, mixEnabled)
    }
}
