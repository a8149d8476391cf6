package com.dradavo.instashop.favorites.view

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayoutMediator
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.GlobalCDTimer
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.FavFragmentSubCategoriesBinding
import com.dradavo.instashop.extensions.increaseViewPagerFlingDistance
import com.dradavo.instashop.favorites.adapters.FavProductsFragmentStateAdapter
import com.dradavo.instashop.favorites.viewModel.FavSubCategoriesViewModel
import com.dradavo.instashop.order.view.OrdersHistoryActivity
import com.dradavo.instashop.subCategories.callback.TriggerParentCallback

class FavSubCategoriesFragment : Fragment(), TriggerParentCallback {
    interface ParentCallbacks {
        fun setTitle(title: String, isProduct: Boolean)
        fun onNavigateBack()
        fun onFragmentData(categoryId: String?, categoryTitle: String?,
                           catImgPNG: String?, catImgGIF: String?, catItemID: String?, disableScrollList: Boolean,
                           catItemIsVisible: String?, disableModifiersButton: Long)
    }

    private lateinit var binding: FavFragmentSubCategoriesBinding
    private lateinit var viewModel: FavSubCategoriesViewModel
    private lateinit var mBaseApplication: BaseApplication
    private lateinit var mFavTopText: TextView
    private var callbacks: ParentCallbacks? = null

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         * @param clientKey The client key passed on to the view model.
         * @return A new instance of FavSubCategoriesFragment.
         */
        fun newInstance(clientKey: Long): FavSubCategoriesFragment {
            val args = Bundle().apply {
                putLong("com.dradavo.instashop.clientKey", clientKey)
            }
            return FavSubCategoriesFragment().apply {
                arguments = args
            }
        }
    }

    private fun observeViewModel() {
        // Observe category titles (tab names)
        viewModel.getCategoryTitles().observe(viewLifecycleOwner) { titles ->
            showContent() // If we have category tabs switch the UI to the mode to show the list
            // A fresh adapter is built on every titles emission. Its page count comes from
            // viewModel.subCategories and not from titles, so the two lists must stay in step:
            // pages equal subcategories + 1.
            val adapter = FavProductsFragmentStateAdapter(this@FavSubCategoriesFragment,
                categoryId = null, subCategories = viewModel.subCategories, clientKey = viewModel.clientKey,
                triggerParentCallback = this)
            binding.viewPager.adapter = adapter

            // Show the favorites top text only if the order timer is inactive, no delivery note is set and there is no add items queue
            if (!GlobalCDTimer.timerActive && (mBaseApplication.getDeliveryNote() == "")) {
                if (mBaseApplication.getAddItemsQueue() == null) {
                    mFavTopText.visibility = View.VISIBLE
                }
            }

            // Set the titles for the tabs
            binding.tabLayout.visibility = View.VISIBLE
            // TabLayoutMediator reads titles[position] for every page. If titles is shorter than
            // subCategories + 1, this throws IndexOutOfBoundsException.
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = titles[position]
            }.attach()

            // Only show the tab title if there are more than 1 category in the favorites tab
            if (titles.size == 1) { binding.tabLayout.visibility = View.GONE }
        }

        // Observe state changes (loading, error, no products found)
        viewModel.getFavStatus().observe(viewLifecycleOwner) { status: APIFavStatus? ->
            when (status) {
                // A null status matches no branch, so the current views stay as they are.
                APIFavStatus.LOADING -> showLoading()
                APIFavStatus.LOADING_FAILED -> showError(mBaseApplication.translate("internet_connection_error"))
                APIFavStatus.NO_PRODUCTS_AVAILABLE -> showEmptyState()
                else -> {}
            }
        }
    }

    //region View control
    private fun showLoading() {
        binding.loadingIndicator.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE
        binding.tabLayout.visibility = View.GONE

        // Reset visibility explicitly
        mFavTopText.visibility = View.GONE
        binding.viewPager.visibility = View.GONE
        binding.emptyText.visibility = View.GONE
    }

    private fun showError(message: String) {
        binding.loadingIndicator.visibility = View.GONE
        binding.tabLayout.visibility = View.GONE

        // Reset visibility explicitly
        mFavTopText.visibility = View.GONE
        binding.viewPager.visibility = View.GONE
        binding.contentLayout.visibility = View.GONE

        binding.emptyText.text = message
        binding.emptyText.visibility = View.VISIBLE
    }

    private fun showEmptyState() {
        binding.loadingIndicator.visibility = View.GONE
        binding.tabLayout.visibility = View.GONE

        // Reset visibility explicitly
        mFavTopText.visibility = View.GONE
        binding.viewPager.visibility = View.GONE
        binding.emptyText.visibility = View.GONE

        // Update texts and set visible
        val application = requireContext().applicationContext as BaseApplication
        // Both texts come from the translation table. The title goes into descriptionText and the
        // subtitle into nameText.
        val titleText = application.translate("Favorites_empty_title")
        val subTitleText = application.translate("Favorites_empty_subtitle")
        binding.descriptionText.text = titleText
        binding.nameText.text = subTitleText
        binding.contentLayout.visibility = View.VISIBLE
    }

    /**
     * The top text is only ever switched to VISIBLE here, never hidden. If it was hidden before,
     * it stays hidden even when the conditions no longer hold.
     */
    private fun showContent() {
        binding.loadingIndicator.visibility = View.GONE
        binding.emptyText.visibility = View.GONE
        binding.contentLayout.visibility = View.GONE
        binding.tabLayout.visibility = View.VISIBLE

        // Show the favorites top text only if the order timer is inactive, no delivery note is set and there is no add items queue
        if (!GlobalCDTimer.timerActive && (mBaseApplication.getDeliveryNote() == "")) {
            if (mBaseApplication.getAddItemsQueue() == null) {
                mFavTopText.visibility = View.VISIBLE
            }
        }

        binding.viewPager.visibility = View.VISIBLE
    }
    //endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Make access to the base application local
        mBaseApplication = requireContext().applicationContext as BaseApplication

        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fav_fragment_sub_categories, container, false)

        // Initiate the model
        viewModel = ViewModelProvider(this)[FavSubCategoriesViewModel::class.java]
        // With no arguments, or no stored key, the client key becomes -1.
        val clientKey = arguments?.getLong("com.dradavo.instashop.clientKey", -1) ?: -1L
        viewModel.initialize(clientKey)
        // The observers are registered before mFavTopText is assigned. This is fine only if
        // neither LiveData emits synchronously during observe; an immediate emission would touch
        // the uninitialised lateinit and throw.
        observeViewModel()

        // Create local reference to the favorites top text
        mFavTopText = binding.favTopText

        // Control the favorites top text visibility (with order history button such that users can get to their order history page directly from favorites screen)
        if (!GlobalCDTimer.timerActive && (mBaseApplication.getDeliveryNote() == "") && (mBaseApplication.getAddItemsQueue() == null)) {
            // The top text and its click handler are set up only when all three conditions hold at
            // creation. If they become true later, showContent can make the view visible with no
            // text or listener attached.
            val topOrderHistoryText = mBaseApplication.translate("favorites_orderHistory_message")
            val topOrderHistoryButton = mBaseApplication.translate("favorites_orderHistory_actionBtnTitle")
            // Replaces the placeholder with the button title wrapped in a red font tag, so the
            // button title can be spotted in the sentence. The title is inserted as raw HTML.
            val favTopTextFormatted = topOrderHistoryText.replace("{{favorites_orderHistory_actionBtnTitle}}", "<font color=\"red\">${topOrderHistoryButton}</font>")
            // This single-argument fromHtml overload is deprecated from API 24 but still parses
            // basic tags such as font.
            mFavTopText.text = Html.fromHtml(favTopTextFormatted)
            mFavTopText.setOnClickListener {
                startActivity(Intent(activity, OrdersHistoryActivity::class.java))
            }
        } else {
            mFavTopText.visibility = View.GONE
        }

        // Enable the options menu
        setHasOptionsMenu(true)

        // Increase the fling distance of the view pager
        binding.viewPager.increaseViewPagerFlingDistance()

        // Update the favorites screen title
        setFavoritesTitle()

        // Return the fragment view
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        mBaseApplication.recordTrace(FavSubCategoriesFragment::class.java.simpleName, activity, null)
    }

    //region Parent menu methods | Event handlers
    // Update the parent's title with the favorites bar title
    fun setFavoritesTitle() {
        // Does nothing until setParentCallbacks has been called. A title set before the parent
        // registers is lost.
        callbacks?.setTitle(mBaseApplication.translate("Favorites_bar_title"), false)
    }
    //endregion

    //region Interface callbacks
    override fun notifyParentTriggered() {
        // A child's trigger is forwarded as a back navigation to the parent. It is dropped
        // silently if no parent callbacks are set.
        callbacks?.onNavigateBack()
    }

    /**
     * The child's product data is passed to the parent argument for argument, with value1 becoming
     * categoryId.
     */
    override fun onProductClicked(value1: String?, catTitle: String?, catImgPNG: String?, catImgGIF: String?, catItemID: String?, disableScrollList: Boolean, catItemIsVisible: String?, disableModifiersButton: Long) {
        callbacks?.onFragmentData(value1, catTitle, catImgPNG, catImgGIF, catItemID, disableScrollList, catItemIsVisible, disableModifiersButton)
    }
    //endregion

    fun setParentCallbacks(parentCallbacks: ParentCallbacks) {
        this.callbacks = parentCallbacks
    }

    // Store the data of a child fragment in the view model
    fun updateFragmentData(index: Int, data: FavProductsFragment.FragmentData) {
        // Child data is kept in the view model, so it outlives view recreation for as long as this
        // fragment's ViewModel lives.
        viewModel.putFragmentData(index, data)
    }

    // This method provides access to the child fragments' data
    fun getFragmentData(index: Int): FavProductsFragment.FragmentData? {
        // Returns null for any index that has never been stored.
        return viewModel.fragmentDataMap[index]
    }
}
