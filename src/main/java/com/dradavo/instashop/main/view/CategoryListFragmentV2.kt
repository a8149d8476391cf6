/*
 * Shows one shop's categories as a grid, built from shop data that the view model loads for the
 * client key passed in the fragment arguments. onCreate creates the view model only when that key
 * is non-negative and the application has a shop for it. onCreateView then inflates the layout,
 * reports the recycler size after its first layout pass and subscribes to three view-model
 * streams: shop data, loading state and route strings. A successful load assembles a mixed list of
 * banners, impulse products, an optional pharmacy row, the categories and an optional licence row;
 * a shop with exactly one category is selected directly and no grid is built. Category taps, the
 * age dialog and a stored deep-link id all end in ParentCallbacks.onCategoryConfirmed, while route
 * strings posted to the view model open the login, splash, location or prescription screens.
 */
package com.dradavo.instashop.main.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.GlobalCDTimer
import com.dradavo.instashop.R
import com.dradavo.instashop.SharedPreferenceWrapper
import com.dradavo.instashop.bannerProducts.callback.BannerProductsCallback
import com.dradavo.instashop.cart.event.ModifyCartEvent
import com.dradavo.instashop.databinding.CategoryListFragmentV2Binding
import com.dradavo.instashop.delivery.view.LocationActivity
import com.dradavo.instashop.login.LoginActivity
import com.dradavo.instashop.main.adapter.CategoryListAdapterV3
import com.dradavo.instashop.main.adapter.OnCategoryListFragmentItemSelected
import com.dradavo.instashop.main.viewodel.CategoryListFragmentV2ViewModel
import com.dradavo.instashop.models.kotlin_models.helpers.Status
import com.dradavo.instashop.models.pojo_models.Category
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.CategoryListLicence
import com.dradavo.instashop.models.pojo_models.CategoryListPharmacy
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.ShopDataResult
import com.dradavo.instashop.models.pojo_models.banners.Banner
import com.dradavo.instashop.prescriptions.view.UserDocumentsActivity
import com.dradavo.instashop.repositories.BaseFragmentV2
import com.dradavo.instashop.repositories.BaseSearchFragmentV2
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.splash.view.SplashActivity
import com.dradavo.instashop.subCategories.AgeConfirmationListener
import com.dradavo.instashop.subCategories.LegacyKotlinCode
import com.dradavo.instashop.subCategories.OnBannerClickListener
import com.dradavo.instashop.utils.EventManager
import com.dradavo.instashop.utils.KotlinUtils
import com.dradavo.instashop.utils.Utility
import com.dradavo.instashop.creditCard.WebViewActivity
import com.dradavo.instashop.viewholder.BannerSlideViewHolderListener
import com.dradavo.instashop.viewholder.BannerSlideshowViewHolder
import com.dradavo.instashop.viewholder.BannerViewHolderListener
import com.dradavo.instashop.viewholder.ImpulseProductViewHolderListener
import com.dradavo.instashop.widget.BottomFragmentSendPrescription
import com.stfalcon.frescoimageviewer.ImageViewer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CategoryListFragmentV2 : BaseSearchFragmentV2(), OnCategoryListFragmentItemSelected, BannerProductsCallback {
    /**
     * Host hooks installed through setParentCallbacks; every call site goes through the nullable
     * field, so nothing reaches the host until it has been set.
     */
    interface ParentCallbacks {
        fun onCategoriesLoaded()
        fun onCloseRequested()
        fun onCategoryConfirmed(selectedCategory: HashMap<String, Any>?, searchClient: Client)
        fun setToolbar(title: String, icon: Int, subTitle: String?)
        fun onCategoriesRefreshed()
    }

    /**
     * Assigned only in onCreate, and only for a non-negative key with a known shop; otherwise
     * getTitle, onCreateView and onPause hit an uninitialized lateinit property.
     */
    private lateinit var mViewModel: CategoryListFragmentV2ViewModel
    private lateinit var mBinding: CategoryListFragmentV2Binding
    private lateinit var mApp: BaseApplication
    private var adapter: CategoryListAdapterV3? = null
    private var parentCallbacks: ParentCallbacks? = null
    private var dialogUserMessage: Dialog? = null
    private var confirmButton: Button? = null
    private var declineButton: Button? = null
    private var messageText: TextView? = null
    /**
     * Blocks repeated banner taps: a tap clears it, and it is set back to true only when the
     * banner click handler calls onBannerClick.
     */
    private var canSelectBanner = true

    companion object {
        /**
         * Stores the key under the same argument name that getClientKey and onCreate read back.
         */
        fun newInstance(clientKey: Long): CategoryListFragmentV2 {
            val fragment = CategoryListFragmentV2()
            val args = Bundle()
            args.putLong("com.dradavo.instashop.clientKey", clientKey)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Does nothing while the recycler has no CategoryListAdapterV3, for example before the first
     * successful load.
     */
    fun refreshCategoryList() {
        (mBinding.recyclerView.adapter as? CategoryListAdapterV3)?.refreshItems()
    }

    /**
     * Without a loaded client the title is empty; unless the application reports that it is
     * restarting, this also logs a select-content event and posts the "SplashScreen" route, which
     * the route observer handles by launching SplashActivity and exiting the process.
     */
    override fun getTitle(): String {
        if (mViewModel.client == null) {
            if (mApp.isAppRestarting() != null && mApp.isAppRestarting()) {
                return ""
            } else {
                val bundle = Bundle().apply {
                    putString("content_type", "AppRestart")
                    putString("content", "CategoryListFragmentV2.ToolBarTitle")
                }
                KotlinUtils.logSelectContent(requireContext(), bundle)
                mViewModel.postMessage("SplashScreen")
                return ""
            }
        }
        // Both branches above return an empty title, so the client is present when read here.
        return mViewModel.client.name
    }

    override fun getClientKey(): Long {
        // Falls back to -1 when there are no arguments or no stored key; onCreate treats any
        // negative key as "no client".
        return arguments?.getLong("com.dradavo.instashop.clientKey", -1) ?: -1
    }

    fun setParentCallbacks(parentCallbacks: ParentCallbacks) {
        this.parentCallbacks = parentCallbacks
    }

    fun setProgressVisible(visible: Boolean) {
        mBinding.loadingIndicator.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * The cast only drops nullability from the map's type parameters; it is unchecked, so null
     * keys or values still reach the host.
     */
    override fun onClientUpdated(selectedCategory: HashMap<String?, Any?>?, client: Client) {
        @Suppress("UNCHECKED_CAST")
        parentCallbacks?.onCategoryConfirmed(selectedCategory as HashMap<String, Any>?, client)
    }

    override fun onFinished() {
        parentCallbacks?.onCloseRequested()
    }

    /**
     * The position is ignored: any tab selection opens the prescription bottom sheet, and it is
     * shown only while the fragment is attached to an activity.
     */
    override fun onTabSelected(position: Int) {
        val prescription = BottomFragmentSendPrescription.newInstance()
        prescription.setOnSendListener { requestLoginOrPrescriptions() }
        activity?.let { prescription.show(it.supportFragmentManager, "Prescription bottom sheet") }
    }

    /**
     * Starts nothing itself; the posted route is handled by the toastMessageEvent observer, which
     * opens LoginActivity with request code 102 or UserDocumentsActivity with request code 101.
     */
    private fun requestLoginOrPrescriptions() {
        if (mApp.shouldShowLogin()) {
            mViewModel.postMessage("LoginActivity")
        } else {
            mViewModel.postMessage("PrescriptionsActivity")
        }
    }

    /**
     * Builds the adapter's item list in display order: the banner list as a single item, the
     * impulse product list as a single item, an optional pharmacy row, every category, then an
     * optional licence row. The three found flags go into Utility.getAdaptiveLayoutSpecs. An empty
     * category list hides the recycler and shows the empty view instead.
     */
    private fun setNonStickyHeadersOnRecycler(shopDataResult: ShopDataResult) {
        var bannersFound = false
        var impulseProductsFound = false
        var pharmacyFound = false
        val data = ArrayList<Any>()
        if (shopDataResult.banners != null && shopDataResult.banners!!.size > 0) {
            data.add(shopDataResult.banners!!)
            bannersFound = true
        }
        if (shopDataResult.impulseProducts != null && shopDataResult.impulseProducts!!.size > 0) {
            data.add(shopDataResult.impulseProducts!!)
            impulseProductsFound = true
        }
        // The pharmacy row needs a client that accepts prescriptions and is a pharmacy, an
        // inactive GlobalCDTimer and no pending prescription; a JSONException raised during the
        // check just leaves the row out.
        try {
            if (mViewModel.client.services != null &&
                mViewModel.client.services.acceptsPrescription &&
                mViewModel.client.isPharmacy() &&
                !GlobalCDTimer.timerActive
            ) {
                if (mApp.getPendingPrescription() == null) {
                    data.add(CategoryListPharmacy())
                    pharmacyFound = true
                }
            }
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }

        if (shopDataResult.categories != null && shopDataResult.categories!!.size > 0) {
            data.addAll(shopDataResult.categories!!)
            // A shop with one category skips the grid: the category is turned into JSON with Gson,
            // converted by jsonArrayToList into the view model's selection, stored on the
            // application, and the host receives onCategoriesLoaded. If the conversion throws, the
            // previous selection is the one that gets stored.
            if (shopDataResult.categories!!.size == 1) {
                try {
                    val gson = Gson()
                    val categoryObject = JSONObject(gson.toJson(shopDataResult.categories!![0]))
                    val categoryArray = JSONArray()
                    categoryArray.put(categoryObject)
                    mViewModel.selectCategory(mApp.jsonArrayToList(categoryArray)[0])
                } catch (e: JSONException) {
                }
                mApp.setSelectedCategory(mViewModel.selectedCategory)
                parentCallbacks?.onCategoriesLoaded()
                return
            }

            // The licence row is added only when the shop's license string is non-empty and
            // contains "http"; onRefresh opens that same link.
            if (mApp.getArgsShop(java.lang.Boolean.TRUE, getClientKey()).license != null &&
                mApp.getArgsShop(java.lang.Boolean.TRUE, getClientKey()).license.length > 0 &&
                mApp.getArgsShop(java.lang.Boolean.TRUE, getClientKey()).license.contains("http")
            ) {
                data.add(CategoryListLicence())
            }

            // With no attached activity the process is ended before any adapter is built.
            if (activity == null) {
                System.exit(0)
                return
            }

            // spanCount from this result becomes the grid's column count, and getSpanSize below
            // uses it for full-width rows.
            val adaptiveSpan = Utility.getAdaptiveLayoutSpecs(
                activity!!,
                bannersFound,
                impulseProductsFound,
                pharmacyFound,
                mViewModel.columnCount,
                mViewModel.itemWidth,
                mViewModel.itemHeight,
                mViewModel.itemRatio,
                mViewModel.layoutType,
                shopDataResult.categories!!.size
            )

            adapter = CategoryListAdapterV3(
                activity,
                data,
                adaptiveSpan,
                mViewModel.columnCount,
                object : ImpulseProductViewHolderListener {
                    // Collects the ids of bound impulse products in the view model; a product
                    // without an objectId is skipped.
                    override fun onProductBound(product: CategoryDataProduct) {
                        if (product.objectId != null) {
                            mViewModel.addImpulseProductId(product.objectId!!)
                        }
                    }

                    // After adding to the cart, the adapter is refreshed, a "refreshCart"
                    // broadcast is sent and the host receives onCategoriesRefreshed, so the other
                    // cart views update. The toast name uses the localized title for the current
                    // language and falls back to product.title when that lookup is absent or
                    // throws.
                    override fun onAddToCartRequested(product: CategoryDataProduct) {
                        mApp.modifyCart(product, ModifyCartEvent.Action.ADD, activity, false, mApp.getArgsShop(java.lang.Boolean.TRUE, getClientKey()), null)
                        var productName = product.title
                        try {
                            if (product.localizedTitle != null) {
                                productName = product.localizedTitle!!.get(mApp.getLanguage()).toString()
                            }
                        } catch (exception: Exception) {
                        }
                        mApp.onProductAddedToCart(product.objectId, product.imageUrl, productName, context, false, product, mApp.getArgsShop(java.lang.Boolean.TRUE, getClientKey()))
                        val categoryListAdapterV3 = mBinding.recyclerView.adapter as? CategoryListAdapterV3
                        categoryListAdapterV3?.refreshItems()
                        val intent = Intent()
                        intent.action = "refreshCart"
                        activity!!.sendBroadcast(intent)
                        parentCallbacks?.onCategoriesRefreshed()
                        // The analytics label is the product's category, or "impulseClient" when
                        // the product has none.
                        val analyticsName = if (product.category != null) product.category else "impulseClient"
                        mApp.logEvent("impulseClientConv", "impulseClient", analyticsName, product.objectId)
                    }

                    override fun requestAgeConfirmation(ageConfirmationListener: AgeConfirmationListener) {
                        LegacyKotlinCode.showAgeConfirmationDialog(requireActivity() as BaseActivity, ageConfirmationListener)
                    }

                    // A Gson round trip yields a separate CategoryDataProduct instance, and that
                    // instance is stored as the selected product and opened in the details screen.
                    override fun onCustomOptionsRequested(product: CategoryDataProduct?) {
                        val creationGson = Gson()
                        val jsonElement = creationGson.toJson(product)
                        val safeproduct = creationGson.fromJson(jsonElement, CategoryDataProduct::class.java)
                        BaseFragmentV2.getApp()?.setSelectedProduct(null, null, null, safeproduct)
                        BaseFragmentV2.getApp()?.openProductDetails(safeproduct, requireActivity(), false, false, getClientKey())
                    }

                    // Unless the "enableScreenShots" preference is enabled, the current activity
                    // window is marked FLAG_SECURE, and nothing here clears that flag again. The
                    // viewer shows originalUrl when it is non-empty, otherwise imageUrl; when both
                    // are empty nothing is shown.
                    override fun onProductLongClick(product: CategoryDataProduct) {
                        BaseFragmentV2.getApp()?.let { application ->
                            if (!LoginRepository(application).isPreferenceEnabled("enableScreenShots")) {
                                application.getCurrentActivity()?.window?.setFlags(
                                    android.view.WindowManager.LayoutParams.FLAG_SECURE,
                                    android.view.WindowManager.LayoutParams.FLAG_SECURE
                                )
                            }
                        }
                        val lst = if (product.originalUrl != null && product.originalUrl!!.length > 0) {
                            listOf(product.originalUrl)
                        } else if (product.imageUrl != null && product.imageUrl!!.length != 0) {
                            listOf(product.imageUrl)
                        } else {
                            null
                        }
                        lst?.let {
                            ImageViewer.Builder(requireContext(), it).apply {
                                hideStatusBar(false)
                                setBackgroundColorRes(R.color.tab_selected)
                                setStartPosition(0)
                            }.show()
                        }
                    }
                },
                object : BannerViewHolderListener {
                    override fun onBannerTapped(banner: Banner) {
                        // A second tap is ignored until the handler for the first one reports back
                        // through onBannerClick.
                        if (canSelectBanner) {
                            canSelectBanner = false
                            LegacyKotlinCode.handleBannerClick(
                                requireContext(),
                                banner,
                                object : OnBannerClickListener {
                                    override fun onBannerClick() {
                                        canSelectBanner = true
                                    }
                                },
                                this@CategoryListFragmentV2,
                                getClientKey()
                            )
                        }
                    }

                    // Logs the banner event type together with the banner id and empty label
                    // fields.
                    override fun onBannerEvent(
                        banner: Banner,
                        type: String
                    ) {
                        BaseFragmentV2.getApp()?.logEvent(type, "", "", banner.objectId)
                    }
                },
                object : BannerSlideViewHolderListener {
                    // Slideshow selections are logged the same way as other banner events.
                    override fun onBannerSelected(banner: Banner, type: String) {
                        BaseFragmentV2.getApp()?.logEvent(type, "", "", banner.objectId)
                    }
                },
                mViewModel.client
            )

            adapter?.setClickListener(this)

            // View type 2 takes one column, while type 1 and every other type span the whole row;
            // for example, with spanCount 3, three category cells share a row but a banner item
            // fills its row alone.
            val mLayoutManager = GridLayoutManager(activity, adaptiveSpan.spanCount)
            mLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (adapter?.getItemViewType(position)) {
                        1 -> adaptiveSpan.spanCount
                        2 -> 1
                        else -> adaptiveSpan.spanCount
                    }
                }
            })

            mBinding.recyclerView.setLayoutManager(mLayoutManager)
            mBinding.recyclerView.setAdapter(adapter)
        } else {
            mBinding.recyclerView.setVisibility(View.GONE)
            mBinding.noItemsView.showEmpty()
        }
    }

    /**
     * Rebuilt on every call. Texts come from translation keys in which "%age%" becomes the
     * configured age restriction and "{{category}}" becomes the translated "Category" word; for
     * example, with an age of "18", "over %age%" reads "over 18". The title lookup uses !!, so
     * this throws when the fragment has no activity.
     */
    private fun showAgeConfirmationDialog() {
        dialogUserMessage = if (activity == null) null else Dialog(activity!!)
        dialogUserMessage?.let {
            it.window?.setBackgroundDrawable(ColorDrawable(0))
            it.requestWindowFeature(1)
            it.setContentView(R.layout.simple_dialog_card_layout)
        }
        confirmButton = dialogUserMessage?.findViewById(R.id.positiveButton)
        declineButton = dialogUserMessage?.findViewById(R.id.negativeButton)
        messageText = dialogUserMessage?.findViewById(R.id.message)

        val title = dialogUserMessage!!.findViewById<TextView>(R.id.textTitle)!!
        val adultMessage = mApp.getTransForThisKey("Adult_category_message")
        val age = LoginRepository(mApp).loadConfig()!!.getAgeRestriction()
        val message = adultMessage.replace("%age%", age, false)
        val category = mApp.getTransForThisKey("Category")
        val updatedMessage = message.replace("{{category}}", category, false)

        title.text = mApp.getTransForThisKey("Adult_category")
        messageText?.text = updatedMessage
        dialogUserMessage?.show()

        confirmButton?.let {
            val adultConfirmation = mApp.getTransForThisKey("Adult_confirmation")
            val age = LoginRepository(mApp).loadConfig()!!.getAgeRestriction()
            it.text = adultConfirmation.replace("%age%", age, false)
        }
        confirmButton?.setOnClickListener { view -> onAgeConfirmed(view) }

        declineButton?.let {
            val minorConfirmation = mApp.getTransForThisKey("Minor_confirmation")
            val age = LoginRepository(mApp).loadConfig()!!.getAgeRestriction()
            it.text = minorConfirmation.replace("%age%", age, false)
        }
        declineButton?.setOnClickListener { view -> onAgeDeclined(view) }
    }

    /**
     * Confirms the category that onCategorySelected already stored in the view model, then saves
     * "pref_key_user_over_18", the key onCategorySelected checks before showing this dialog again.
     */
    private fun onAgeConfirmed(view: View) {
        dialogUserMessage?.dismiss()
        if (parentCallbacks != null) {
            parentCallbacks?.onCategoryConfirmed(mViewModel.selectedCategory, mViewModel.selectedClient)
        }
        SharedPreferenceWrapper.getInstance(mApp).putBoolean("pref_key_user_over_18", true)
    }

    /**
     * Only closes the dialog; the selection stays in the view model, but the host is never told
     * about it.
     */
    private fun onAgeDeclined(view: View) {
        dialogUserMessage?.dismiss()
    }

    /**
     * Starts the slideshow only when adapter position 0 is currently laid out as a
     * BannerSlideshowViewHolder; in every other case it does nothing.
     */
    private fun startBannerSlideshow() {
        val holder = mBinding.recyclerView.findViewHolderForAdapterPosition(0)
        if (holder != null && holder is BannerSlideshowViewHolder) {
            (mBinding.recyclerView.getAdapter() as? CategoryListAdapterV3)?.startSlideshow(holder)
        }
    }

    /**
     * Mirrors startBannerSlideshow for onPause and does nothing when no slideshow holder sits at
     * position 0.
     */
    private fun stopBannerSlideshow() {
        val holder = mBinding.recyclerView.findViewHolderForAdapterPosition(0)
        if (holder != null && holder is BannerSlideshowViewHolder) {
            (mBinding.recyclerView.getAdapter() as? CategoryListAdapterV3)?.stopSlideshow(holder)
        }
    }

    /**
     * Needs both mBinding and mViewModel to exist; the observers are tied to the view lifecycle,
     * so they stop when the view is destroyed.
     */
    private fun observeViewModel() {
        mViewModel.shopData.observe(getViewLifecycleOwner()) { response ->
            if (response != null) {
                when (response.status) {
                    // LOADING leaves the list untouched; the posted value reaches
                    // loadingStateEvent, whose observer toggles the progress indicator.
                    Status.LOADING -> mViewModel.postLoading(true)
                    Status.ERROR -> {
                        mBinding.recyclerView.setVisibility(View.GONE)
                        mBinding.noItemsView.showEmpty()
                        mBinding.noItemsView.setText(getString(R.string.informative_error_loading))
                        mViewModel.postLoading(false)
                    }
                    Status.SUCCESS -> {
                        val resultObject = response.data
                        mViewModel.postLoading(false)
                        var categoriesFound = false
                        // The list is built first. Then any category whose objectId matches
                        // "open_cat_from_dLink" in MY_GLOBAL_SETTINGS is selected and confirmed to
                        // the host, and the key is cleared afterwards so the deep link fires only
                        // once.
                        if (resultObject?.categories != null && resultObject.categories!!.size > 0) {
                            mBinding.recyclerView.setVisibility(View.VISIBLE)
                            setNonStickyHeadersOnRecycler(resultObject)
                            val sharedPreferences = activity?.getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE)
                            val selectedCategoryID = sharedPreferences?.getString("open_cat_from_dLink", null)
                            resultObject.categories!!.forEach { category ->
                                if (category.objectId == selectedCategoryID) {
                                    try {
                                        val categoryObject = JSONObject(Gson().toJson(category))
                                        val categoryArray = JSONArray()
                                        categoryArray.put(categoryObject)
                                        mViewModel.selectCategory(
                                            mApp.jsonArrayToList(categoryArray)[0]
                                        )
                                    } catch (e: JSONException) {
                                    }
                                    mApp.setSelectedCategory(mViewModel.selectedCategory)
                                    parentCallbacks?.onCategoryConfirmed(mViewModel.selectedCategory, mViewModel.selectedClient)
                                }
                            }
                            val editor = sharedPreferences?.edit()
                            editor?.putString("open_cat_from_dLink", null)
                            editor?.apply()
                            categoriesFound = true
                        }
                        if (!categoriesFound) {
                            mBinding.recyclerView.setVisibility(View.GONE)
                            mBinding.noItemsView.showEmpty()
                        }
                        // Reported on every successful load, including one that has no categories.
                        parentCallbacks?.onCategoriesRefreshed()
                    }
                    else -> {}
                }
            }
        }

        mViewModel.loadingStateEvent.observe(getViewLifecycleOwner()) { loading ->
            if (loading != null) {
                setProgressVisible(loading)
            }
        }

        // Route strings other than the four below are ignored; "DropThePin" also finishes the host
        // activity after opening LocationActivity.
        mViewModel.toastMessageEvent.observe(viewLifecycleOwner) { route ->
            when (route) {
                "LoginActivity" -> startActivityForResult(
                    Intent(activity, LoginActivity::class.java),
                    102
                )
                "SplashScreen" -> {
                    val intent = Intent(requireActivity(), SplashActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    getActivity()?.startActivity(intent)
                    // The process exits right after SplashActivity is started, so the app restarts
                    // in a new task.
                    System.exit(0)
                }
                "DropThePin" -> {
                    val intent = Intent(requireActivity(), LocationActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    getActivity()?.finish()
                }
                "PrescriptionsActivity" -> {
                    val intentprescription = Intent(getActivity(), UserDocumentsActivity::class.java)
                    intentprescription.putExtra("com.dradavo.instashop.clientKey", getClientKey())
                    // The flag asks UserDocumentsActivity to create a prescription product for
                    // this client.
                    intentprescription.putExtra("com.dradavo.instashop.createPrescriptionProduct", true)
                    startActivityForResult(intentprescription, 101)
                }
            }
        }
    }

    /**
     * When the key is negative or no shop is found, mViewModel stays unset, and onCreateView fails
     * as soon as it touches it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mApp = BaseApplication.getAppContext() as BaseApplication
        val selectedClientKey = arguments?.getLong("com.dradavo.instashop.clientKey", -1) ?: -1
        if (selectedClientKey >= 0) {
            if (mApp.getArgsShop(java.lang.Boolean.TRUE, selectedClientKey) != null) {
                mViewModel = ViewModelProvider(this).get(CategoryListFragmentV2ViewModel::class.java)
                mViewModel.loadClient(selectedClientKey)
                mViewModel.prepareCategoryData(CategoryListFragmentV2::class.java.simpleName)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.category_list_fragment_v2, container, false)!!
        // Item animations are turned off; onResume rebinds every item with notifyDataSetChanged.
        mBinding.recyclerView.setItemAnimator(null)
        // One-shot listener: it removes itself on the first layout pass and passes the measured
        // recycler size to the view model.
        mBinding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mBinding.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                mViewModel.setRecyclerSize(mBinding.recyclerView.measuredWidth, mBinding.recyclerView.measuredHeight)
            }
        })

        mViewModel.setScreenName(CategoryListFragmentV2::class.java.getName())
        observeViewModel()

        // Reads client.name directly, so a client must already be loaded by onCreate.
        parentCallbacks?.setToolbar(mViewModel.client.name, R.drawable.location_icon, null)
        return mBinding.root
    }

    /**
     * Hides the progress indicator and stops the banner slideshow while the fragment is in the
     * background.
     */
    override fun onPause() {
        super.onPause()
        mViewModel.postLoading(false)
        stopBannerSlideshow()
    }

    override fun onResume() {
        super.onResume()

        EventManager.logScreenView(mApp, "client_categories")
        mApp.trackScreen(CategoryListFragmentV2::class.java.simpleName, activity, null)

        // Rebinds every item so cart changes made elsewhere show up, and then restarts the
        // slideshow.
        mBinding.recyclerView.getAdapter()?.notifyDataSetChanged()
        startBannerSlideshow()
    }

    /**
     * Opens the shop's licence link in WebViewActivity, with the translated "menu_license" title
     * and the shop name as subtitle; any exception is only logged.
     */
    override fun onRefresh() {
        val licenseURL = mApp.getArgsShop(java.lang.Boolean.TRUE, getClientKey()).license
        val intentWebView = Intent(requireActivity(), WebViewActivity::class.java)
        try {
            intentWebView.putExtra("loadThisLink", licenseURL)
            intentWebView.putExtra("title", mApp.getTransForThisKey("menu_license"))
            intentWebView.putExtra("subTitle", mApp.getArgsShop(java.lang.Boolean.TRUE, java.lang.Long.valueOf(getClientKey())).name)
            requireActivity().startActivity(intentWebView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The selection is stored before the age check, so onAgeConfirmed can confirm it later. When
     * the JSON conversion fails, the previously stored selection is the one used. A null category
     * throws at the ageRestricted check.
     */
    override fun onCategorySelected(
        category: Category?,
        position: Int,
        mainCategoryPosition: Int
    ) {
        try {
            val jsonArray = JSONArray()
            jsonArray.put(JSONObject(Gson().toJson(category)))
            mViewModel.selectCategory(
                mApp.jsonArrayToList(jsonArray)[0]
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Age-restricted categories open the confirmation dialog unless "pref_key_user_over_18" is
        // already set; in that case the dialog's confirm button finishes the flow.
        if (category!!.ageRestricted != null && category.ageRestricted) {
            if (!mViewModel.prefs.getBoolean("pref_key_user_over_18")) {
                showAgeConfirmationDialog()
                return
            }
        }
        if (parentCallbacks != null) {
            parentCallbacks?.onCategoryConfirmed(mViewModel.selectedCategory, mViewModel.selectedClient)
        }
    }

    /**
     * Gives the search base fragment the search menu to inflate.
     */
    override fun getMenuResId(): Int {
        return R.menu.search_menu
    }
}
