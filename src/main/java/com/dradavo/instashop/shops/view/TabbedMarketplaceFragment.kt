/*
 * Shows the marketplace as tabs over a ViewPager2 whose pages come from
 * TabbedMarketplaceStateAdapter, while TabbedMarketplaceViewModel holds the business types, the
 * selected index, titles and icon URLs. onCreateView fills the view model from the arguments
 * bundle or from saved preferences before it builds the pager and observes the view model. Loaded
 * types are pushed into the adapter, and then the tab after the stored index is selected. Tab
 * selection flows back into the view model and out to the TabbedMarketplaceListener. Host
 * callbacks live in a companion field shared by every instance; a receiver is registered from
 * onStart to onStop, and onStop also saves the view model to preferences.
 */
package com.dradavo.instashop.shops.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import butterknife.R
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.FragmentTabbedMarketplaceBinding
import com.dradavo.instashop.extensions.increaseViewPagerFlingDistance
import com.dradavo.instashop.extensions.setMarginsDp
import com.dradavo.instashop.models.pojo_models.BusinessType
import com.dradavo.instashop.shops.viewModel.TabbedMarketplaceViewModel
import com.dradavo.instashop.utils.EventManager

class TabbedMarketplaceFragment : Fragment() {

    private lateinit var binding: FragmentTabbedMarketplaceBinding
    private lateinit var viewModel: TabbedMarketplaceViewModel
    private lateinit var baseApplication: BaseApplication
    /**
     * Receives the business type id after each tab selection; while null, nobody is told.
     */
    private var listener: TabbedMarketplaceListener? = null
    /**
     * Forwards a "hideMarketPlace" broadcast to the stored host callbacks, swallowing any
     * exception the host throws.
     */
    private val hideMarketPlace = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                getCallbacks()?.hideMarketPlace()
            } catch (ignored: Exception) {
            }
        }
    }

    companion object {
        /**
         * Held in the companion, so it is one value shared by all instances and can outlive the
         * fragment that set it; onDestroy clears it only when it is that fragment's host.
         */
        private var callbacks: ParentCallbacks? = null
        /**
         * Stores the callbacks before the fragment exists and packs the four options into the
         * arguments bundle, which is kept when the fragment is recreated, unlike plain fields.
         */
        fun newInstance(restoreLastState: Boolean, businessTypes: String?, selectedBusinessTypeId: String?, superStoreDisabled: Boolean, callbacks: ParentCallbacks?): TabbedMarketplaceFragment {
            setCallbacks(callbacks)
            val data = Bundle()
            data.putBoolean("com.dradavo.instashop.shops.ui.TabbedMarketplace.restoreLastState", restoreLastState)
            data.putBoolean("com.dradavo.instashop.superStoreDisabled", superStoreDisabled)
            data.putString("com.dradavo.instashop.shops.ui.TabbedMarketplace.businessTypes", businessTypes)
            data.putString("com.dradavo.instashop.shops.ui.TabbedMarketplace.selectedBusinessTypeID", selectedBusinessTypeId)
            return TabbedMarketplaceFragment().apply {
                arguments = data
            }
        }

        private fun selectTab(fragment: TabbedMarketplaceFragment, tabToSelect: TabLayout.Tab) {
            fragment.binding.tabLayout.selectTab(tabToSelect)
        }

        fun getCallbacks(): ParentCallbacks? {
            return callbacks
        }

        /**
         * A null list is ignored. Otherwise the adapter rebuilds its pages with the
         * superStoreDisabled argument (false when absent), and the tab after the stored index is
         * selected.
         */
        private fun onBusinessTypesLoaded(it: TabbedMarketplaceFragment, businessTypes: List<BusinessType>?) {
            if (businessTypes != null) {
                (it.binding.viewPager.adapter as? TabbedMarketplaceStateAdapter)?.setBusinessTypes(businessTypes, it.arguments?.getBoolean("com.dradavo.instashop.superStoreDisabled") ?: false)
                it.selectNextTab()
            }
        }

        /**
         * Driven by the view model's multiple-types flag: false hides the tab strip and stops
         * swiping, true shows it; null leaves the view alone and skips the reset.
         */
        private fun onEnabledChanged(it: TabbedMarketplaceFragment, enabled: Boolean?) {
            if (enabled != null) {
                it.setContentVisible(enabled)
                it.viewModel.resetMultipleFlag()
            }
        }

        /**
         * Called by TabLayoutMediator for each position. Colours the title by comparing the index
         * with the currently selected position, then lets updateTab decide on the icon.
         */
        private fun configureTab(it: TabbedMarketplaceFragment, tab: TabLayout.Tab, index: Int) {
            tab.setCustomView(com.dradavo.instashop.R.layout.marketplace_tab)
            tab.customView?.run {
                findViewById<TextView>(R.id.title)?.run {
                    text = it.viewModel.getTitle(index)
                    if (index == it.binding.tabLayout.selectedTabPosition) {
                        setTextColor(ContextCompat.getColor(it.requireContext(), com.dradavo.instashop.R.color.tab_selected))
                    } else {
                        setTextColor(ContextCompat.getColor(it.requireContext(), com.dradavo.instashop.R.color.tab_unselected))
                    }
                }
            }
            it.updateTab(tab, index)
        }

        fun setCallbacks(callbacks: ParentCallbacks?) {
            Companion.callbacks = callbacks
        }
    }

    /** Told the business type id of each tab selected. */
    interface TabbedMarketplaceListener {
        fun setBusinessTypeId(businessTypeId: String)
    }

    fun setListener(listener: TabbedMarketplaceListener?) {
        this.listener = listener
    }

    private fun setContentVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.tabLayout.visibility = TabLayout.VISIBLE
            binding.viewPager.isUserInputEnabled = true
        } else {
            binding.tabLayout.visibility = TabLayout.GONE
            binding.viewPager.isUserInputEnabled = false
        }
    }

    private fun setTabTextColor(title: TextView, selected: Boolean) {
        val color = when (selected) {
            true -> com.dradavo.instashop.R.color.tab_selected
            false -> com.dradavo.instashop.R.color.tab_unselected
        }
        title.setTextColor(ContextCompat.getColor(title.context, color))
    }

    /**
     * Selects the tab one past the view model's selectedIndex, so an index of 2 selects tab 3;
     * nothing happens when selectedIndex is null or no tab exists there. The selection is posted
     * to the tab layout's queue rather than made during the current call.
     */
    private fun selectNextTab() {
        // Search for the item selected at the moment
        var position = viewModel.selectedIndex

        position?.toInt()?.plus(1)?.run {
            // Seek next tab
            this@TabbedMarketplaceFragment.binding.tabLayout.getTabAt(position!!.toInt().plus(1))?.run {
                binding.tabLayout.post(Runnable {
                    selectTab(this@TabbedMarketplaceFragment, this@run)
                })
            }
        }
    }

    /**
     * With no title view nothing changes. With an icon view, the icon is first hidden and the
     * title margin zeroed, then the icon is shown with an 8dp left title margin only if the view
     * model returns a URL for this index and selected state, so a tab without a URL never keeps an
     * old icon.
     */
    private fun updateTab(tab: TabLayout.Tab, index: Int) {
        val title = tab.customView?.run {
            findViewById<TextView>(R.id.title)
        } ?: return
        tab.customView?.run {
            findViewById<SimpleDraweeView>(R.id.icon)
        }?.run {
            title.setMarginsDp(0, 0, 0, 0)
            visibility = SimpleDraweeView.GONE
            viewModel.getIconUrl(index, index == binding.tabLayout.selectedTabPosition)?.run {
                title.setMarginsDp(8, 0, 0, 0)
                visibility = SimpleDraweeView.VISIBLE
                setImageURI(this)
            }
        }
    }

    /**
     * The adapter must be set before TabLayoutMediator.attach, which builds one tab per adapter
     * item and calls configureTab for each.
     */
    private fun setupViewPager() {
        binding.viewPager.adapter = TabbedMarketplaceStateAdapter(childFragmentManager, lifecycle)

        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab, index ->
                configureTab(this@TabbedMarketplaceFragment, tab, index)
            }
        ).attach()

        binding.viewPager.increaseViewPagerFlingDistance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set base application
        baseApplication = requireContext().applicationContext as BaseApplication
        binding = FragmentTabbedMarketplaceBinding.inflate(inflater, container, false)

        // Initialize market place model
        viewModel = ViewModelProvider(this).get(TabbedMarketplaceViewModel::class.java)

        // Get transfer data; restore the last state if requested
        if (arguments?.getBoolean("com.dradavo.instashop.shops.ui.TabbedMarketplace.restoreLastState") == true) {
            viewModel.loadFromPreferences()
        } else {
            viewModel.setBusinessTypes(
                arguments?.getString("com.dradavo.instashop.shops.ui.TabbedMarketplace.businessTypes"),
                arguments?.getString("com.dradavo.instashop.shops.ui.TabbedMarketplace.selectedBusinessTypeID")
            )
        }

        // Init toolbar
        if (savedInstanceState == null) {
            // Skipped when the fragment is recreated from saved state; onResume calls it again on
            // every resume anyway.
            getCallbacks()?.initToolbarMarketPlace(arguments?.getBoolean("com.dradavo.instashop.superStoreDisabled") ?: false)
        }

        // Init view pager
        setupViewPager()

        // Init listeners
        viewModel.getBusinessTypes().observe(viewLifecycleOwner) { onBusinessTypesLoaded(this, it) }
        viewModel.getHasMultipleTypes().observe(viewLifecycleOwner) { onEnabledChanged(this, it) }

        // Update the tabs when the selection changes
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            // Keeps the view model's selection in step with the visible tab and reports the new id
            // to the listener, if one is set. The custom view must contain a title, or the
            // non-null assertion throws.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { selectedTab ->
                    selectedTab.customView?.run {
                        setTabTextColor(findViewById<TextView>(R.id.title)!!, true)
                        updateTab(selectedTab, selectedTab.position)
                        this@TabbedMarketplaceFragment.viewModel.selectByIndex(selectedTab.position)
                        this@TabbedMarketplaceFragment.viewModel.getSelectedId()?.let { listener?.setBusinessTypeId(it) }
                    }
                }
            }

            // Only restyles the old tab; the view model's selection is changed in onTabSelected.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { unselectedTab ->
                    unselectedTab.customView?.run {
                        setTabTextColor(findViewById<TextView>(R.id.title)!!, false)
                        updateTab(unselectedTab, unselectedTab.position)
                    }
                }
            }
        })

        // Offline mode is the inverse of superStoreDisabled: true gives false and false gives
        // true, while a missing arguments bundle gives false.
        baseApplication.setOfflineMode(arguments?.getBoolean("com.dradavo.instashop.superStoreDisabled")?.not() ?: false)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        EventManager.logScreenView(baseApplication, "market_place")
        // Repeated each time the fragment resumes, not only on first creation, with
        // superStoreDisabled defaulting to false.
        getCallbacks()?.initToolbarMarketPlace(arguments?.getBoolean("com.dradavo.instashop.superStoreDisabled") ?: false)
    }

    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so the broadcast reaches the host only while
        // the fragment is started.
        val filter = IntentFilter("hideMarketPlace")
        activity?.registerReceiver(hideMarketPlace, filter)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Callbacks already stored, such as those from newInstance, take precedence. Otherwise the
        // parent fragment is preferred over the activity, and if neither implements
        // ParentCallbacks the value stays null.
        if (getCallbacks() == null) {
            setCallbacks(parentFragment as? ParentCallbacks ?: context as? ParentCallbacks)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The host goes away with this fragment, so it is not kept in the companion.
        if (getCallbacks() === (parentFragment ?: activity)) {
            // Callbacks that are some other object, such as those passed to newInstance, stay
            // stored after this fragment is destroyed.
            setCallbacks(null)
        }
    }

    override fun onStop() {
        super.onStop()
        // Saved on every stop so that a later instance created with restoreLastState can reload it
        // in onCreateView.
        viewModel.saveToPreferences()
        try {
            // Exceptions from unregistering, such as when the receiver is not registered, are
            // swallowed.
            activity?.unregisterReceiver(hideMarketPlace)
        } catch (ignored: Exception) {
        }
    }
}
