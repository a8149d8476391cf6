package com.dradavo.instashop.subCategories.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.FragmentSubCategoriesBinding
import com.dradavo.instashop.extensions.increaseViewPagerFlingDistance
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.products.ui.ProductSearchActivityV2
import com.dradavo.instashop.subCategories.callback.TriggerParentCallback
import com.dradavo.instashop.subCategories.viewModel.APIStatus
import com.dradavo.instashop.subCategories.viewModel.SubCategoriesViewModel
import com.dradavo.instashop.utils.EventManager

class SubCategoriesFragment : Fragment(), TriggerParentCallback {
    private lateinit var binding: FragmentSubCategoriesBinding
    private lateinit var viewModel: SubCategoriesViewModel
    private lateinit var baseApplication: BaseApplication
    private var parentCallbacks: ParentCallbacks? = null
    /**
     * This flag is not saved, so a new fragment instance shows the category message again on its
     * first resume.
     */
    private var shouldLoadOnResume = true

    companion object {
        fun newInstance(clientKey: Long): SubCategoriesFragment {
            val fragment = SubCategoriesFragment()
            val args = Bundle().apply {
                putLong("com.dradavo.instashop.clientKey", clientKey)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The cast fails unless the application object is a BaseApplication.
        baseApplication = requireContext().applicationContext as BaseApplication
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sub_categories, container, false)

        // Get client key from arguments
        val clientKey = arguments?.getLong("com.dradavo.instashop.clientKey", -1L) ?: -1L

        // Initialize ViewModel
        viewModel = ViewModelProvider(this).get(SubCategoriesViewModel::class.java)
        // The client must be set before categoryId, title or getClient are read below.
        val shopArgs: Client = baseApplication.getArgsShop(true, clientKey)
        viewModel.client = shopArgs

        val categoryId = viewModel.categoryId
        // This fragment is passed both as the pager host and as the TriggerParentCallback for
        // child pages.
        val adapter = ProductsFragmentStateAdapter(this, categoryId, clientKey, this)
        binding.viewPager.adapter = adapter

        // Tab titles come from viewModel.getTitleAt. They must share the adapter's position
        // scheme, where position 0 is the whole category, or titles and pages drift apart.
        TabLayoutMediator(binding.categoryTabs, binding.viewPager) { tab, position ->
            setTabTitle(tab, position)
        }.attach()

        binding.categoryTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    val position = it.position
                    // Positions at or below zero are treated as the whole-category tab and tracked
                    // against the parent category id.
                    if(position <= 0) {
                        baseApplication.trackEvent("catTaps", "","" , viewModel.categoryId)
                    }else {
                        viewModel.subCategories.value?.let { subCats ->
                            if (position - 1 < subCats.size) {
                                // Tab 0 is the whole-category tab, so tab N maps to subcategory
                                // N-1. For example, tab 3 reads subCats[2]. The size check skips
                                // tabs whose subcategory is not in the current list.
                                val subCat = subCats[position - 1]
                                baseApplication.trackEvent("subcat", "", "", subCat.categoryID)
                                baseApplication.trackEvent("subcatTaps", "", "", subCat.categoryID)
                            }
                        }
                    }
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // Runs before any observer fires, so the tabs start hidden until subcategories arrive.
        updateTabLayoutVisibility()

        viewModel.subCategories.observe(viewLifecycleOwner) { subCategories ->
            onSubCategoriesLoaded(subCategories)
        }

        viewModel.apiStatus.observe(viewLifecycleOwner) { status ->
            onStatusChanged(status)
        }

        // Set initial toolbar
        parentCallbacks?.onToolbarUpdate(
            viewModel.getTitle(),
            R.drawable.ic_category,
            viewModel.client.name
        )

        setHasOptionsMenu(true)
        // This must run after the adapter is attached, because it works on the configured pager.
        binding.viewPager.increaseViewPagerFlingDistance()

        return binding.root
    }

    private fun setTabTitle(tab: TabLayout.Tab, position: Int) {
        tab.text = viewModel.getTitleAt(position)
    }

    private fun onSubCategoriesLoaded(subCategories: List<SubCategoriesViewModel.SubCategory>?) {
        // A null emission is ignored and leaves the tabs and pages as they were. Only a non-null
        // list reaches the adapter.
        subCategories?.let { subs ->
            binding.categoryTabs.visibility = View.VISIBLE

            val adapter = binding.viewPager.adapter
            if (adapter is ProductsFragmentStateAdapter) {
                adapter.setSubCategories(subs)
            }
            // This recomputes visibility after the forced VISIBLE above, so an empty list still
            // ends with the tabs GONE.
            updateTabLayoutVisibility()
        }
    }

    private fun showError(message: String) {
        binding.loadingIndicator.visibility = View.INVISIBLE
        binding.viewPager.visibility = View.INVISIBLE
        binding.emptyText.text = message
        binding.emptyText.visibility = View.VISIBLE
    }

    private fun showLoading() {
        binding.viewPager.visibility = View.INVISIBLE
        binding.emptyText.visibility = View.INVISIBLE
        binding.loadingIndicator.visibility = View.VISIBLE
    }

    private fun showContent() {
        binding.loadingIndicator.visibility = View.INVISIBLE
        binding.emptyText.visibility = View.INVISIBLE
        binding.viewPager.visibility = View.VISIBLE
    }

    private fun onStatusChanged(status: APIStatus?) {
        status?.let {
            when (it) {
                APIStatus.LOADING -> showLoading()
                APIStatus.LOADED -> showContent()
                APIStatus.LOADING_FAILED -> {
                    // The message text comes from the application's translation table, not Android
                    // string resources.
                    showError(baseApplication.getTranslation("internet_connection_error"))
                }
                else -> {}
            }
        }
    }

    private fun updateTabLayoutVisibility() {
        // A null list (not loaded yet) and an empty list both hide the tabs. The strip shows only
        // when at least one subcategory exists.
        val hasSubCategories = viewModel.subCategories.value.isNullOrEmpty().not()
        binding.categoryTabs.visibility = if (hasSubCategories) View.VISIBLE else View.GONE
    }

    /**
     * Returns the FragmentData stored for a specific position.
     *
     * @param position The position of the fragment to retrieve data for
     * @return The stored FragmentData, or null if none
     */
    fun getFragmentData(position: Int): ProductsFragment.FragmentData? {
        // Returns null for any position that was never stored through updateFragmentData.
        return viewModel.fragmentDataMap[position]
    }

    /**
     * Sets the parent callbacks for handling navigation events and toolbar updates.
     *
     * @param callbacks The callback implementation to handle parent events
     */
    fun setParentCallbacks(callbacks: ParentCallbacks) {
        parentCallbacks = callbacks
    }

    /**
     * Stores fragment data for a specific position.
     *
     * @param position The position of the fragment to update
     * @param data The data to store
     */
    fun updateFragmentData(position: Int, data: ProductsFragment.FragmentData) {
        // Storage lives in the view model, so a page can rebuild its state after its fragment
        // instance is recreated.
        viewModel.putFragmentData(position, data)
    }

    /**
     * Updates the parent toolbar with current category information.
     */
    fun updateParentToolbar() {
        parentCallbacks?.onToolbarUpdate(
            viewModel.getTitle(),
            R.drawable.ic_category,
            viewModel.client.name
        )
    }

    /**
     * Forwards the trigger to the parent's back callback.
     * This is a callback method from the TriggerParentCallback interface.
     */
    override fun notifyParentTriggered() {
        parentCallbacks?.onBack()
    }

    /**
     * Inflates the search options menu.
     *
     * @param menu The options menu in which items are placed
     * @param inflater The MenuInflater object that can be used to inflate menu items
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Handles item selection from the options menu.
     *
     * @param item The menu item that was selected
     * @return true if the event was handled, false to allow normal menu processing
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.item_search -> {
                onSearch()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Launches the product search activity.
     * Preserves the current client ID in the intent extras.
     */
    private fun onSearch() {
        val intent = Intent(activity, ProductSearchActivityV2::class.java)
        val bundle = Bundle()
        // This reads the same argument key as onCreateView, so search stays scoped to the shop
        // this fragment was created for.
        val clientId = arguments?.getLong("com.dradavo.instashop.clientKey", -1L) ?: -1L
        bundle.putBoolean("com.dradavo.instashop.argsfromSearch", true)
        bundle.putLong("com.dradavo.instashop.clientKey", clientId)
        intent.putExtras(bundle)
        // Request code 11 identifies this launch when a result comes back.
        startActivityForResult(intent, 11)
    }

    /**
     * Called when the fragment is becoming visible to the user.
     * Logs the screen, runs the view model's first-resume work once and records a trace.
     */
    override fun onResume() {
        super.onResume()

        EventManager.logScreenView(this.baseApplication, "products_list")

        // Only on the first resume
        if (shouldLoadOnResume) {
            viewModel.showCategoryMessage()
            shouldLoadOnResume = false
        }

        baseApplication.recordTrace(
            SubCategoriesFragment::class.java.simpleName,
            this.activity,
            null
        )
    }

    /**
     * Handles product click events from child fragments.
     * Forwards the event to the parent callback for processing.
     */
    override fun onProductClicked(
        productID: String?,
        title: String?,
        subtitle: String?,
        image: String?,
        price: String?,
        stock: Boolean,
        unit: String?,
        defaultQuantity: Long
    ) {
        parentCallbacks?.onEvent(productID, title, subtitle, image, price, stock, unit, defaultQuantity)
    }

    /**
     * Callback interface for communication between SubCategoriesFragment and its parent.
     */
    interface ParentCallbacks {

        /**
         * Updates the toolbar with the current fragment's title and icon.
         *
         * @param title The title to display in the toolbar
         * @param icon The icon resource to display in the toolbar
         * @param subtitle The subtitle to display in the toolbar
         */
        fun onToolbarUpdate(title: String, icon: Int, subtitle: String?)

        /**
         * Handles back events from the child fragment.
         */
        fun onBack()

        /**
         * Forwards product selection events to the parent fragment.
         */
        fun onEvent(
            productID: String?,
            title: String?,
            subtitle: String?,
            image: String?,
            price: String?,
            stock: Boolean,
            unit: String?,
            defaultQuantity: Long
        )
    }

}
