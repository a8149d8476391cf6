/*
 * Shows product search results for one shop, plus the states around them: a prompt before any
 * search, a no-results state with an optional did-you-mean link, and an empty-category state that
 * offers a product request. The host ProductSearchActivityV2 delivers submitted queries through
 * the SearchListener registered in onAttach, and onSearchSubmitted passes the trimmed text to
 * ProductSearchListFragmentViewModel and refreshes it. Two LiveData streams from that view model
 * are observed once the view exists. One drives the no-results state and the other drives the
 * other-shops suggestion. The companion holds newInstance, whose argument keys getClientKey and
 * getFlowerOrder read back, along with click and network handlers that receive the fragment as an
 * explicit parameter.
 */
package com.dradavo.instashop.products.ui.searchNew

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.abstractProducts.view.AbstractProductsFragment
import com.dradavo.instashop.abstractProducts.view.actionButton
import com.dradavo.instashop.abstractProducts.view.clientKey
import com.dradavo.instashop.abstractProducts.view.emptyContainer
import com.dradavo.instashop.abstractProducts.view.emptyImage
import com.dradavo.instashop.abstractProducts.view.emptyText
import com.dradavo.instashop.abstractProducts.view.flowerOrder
import com.dradavo.instashop.abstractProducts.view.messageText
import com.dradavo.instashop.abstractProducts.view.productList
import com.dradavo.instashop.abstractProducts.view.progressBar
import com.dradavo.instashop.abstractProducts.view.suggestionList
import com.dradavo.instashop.abstractProducts.viewModel.AbstractProductsViewModel
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.extensions.hideFragmentKeyboard
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.FastClientResults
import com.dradavo.instashop.products.ui.ProductSearchActivityV2
import com.dradavo.instashop.products.ui.searchNew.viewModel.ProductSearchListFragmentViewModel
import com.dradavo.instashop.products.ui.searchNew.viewModel.ProductSearchListViewModelFactory
import com.dradavo.instashop.repositories.CategoriesRepository.NetworkResource
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository
import com.dradavo.instashop.search.BottomFragmentSuggestOtherShops
import com.dradavo.instashop.search.OtherShopsMarketPlace
import com.dradavo.instashop.utils.EventManager
import com.dradavo.instashop.widget.RequestProduct

class ProductSearchListFragmentV2 : AbstractProductsFragment(), ProductSearchActivityV2.SearchListener {
    /**
     * Hides the product list, progress bar and suggestion list, then shows the search image with
     * the translated No_results text. The did-you-mean message appears only when suggestion is
     * non-empty. The action button stays hidden in both cases.
     */
    private fun showNoResults(suggestion: String) {
        binding.productList.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.INVISIBLE
        binding.suggestionList.visibility = View.INVISIBLE
        val context = requireContext().applicationContext as BaseApplication
        binding.emptyImage.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_empty_state_search
            )
        )
        binding.emptyText.text = context.translate("No_results")
        binding.emptyText.visibility = View.VISIBLE
        if (suggestion.isNotEmpty()) {
            val messageFormat = context.translate("Did_you_mean_query")
            // The placeholder is matched case-sensitively. The suggestion is HTML-escaped before
            // being wrapped in red underline, so "milk & eggs" becomes "milk &amp; eggs" and
            // HtmlCompat shows it literally instead of parsing it as markup.
            val messageText = messageFormat.replace(
                "%suggestion%",
                "<u><font color='red'>${TextUtils.htmlEncode(suggestion)}</font></u>", false
            )
            binding.messageText.text = HtmlCompat.fromHtml(messageText, HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.messageText.visibility = View.VISIBLE
            binding.actionButton.visibility = View.GONE
            // Tapping the message starts the broadcast in onDidYouMeanClicked with the suggestion
            // as the new search text.
            binding.messageText.setOnClickListener { v ->
                onDidYouMeanClicked(
                    suggestion,
                    context,
                    this,
                    v
                )
            }
        } else {
            binding.messageText.visibility = View.GONE
            binding.actionButton.visibility = View.GONE
        }
        hideFragmentKeyboard()
        binding.emptyContainer.visibility = View.VISIBLE
    }

    /**
     * Sets the starting state, shown from onActivityCreated and resetSearch. It uses the same
     * search image as the no-results state, but emptyText is hidden and only the
     * Search_for_any_product message shows, with no action button.
     */
    private fun showSearchPrompt() {
        binding.productList.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.INVISIBLE
        binding.suggestionList.visibility = View.INVISIBLE
        val context = requireContext().applicationContext as BaseApplication
        binding.emptyImage.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_empty_state_search
            )
        )
        binding.messageText.text = context.translate("Search_for_any_product")
        binding.emptyText.visibility = View.GONE
        binding.messageText.visibility = View.VISIBLE
        binding.actionButton.visibility = View.GONE
        binding.emptyContainer.visibility = View.VISIBLE
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so this must run after the view is created,
     * and they stop when the view is destroyed. If the view model is some other
     * AbstractProductsViewModel, nothing is observed. A null searchInputLiveData leaves only
     * suggestedShops observed.
     */
    private fun subscribeToLiveData() {
        if (viewModel is ProductSearchListFragmentViewModel) {
            (viewModel as ProductSearchListFragmentViewModel).suggestedShops.observe(
                viewLifecycleOwner
            ) { fastClients: List<String>? ->
                suggestOtherShops(
                    this,
                    fastClients
                )
            }
        }
        if (viewModel is ProductSearchListFragmentViewModel) {
            val searchInputLiveData =
                (viewModel as ProductSearchListFragmentViewModel).searchInputLiveData
            searchInputLiveData?.observe(
                viewLifecycleOwner
            ) { suggestion: String? -> onSuggestionChanged(this, suggestion) }
        }
    }

    /**
     * Returns -1 when the fragment has no arguments or the key is absent; newInstance always
     * writes this key.
     */
    override fun getClientKey(): Long {
        val args = arguments
        return args?.getLong("com.dradavo.instashop.clientKey", -1) ?: -1
    }

    /**
     * Null when there are no arguments or when newInstance was given a null flower order.
     */
    override fun getFlowerOrder(): FlowerOrderModel? {
        val args = arguments
        return args?.getParcelable("flowerDeliveryDetails")
    }

    /**
     * The current search input serves as the tracking campaign. It is empty when the input is null
     * or the view model is not the search view model.
     */
    override fun getTrackingCampaign(): String {
        return if (viewModel is ProductSearchListFragmentViewModel) {
            val searchInput = (viewModel as ProductSearchListFragmentViewModel).searchInput
            searchInput ?: ""
        } else {
            ""
        }
    }

    /**
     * Converted events are named prodsSeaConv and all others prod, while getTrackingSource always
     * reports prodsSea.
     */
    override fun getEventName(converted: Boolean): String {
        return if (converted) "prodsSeaConv" else "prod"
    }

    override fun getTrackingSource(): String {
        return "prodsSea"
    }

    /**
     * The provider is scoped to this fragment, so an existing ProductSearchListFragmentViewModel
     * is returned when one exists. The factory, built from baseApplication and the flower order,
     * is only needed when one is created.
     */
    override fun createViewModel(): AbstractProductsViewModel {
        val factory: ViewModelProvider.Factory = ProductSearchListViewModelFactory(
            baseApplication,
            flowerOrder
        )
        return ViewModelProvider(this, factory).get(
            ProductSearchListFragmentViewModel::class.java
        )
    }

    fun getSearchPromptText(): String {
        return baseApplication.translate("Search_for_any_product")
    }

    /**
     * Null or empty text is ignored. Otherwise the trimmed text goes to the view model before
     * refresh is called, so the reload uses the new query.
     */
    override fun onSearchSubmitted(searchText: String?) {
        if (searchText != null && !searchText.isEmpty()) {
            if (viewModel is ProductSearchListFragmentViewModel) {
                (viewModel as ProductSearchListFragmentViewModel).setSearchInput(searchText.trim())
            }
            // Stored on the application as well, because the no-shops alert in onNext later fills
            // its %query% placeholder from this value.
            baseApplication.searchInputString = searchText.trim()
            if (activity is ProductSearchActivityV2) {
                (activity as ProductSearchActivityV2).clearSearchFocus()
            }
            hideFragmentKeyboard()
            baseApplication.setBusy(true)
            viewModel.refresh()
        }
    }

    override fun onClientUpdated(map: HashMap<String?, Any?>?, client: Client) {}
    /**
     * Unlike showNoResults, this state uses the no-category image and shows the action button,
     * which opens RequestProduct for the current client key.
     */
    override fun showEmptyCategory() {
        binding.productList.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.INVISIBLE
        binding.suggestionList.visibility = View.INVISIBLE
        val emptyText = baseApplication.translate("No_results")
        binding.emptyText.text = emptyText
        binding.emptyText.visibility = View.VISIBLE
        binding.emptyImage.setImageDrawable(
            ContextCompat.getDrawable(
                baseApplication,
                R.drawable.ic_empty_state_no_category
            )
        )
        binding.messageText.text = baseApplication.translate("product_request")
        binding.messageText.visibility = View.VISIBLE
        binding.actionButton.text = baseApplication.translate("product_request_btnTitle")
        binding.actionButton.visibility = View.VISIBLE
        binding.actionButton.setOnClickListener { v -> onRequestProductClicked(this, v) }
        binding.emptyContainer.visibility = View.VISIBLE
    }

    override fun resetSearch() {
        showSearchPrompt()
    }

    /**
     * Null text is ignored, as is any host that is not a ProductSearchActivityV2.
     */
    override fun onSearchTextUpdated(searchText: String?) {
        if (searchText != null && activity is ProductSearchActivityV2) {
            (activity as ProductSearchActivityV2).setSearchText(searchText)
        }
    }

    /**
     * The prompt is set here so the empty container is visible before any query has been
     * submitted.
     */
    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showSearchPrompt()
    }

    /**
     * Registers this fragment as the host's search listener, which is how submitted queries reach
     * onSearchSubmitted. Under any other host the fragment is never registered.
     */
    public override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is ProductSearchActivityV2) {
            (activity as ProductSearchActivityV2).addSearchListener(this)
        }
    }

    /**
     * baseApplication is assigned first because getSearchPromptText, two lines below, reads it for
     * the toolbar title. The current order key is cleared on every creation.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseApplication = requireContext().applicationContext as BaseApplication
        baseApplication.setCurrentOrderKey(null)
        parentCallbacks?.initAbstractToolbar(getSearchPromptText(), true)
        val args = arguments
        args?.getBoolean("com.dradavo.instashop.products.ui.searchNew.ProductSearchListFragmentV2")
    }

    /**
     * Each time the fragment resumes, it logs a product_search screen view and records a trace
     * named after this class.
     */
    public override fun onResume() {
        super.onResume()
        EventManager.logScreenView(
            baseApplication,
            "product_search"
        )
        baseApplication
            .recordTrace(
                ProductSearchListFragmentV2::class.java.simpleName,
                activity,
                null
            )
    }

    /**
     * Subscription waits until here because viewLifecycleOwner is only available once the view
     * exists.
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeToLiveData()
    }

    companion object {
        val TAG = ProductSearchListFragmentV2::class.java.simpleName
        /**
         * A null isSearchDataError is stored as false under a key equal to this class's full name.
         * clientKey and flowerOrder are stored under the keys that getClientKey and getFlowerOrder
         * read.
         */
        fun newInstance(
            isSearchDataError: Boolean?,
            clientKey: Long,
            flowerOrder: FlowerOrderModel?
        ): ProductSearchListFragmentV2 {
            val args = Bundle()
            args.putBoolean(
                "com.dradavo.instashop.products.ui.searchNew.ProductSearchListFragmentV2",
                isSearchDataError ?: false
            )
            args.putLong("com.dradavo.instashop.clientKey", clientKey)
            args.putParcelable("flowerDeliveryDetails", flowerOrder)
            val fragment = ProductSearchListFragmentV2()
            fragment.arguments = args
            return fragment
        }

        /**
         * Only called from onNext's success branch after a non-empty client list was seen, so the
         * cast to Success holds. Nothing starts when the fragment has no activity. When an
         * activity exists, OtherShopsMarketPlace is started with request code 11 and the client
         * key.
         */
        private fun showOtherShopsList(
            networkResource: NetworkResource<FastClientResults>,
            fragmentRef: ProductSearchListFragmentV2
        ) {
            val result = (networkResource as NetworkResource.Success<FastClientResults>).data
            val response = result?.result
            // The client list is handed over through a shared field on
            // SuperStoreAndMarketPlaceRepository instead of the intent, and it is overwritten on
            // each call.
            SuperStoreAndMarketPlaceRepository.thirdClients = response?.clients
            val intent = Intent(fragmentRef.activity, OtherShopsMarketPlace::class.java)
            intent.putExtra("com.dradavo.instashop.clientKey", fragmentRef.clientKey)
            if (fragmentRef.activity != null) {
                fragmentRef.activity!!.startActivityFromFragment(fragmentRef, intent, 11)
            }
        }

        /**
         * Runs on each suggestedShops emission, and a null list does nothing. The bottom sheet is
         * given the raw list's size as its client count before any request is sent.
         */
        private fun suggestOtherShops(fragmentRef: ProductSearchListFragmentV2, fastClients: List<String>?) {
            if (fastClients == null) {
                return
            } else {
                val dialogOtherShops = BottomFragmentSuggestOtherShops.newInstance()
                dialogOtherShops.setClientCount(fastClients.size)
                // Empty keys are dropped before the request, so ["a", "", "b"] sends only a and b.
                val spinner = ArrayList<String>()
                for (clientKey in fastClients) {
                    if (!clientKey.isEmpty()) {
                        spinner.add(clientKey)
                    }
                }
                val model =
                    SuperStoreAndMarketPlaceRepository(fragmentRef.baseApplication)
                val userLocation = Location()
                // Flower order delivery location first, then the flower order's own location,
                // then the selected location, then the current delivery details.
                if (fragmentRef.baseApplication.getArgsShop(
                        true,
                        fragmentRef.clientKey
                    ).isFlowerShop() &&
                    fragmentRef.flowerOrder?.deliveryDetails != null
                ) {
                    // The first two branches apply only when the shop for clientKey is a flower
                    // shop. For any other shop the flower order is skipped, even if it has a
                    // location.
                    userLocation.longitude = fragmentRef.flowerOrder?.deliveryDetails?.location?.longitude
                    userLocation.latitude = fragmentRef.flowerOrder?.deliveryDetails?.location?.latitude
                } else if (fragmentRef.baseApplication.getArgsShop(
                        true,
                        fragmentRef.clientKey
                    ).isFlowerShop() &&
                    fragmentRef.flowerOrder?.location != null
                ) {
                    userLocation.longitude = fragmentRef.flowerOrder?.location?.longitude
                    userLocation.latitude = fragmentRef.flowerOrder?.location?.latitude
                } else if (fragmentRef.baseApplication.selectedLocation != null) {
                    userLocation.latitude = fragmentRef.baseApplication.selectedLocation.latitude
                    userLocation.longitude = fragmentRef.baseApplication.selectedLocation.longitude
                } else {
                    // This last fallback reads currentDeliveryDetails.location without null
                    // checks, so it must be set whenever no location is selected.
                    userLocation.latitude =
                        fragmentRef.baseApplication.currentDeliveryDetails.location.latitude
                    userLocation.longitude =
                        fragmentRef.baseApplication.currentDeliveryDetails.location.longitude
                }
                // Handles each reply from getFastClients. A success with at least one client shows
                // the suggestion sheet, and a success with no result or no clients shows an alert
                // naming the query. A failure shows a generic error alert, and any other resource
                // type is ignored.
                fun onNext(networkResource: NetworkResource<FastClientResults>) {
                    if (networkResource is NetworkResource.Success<*>) {
                        val fastClientResults =
                            (networkResource.data as FastClientResults?)?.result
                        val clientsCount = fastClientResults?.clients?.size ?: 0
                        // A success without a result or client list counts as zero shops.
                        if (clientsCount > 0) {
                            // Confirming the sheet opens the full list built from this same reply.
                            dialogOtherShops.setListener { showOtherShopsList(networkResource, fragmentRef) }
                            try {
                                val activity = fragmentRef.activity
                                if (activity != null) {
                                    val fragmentManager =
                                        activity.supportFragmentManager
                                    if (fragmentManager != null) {
                                        dialogOtherShops.show(
                                            fragmentManager,
                                            "Suggest other shops"
                                        )
                                    }
                                }
                            } catch (ignored: Exception) {
                            }
                        } else {
                            try {
                                val sweetAlertDialog =
                                    SweetAlertDialog(fragmentRef.activity, SweetAlertDialog.NORMAL_TYPE)
                                sweetAlertDialog
                                    .setTitleText(fragmentRef.baseApplication.translate("oops"))
                                // The message names the search that found nothing, using the text
                                // stored by onSearchSubmitted.
                                sweetAlertDialog
                                    .setContentText(
                                        fragmentRef.baseApplication.translate("searchAllShopsDidFail_error_msg")
                                            .replace(
                                                "%query%",
                                                fragmentRef.baseApplication.searchInputString,
                                                false
                                            )
                                    )
                                sweetAlertDialog
                                    .setConfirmText(fragmentRef.baseApplication.translate("Ok"))
                                sweetAlertDialog.show()
                            } catch (ignored: Exception) {
                            }
                        }
                    } else if (networkResource is NetworkResource.Failure<*>) {
                        // Exceptions from building or showing this alert only print a stack trace.
                        // The no-shops alert and the sheet above swallow theirs silently.
                        try {
                            val sweetAlertDialog =
                                SweetAlertDialog(fragmentRef.activity, SweetAlertDialog.NORMAL_TYPE)
                            sweetAlertDialog
                                .setContentText(fragmentRef.baseApplication.translate("error"))
                            sweetAlertDialog
                                .setTitleText(fragmentRef.baseApplication.translate("oops"))
                            sweetAlertDialog
                                .setConfirmText(fragmentRef.baseApplication.translate("ok"))
                            sweetAlertDialog.show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Sends the filtered keys and the chosen location with the caller name
                // ProductSearchListFragmentV2, and each reply is passed to onNext.
                model.getFastClients(
                    null,
                    null,
                    null,
                    "ProductSearchListFragmentV2",
                    1000,
                    0,
                    spinner,
                    userLocation
                ) { networkResource ->
                    onNext(networkResource)
                }
            }
        }

        /**
         * Runs on each searchInputLiveData emission and ignores null. An empty string still shows
         * the no-results state, just without the did-you-mean link.
         */
        private fun onSuggestionChanged(fragmentRef: ProductSearchListFragmentV2, suggestion: String?) {
            if (suggestion != null) {
                fragmentRef.showNoResults(suggestion)
            }
        }

        /**
         * Opens the product request screen with the fragment's client key.
         */
        private fun onRequestProductClicked(fragmentRef: ProductSearchListFragmentV2, v: View) {
            val intent = Intent(fragmentRef.activity, RequestProduct::class.java)
            intent.putExtra("com.dradavo.instashop.clientKey", fragmentRef.clientKey)
            fragmentRef.startActivity(intent)
        }

        /**
         * Sends a changeSearchText broadcast with the suggestion as search_text and force_to_load
         * set to true, then hides the empty container. The fragment does not call
         * onSearchSubmitted itself, so running the new query is left to whatever receives the
         * broadcast.
         */
        private fun onDidYouMeanClicked(
            didYouMean: String,
            context: BaseApplication,
            fragmentRef: ProductSearchListFragmentV2,
            v: View?
        ) {
            val intent = Intent()
            intent.action = "changeSearchText"
            intent.putExtra("search_text", didYouMean)
            intent.putExtra("force_to_load", true)
            context.sendBroadcast(intent)
            fragmentRef.binding.emptyContainer.visibility = View.INVISIBLE
        }
    }
}
