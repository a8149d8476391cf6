/*
 * Shows one product's title, price and option groups in an expandable list, with a quantity
 * stepper and an add button, all driven by the arguments built in newInstance. onViewCreated wires
 * the fixed controls and then calls refresh, which has the view model parse the options JSON and
 * binds a fresh adapter whose callbacks route taps and typed text into the view model. On submit
 * the view model checks mandatory groups, the product may be put in the cart, and then the view
 * model publishes the options; the productAdded observer reacts by setting the host activity's
 * result and finishing it. The quantity lives in this fragment and is handed to the view model on
 * each refresh and submit.
 */
package com.dradavo.instashop.customOptions.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.cart.event.ModifyCartEvent
import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.KotlinUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dradavo.instashop.customOptions.viewModel.CustomOptionsFragmentViewModel
import pokercc.android.expandablerecyclerview.ExpandableRecyclerView

/**
 * Lets the user pick the options of one product (groups from the custom options JSON) and a
 * quantity, then returns them to the caller as the "customOptions" JSON with the "uniqueID" it
 * was opened with.
 */
class CustomOptionsFragment : Fragment() {

    /**
     * Holds the parsed option groups and their selections; assigned in onViewCreated, so nothing
     * may use it before that.
     */
    private lateinit var viewModel: CustomOptionsFragmentViewModel
    private lateinit var baseApplication: BaseApplication
    /**
     * Set by refresh and null until its first run; submit uses it to redraw the rows after
     * validation flags groups.
     */
    private var adapter: ExpandableCustomOptionsAdapterV2? = null
    /**
     * Units to add, starting from the productQuantity argument; the decrease button never takes it
     * below 1.
     */
    private var quantity = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_custom_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires the app's Application class to be BaseApplication; any other class
        // throws ClassCastException.
        baseApplication = requireContext().applicationContext as BaseApplication
        viewModel = ViewModelProvider(this).get(CustomOptionsFragmentViewModel::class.java)
        val args = requireArguments()
        // A missing, zero or negative productQuantity becomes 1, e.g. 0 gives 1 and 3 stays 3.
        quantity = maxOf(args.getInt(ARG_PRODUCT_QUANTITY), 1)
        view.requireViewById<TextView>(R.id.productTitleText).text = args.getString(ARG_PRODUCT_TITLE)
        val quantityText = view.requireViewById<TextView>(R.id.quantityText)
        quantityText.text = "$quantity"
        // The stepper shows only when showQuantity (true if absent) is set and the screen is not
        // read-only.
        val showQuantity = args.getBoolean(ARG_SHOW_QUANTITY, true) && !args.getBoolean(ARG_READ_ONLY)
        val decreaseButton = view.requireViewById<Button>(R.id.decreaseButton)
        val increaseButton = view.requireViewById<Button>(R.id.increaseButton)
        decreaseButton.visibility = if (showQuantity) View.VISIBLE else View.GONE
        increaseButton.visibility = if (showQuantity) View.VISIBLE else View.GONE
        decreaseButton.setOnClickListener {
            // Stops at 1, so the quantity cannot reach zero from here.
            if (quantity > 1) quantity -= 1
            quantityText.text = "$quantity"
        }
        increaseButton.setOnClickListener {
            // newInstance leaves this key out when maximumValidQuantity is null, so the -1 default
            // means no cap; with a maximum of 5 the quantity stops at 5.
            val maximum = args.getInt(ARG_MAXIMUM_VALID_QUANTITY, -1)
            if (maximum < 0 || quantity < maximum) quantity += 1
            quantityText.text = "$quantity"
        }
        val addButton = view.requireViewById<Button>(R.id.addButton)
        // A null customButtonTitle falls back to the translated default label.
        addButton.text = args.getString(ARG_CUSTOM_BUTTON_TITLE) ?: baseApplication.translate("bc_add_product_btnTitle")
        addButton.visibility = if (args.getBoolean(ARG_READ_ONLY)) View.GONE else View.VISIBLE
        addButton.setOnClickListener { submit() }
        // submit ends by publishing the options here; any non-null value finishes the activity
        // with the result, so finishing depends on addProductFromViewModel being called.
        viewModel.productAdded.observe(viewLifecycleOwner) { added -> if (added != null) finishWithOptions() }
        refresh()
    }

    /**
     * Reads the options again from the arguments, dropping the choices made so far.
     */
    fun refresh() {
        val args = requireArguments()
        // A clientKey of -1 (the default when absent) leaves the view model without a client, so
        // showPrice formats with a null currency and addToCart does nothing.
        viewModel.initialize(
            args.getLong(ARG_CLIENT_KEY, -1L),
            args.getString(ARG_CUSTOM_OPTIONS_JSON),
            quantity,
            args.getString(ARG_SOURCE_FAMILY_PAIR)
        )
        // A new adapter is built each time because initialize replaces the customOptions object
        // the previous adapter was holding.
        val list = requireView().requireViewById<ExpandableRecyclerView>(R.id.optionsList)
        val optionsAdapter = ExpandableCustomOptionsAdapterV2(viewModel.customOptions, baseApplication)
        optionsAdapter.listener = object : ExpandableCustomOptionsAdapterV2.OnCustomOptionSelectedInterface {
            override fun onChildClicked(groupPosition: Int, childPosition: Int) {
                // In read-only mode taps leave the selections as they are.
                if (args.getBoolean(ARG_READ_ONLY)) return
                viewModel.selectOption(groupPosition, childPosition)
                // The whole list is redrawn because in a single group choosing one option clears
                // its siblings, and the group's error and limit flags may change too.
                optionsAdapter.notifyDataSetChanged()
                showPrice()
            }

            // The list's own next and add buttons go through the same validation as the add
            // button.
            override fun onNextClicked() {
                submit()
            }

            override fun onTextSubmitted(text: String) {
            }

            override fun onAddClicked() {
                submit()
            }

            override fun onEditModeChanged(editMode: Boolean) {
                optionsAdapter.editing = editMode
            }

            // Takes the quantity reported by the list as it is and shows it in the stepper text.
            override fun onQuantityChosen(quantity: Int) {
                this@CustomOptionsFragment.quantity = quantity
                requireView().requireViewById<TextView>(R.id.quantityText).text = "$quantity"
            }

            override fun onTextChanged2(groupPosition: Int, childPosition: Int, text: String) {
                // Non-blank text marks the option selected and blank text unselects it.
                viewModel.updateText(groupPosition, childPosition, text)
            }
        }
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = optionsAdapter
        adapter = optionsAdapter
        // Shows the price for the options as parsed, before any tap.
        showPrice()
    }

    /** The product's price with the chosen options' prices, in the shop's currency as the product card shows prices. */
    private fun showPrice() {
        // The price is per unit: the productPrice argument plus the selected options' prices, e.g.
        // 10.0 with options at 1.5 and 2.0 gives 13.5 before roundPrice, and quantity is not
        // applied. The !! throws if generic data or its currencyMaxFractionDigits is not loaded.
        requireView().requireViewById<TextView>(R.id.productPriceText).text = KotlinUtils.formatCurrency(
            baseApplication.roundPrice(requireArguments().getDouble(ARG_PRODUCT_PRICE) + viewModel.extraPrice()),
            viewModel.client?.currency,
            LoginRepository(baseApplication).loadGenericData()?.currencyMaxFractionDigits!!
        )
    }

    /**
     * Validates, optionally adds to the cart, then publishes the options so the productAdded
     * observer finishes the screen; the cart step runs first because finishing closes the
     * activity.
     */
    private fun submit() {
        if (!viewModel.validate()) {
            // validate has set showError on the empty mandatory groups; redrawing shows those
            // errors and nothing is submitted.
            adapter?.notifyDataSetChanged()
            return
        }
        // Runs only when shouldAddProductToCart was passed as true.
        if (requireArguments().getBoolean(ARG_SHOULD_ADD_PRODUCT_TO_CART)) addToCart(requireArguments().getString(ARG_PRODUCT_ID))
        viewModel.addProductFromViewModel(requireArguments().getString(ARG_PRODUCT_ID), quantity, viewModel.chosenOptionsJson(), viewModel.detailsSource)
    }

    /**
     * Puts the product shown (the one the shop's list handed to the application) in the shop's cart with the options
     * chosen, one unit per quantity, as the list's add does, then updates the list's badge and sends the list's "ToActivity" totals.
     */
    private fun addToCart(productId: String?) {
        // Returns without effect unless the application's current product has this productId and a
        // client was loaded.
        val product = baseApplication.currentProduct?.takeIf { it.objectId == productId } ?: return
        val client = viewModel.client ?: return
        // A Gson round trip yields a separate object, so setting options below leaves the
        // application's currentProduct unchanged.
        val copy = Gson().fromJson(Gson().toJson(product), CategoryDataProduct::class.java)
        copy.customOptions = viewModel.customOptions.result
        copy.mCustomOptions = viewModel.customOptions
        // The per-unit extra price and the whole quantity travel with the copy.
        copy.thisProductOptions = JsonObject().apply {
            addProperty("objectId", productId)
            addProperty("productExtraPrice", viewModel.extraPrice())
            addProperty("productQuantity", quantity)
        }
        // One ADD call per unit with the same copy: a quantity of 3 makes three calls.
        repeat(quantity) { baseApplication.addToCart(copy, ModifyCartEvent.Action.ADD, requireActivity(), false, client, false) }
        baseApplication.showProductBadge(client.objectId)
        requireActivity().sendBroadcast(Intent("ToActivity").putExtra("ProductsNumber", baseApplication.getCartCount(client.objectId))
            .putExtra("ProductsPrice", CartRepository.getTotalPrice(client.objectId)))
    }

    /**
     * Result extras: uniqueID and pId echo the arguments, customOptions is the full options JSON
     * with the selections, and quantity is the fragment's value.
     */
    private fun finishWithOptions() {
        val args = requireArguments()
        val data = Intent()
        data.putExtra("uniqueID", args.getString(ARG_UNIQUE_ID))
        data.putExtra("pId", args.getString(ARG_PRODUCT_ID))
        data.putExtra("customOptions", viewModel.chosenOptionsJson())
        data.putExtra("quantity", quantity)
        // The result goes to the host activity, which is finished right after, closing this
        // screen.
        requireActivity().setResult(Activity.RESULT_OK, data)
        requireActivity().finish()
    }

    /**
     * Argument keys; newInstance writes them and the lifecycle methods and handlers read them
     * back.
     */
    companion object {
        private const val ARG_PRODUCT_DISCOUNT = "productDiscount"
        private const val ARG_PRODUCT_OLD_PRICE = "productOldPrice"
        private const val ARG_PRODUCT_MIN_PRICE = "productMinPrice"
        private const val ARG_CLIENT_KEY = "clientKey"
        private const val ARG_SHOULD_SHOW_SUBSTITUTION_CHECKBOX = "shouldShowSubstitutionCheckbox"
        private const val ARG_CHECKBOX_IS_CHECKED = "checkBoxIsChecked"
        private const val ARG_MISSING_PRODUCT_ID = "missingProductId"
        private const val ARG_MISSING_PRODUCT_TITLE = "missingProductTitle"
        private const val ARG_GROUP_ID = "groupID"
        private const val ARG_OPTION_ID = "optionID"
        private const val ARG_UNIQUE_ID = "uniqueID"
        private const val ARG_PRODUCT_ID = "productID"
        private const val ARG_PRODUCT_IMAGE = "productImage"
        private const val ARG_PRODUCT_ORIGINAL_IMAGE = "productOriginalImage"
        private const val ARG_PRODUCT_IMAGE_HAS_BACKGROUND = "productImageHasBackground"
        private const val ARG_PRODUCT_IMAGES_ZOOMED = "areProductImagesZoomed"
        private const val ARG_PRODUCT_TITLE = "productTitle"
        private const val ARG_PRODUCT_NON_LOCALIZED_TITLE = "productNonLocalizedTitle"
        private const val ARG_PRODUCT_PACKAGING = "productPackagingInformation"
        private const val ARG_PRODUCT_DIMENSIONS = "productDimensionsInformation"
        private const val ARG_PRODUCT_PRICE = "productPrice"
        private const val ARG_PRODUCT_QUANTITY = "productQuantity"
        private const val ARG_PRODUCT_AGE_RESTRICTED = "productAgeRestricted"
        private const val ARG_CUSTOM_OPTIONS_JSON = "productCustomOptionsJSONString"
        private const val ARG_SHOULD_FETCH_PRODUCT_DESCRIPTION = "shouldFetchProductDescription"
        private const val ARG_READ_ONLY = "readOnly"
        private const val ARG_MAXIMUM_VALID_QUANTITY = "maximumValidQuantity"
        private const val ARG_EXPAND_PRODUCT_DESCRIPTION = "expandProductDescription"
        private const val ARG_SEARCH_QUERY = "searchQuery"
        private const val ARG_CATEGORY_ID = "categoryId"
        private const val ARG_CUSTOM_BUTTON_TITLE = "customButtonTitle"
        private const val ARG_SHOW_QUANTITY = "showQuantity"
        private const val ARG_SHOULD_ADD_PRODUCT_TO_CART = "shouldAddProductToCart"
        private const val ARG_SHOULD_SHOW_RELATED_PRODUCTS = "shouldShowRelatedProducts"
        private const val ARG_IS_PRODUCT_FROM_RELATED = "isProductFromRelated"
        private const val ARG_POSITION_IN_RELATED = "positionInRelated"
        private const val ARG_RELATED_SOURCE_PRODUCT_ID = "relatedSourceProductID"
        private const val ARG_SOURCE_FAMILY_PAIR = "sourceFamilyPair"
        private const val ARG_IS_FROM_DEEP_LINK = "isFromDeepLink"
        private const val ARG_CLIENT_ID = "clientId"
        private const val ARG_ROOT_PRODUCT_ID = "rootProductId"
        private const val ARG_PATH_WITH_GROUP_ID_OPTION_ID = "pathWithGroupIdOptionId"

        /**
         * Builds the argument Bundle. Nullable Int, Double and Boolean values are put only when
         * non-null, so their keys are absent and readers get the getter's default: a null
         * maximumValidQuantity reads as -1 in the increase handler. String values are put even
         * when null.
         */
        fun newInstance(
            productDiscount: Int?, productOldPrice: Double?, productMinPrice: Double?, clientKey: Long,
            shouldShowSubstitutionCheckbox: Boolean, checkBoxIsChecked: Boolean, missingProductId: String?,
            missingProductTitle: String?, groupID: String?, optionID: String?, uniqueID: String?, productID: String?,
            productImage: String?, productOriginalImage: String?, productImageHasBackground: Int?,
            areProductImagesZoomed: Boolean, productTitle: String?, productNonLocalizedTitle: String?,
            productPackagingInformation: String?, productDimensionsInformation: String?, productPrice: Double,
            productQuantity: Int, productAgeRestricted: Boolean, productCustomOptionsJSONString: String?,
            shouldFetchProductDescription: Boolean, readOnly: Boolean, maximumValidQuantity: Int?,
            expandProductDescription: Boolean, searchQuery: String?, categoryId: String?, customButtonTitle: String?,
            showQuantity: Boolean, shouldAddProductToCart: Boolean, shouldShowRelatedProducts: Boolean,
            isProductFromRelated: Boolean?, positionInRelated: Int?, relatedSourceProductID: String?,
            sourceFamilyPair: String?, isFromDeepLink: Boolean, clientId: String?, rootProductId: String?,
            pathWithGroupIdOptionId: String?
        ): CustomOptionsFragment {
            val args = Bundle()
            productDiscount?.let { args.putInt(ARG_PRODUCT_DISCOUNT, it) }
            productOldPrice?.let { args.putDouble(ARG_PRODUCT_OLD_PRICE, it) }
            productMinPrice?.let { args.putDouble(ARG_PRODUCT_MIN_PRICE, it) }
            args.putLong(ARG_CLIENT_KEY, clientKey)
            args.putBoolean(ARG_SHOULD_SHOW_SUBSTITUTION_CHECKBOX, shouldShowSubstitutionCheckbox)
            args.putBoolean(ARG_CHECKBOX_IS_CHECKED, checkBoxIsChecked)
            args.putString(ARG_MISSING_PRODUCT_ID, missingProductId)
            args.putString(ARG_MISSING_PRODUCT_TITLE, missingProductTitle)
            args.putString(ARG_GROUP_ID, groupID)
            args.putString(ARG_OPTION_ID, optionID)
            args.putString(ARG_UNIQUE_ID, uniqueID)
            args.putString(ARG_PRODUCT_ID, productID)
            args.putString(ARG_PRODUCT_IMAGE, productImage)
            args.putString(ARG_PRODUCT_ORIGINAL_IMAGE, productOriginalImage)
            productImageHasBackground?.let { args.putInt(ARG_PRODUCT_IMAGE_HAS_BACKGROUND, it) }
            args.putBoolean(ARG_PRODUCT_IMAGES_ZOOMED, areProductImagesZoomed)
            args.putString(ARG_PRODUCT_TITLE, productTitle)
            args.putString(ARG_PRODUCT_NON_LOCALIZED_TITLE, productNonLocalizedTitle)
            args.putString(ARG_PRODUCT_PACKAGING, productPackagingInformation)
            args.putString(ARG_PRODUCT_DIMENSIONS, productDimensionsInformation)
            args.putDouble(ARG_PRODUCT_PRICE, productPrice)
            args.putInt(ARG_PRODUCT_QUANTITY, productQuantity)
            args.putBoolean(ARG_PRODUCT_AGE_RESTRICTED, productAgeRestricted)
            args.putString(ARG_CUSTOM_OPTIONS_JSON, productCustomOptionsJSONString)
            args.putBoolean(ARG_SHOULD_FETCH_PRODUCT_DESCRIPTION, shouldFetchProductDescription)
            args.putBoolean(ARG_READ_ONLY, readOnly)
            maximumValidQuantity?.let { args.putInt(ARG_MAXIMUM_VALID_QUANTITY, it) }
            args.putBoolean(ARG_EXPAND_PRODUCT_DESCRIPTION, expandProductDescription)
            args.putString(ARG_SEARCH_QUERY, searchQuery)
            args.putString(ARG_CATEGORY_ID, categoryId)
            args.putString(ARG_CUSTOM_BUTTON_TITLE, customButtonTitle)
            args.putBoolean(ARG_SHOW_QUANTITY, showQuantity)
            args.putBoolean(ARG_SHOULD_ADD_PRODUCT_TO_CART, shouldAddProductToCart)
            args.putBoolean(ARG_SHOULD_SHOW_RELATED_PRODUCTS, shouldShowRelatedProducts)
            isProductFromRelated?.let { args.putBoolean(ARG_IS_PRODUCT_FROM_RELATED, it) }
            positionInRelated?.let { args.putInt(ARG_POSITION_IN_RELATED, it) }
            args.putString(ARG_RELATED_SOURCE_PRODUCT_ID, relatedSourceProductID)
            args.putString(ARG_SOURCE_FAMILY_PAIR, sourceFamilyPair)
            args.putBoolean(ARG_IS_FROM_DEEP_LINK, isFromDeepLink)
            args.putString(ARG_CLIENT_ID, clientId)
            args.putString(ARG_ROOT_PRODUCT_ID, rootProductId)
            args.putString(ARG_PATH_WITH_GROUP_ID_OPTION_ID, pathWithGroupIdOptionId)
            return CustomOptionsFragment().apply { arguments = args }
        }
    }
}
