/*
 * Runs the screen where a customer picks substitutes for missing order items. newInstance packs
 * the order details into arguments, onCreateView hands them to
 * PartialSubstitutionFragmentViewModel through its factory, and observeViewModel maps that view
 * model's LiveData onto the binding, dialogs and follow-up activities. User input flows back the
 * other way: grid taps open either CustomOptionsActivityV2, whose result comes back through
 * onActivityResult with request code 1, or SubstitutionQuantityDialogFragment, and both paths end
 * in viewModel.selectSubstitute. Child dialogs report back through fragment result listeners keyed
 * by string constants, and most one-shot LiveData events are cleared on the view model after being
 * handled.
 */
package com.dradavo.instashop.substitution.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.customOptions.view.CustomOptionsActivityV2
import com.dradavo.instashop.databinding.FragmentPartialSubstitutionBinding
import com.dradavo.instashop.extensions.localizedTitleText
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.ProductCustomOptions
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.substitution.viewHolder.MissingProductViewHolderListener
import com.dradavo.instashop.substitution.viewModel.PartialSubstitutionFragmentViewModel
import com.dradavo.instashop.substitution.viewModel.PartialSubstitutionFragmentViewModelFactory
import com.stfalcon.frescoimageviewer.ImageViewer

import timber.log.Timber

/**
 * Implements PartialSubstitutionActivityDelegate so the host can forward back presses here.
 * viewModel and binding are created in onCreateView, so every member that touches them needs
 * onCreateView to have run first.
 */
class PartialSubstitutionFragment : Fragment(), PartialSubstitutionActivityDelegate {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentPartialSubstitutionBinding

    private lateinit var viewModel: PartialSubstitutionFragmentViewModel

    /**
     * Holds at most one spinner: showProgressDialog dismisses any earlier one before replacing it,
     * and the SubmittingCompleted and SubmittingFailed branches dismiss it with animation.
     */
    private var progressDialog: SweetAlertDialog? = null

    companion object {
        /**
         * Writes each value under the key onCreateView reads back, including "items" for
         * selectedItems and "SubstitutionExpires" for expires. The nullable latitude, longitude
         * and expiry are only put when non-null, while null strings are stored as null entries.
         */
        fun newInstance(
            order: String?,
            cId: String?,
            phone: String?,
            currency: String?,
            deliveryDetailsLat: Double?,
            deliveryDetailsLng: Double?,
            selectedItems: String?,
            selectedCustomOptions: String?,
            expires: Long?
        ) = PartialSubstitutionFragment().apply {
            arguments = Bundle().apply {
                putString("order", order)
                putString("cId", cId)
                putString("phone", phone)
                putString("currency", currency)
                deliveryDetailsLat?.let { putDouble("deliveryDetailsLat", it) }
                deliveryDetailsLng?.let { putDouble("deliveryDetailsLng", it) }
                putString("items", selectedItems)
                putString("selectedCustomOptions", selectedCustomOptions)
                expires?.let { putLong("SubstitutionExpires", it) }
            }
        }
    }

    /**
     * Forwards the back press to the view model without handling it here, so viewModel must
     * already be set by onCreateView.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the one launchCustomOptions passes to startActivityForResult.
        // Cancelled results and other codes skip this block.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Both uniqueID (the product objectId set in launchCustomOptions) and the
            // customOptions JSON must be present; if either is missing, nothing is selected.
            data?.getStringExtra("uniqueID")?.let { uniqueID ->
                data.getStringExtra("customOptions")?.let { customOptionsJson ->
                    try {
                        // The parsed quantity and result become the substitute selection, and the
                        // default flag is passed as null.
                        val newOptions = Gson().fromJson(customOptionsJson, ProductCustomOptions::class.java)
                        newOptions?.let { options -> viewModel.selectSubstitute(uniqueID, options.quantity, null, options.result) }
                    } catch (exception: JsonSyntaxException) {
                        // Malformed JSON is only printed, so the current selection stays
                        // unchanged.
                        exception.printStackTrace()
                    }
                }
            }
        }
        // super runs for every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast requires the application class to be BaseApplication; any other Application
        // throws ClassCastException here.
        val application = requireContext().applicationContext as BaseApplication
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_partial_substitution,
            container,
            false
        )

        // Reads the arguments under the keys newInstance wrote. ViewModelProvider only calls the
        // factory when this fragment has no view model yet, so after a configuration change the
        // existing instance and its state are reused.
        val factory = PartialSubstitutionFragmentViewModelFactory(
            application,
            arguments?.getString("order"),
            arguments?.getString("cId"),
            arguments?.getString("phone"),
            arguments?.getString("currency"),
            arguments?.getDouble("deliveryDetailsLat"),
            arguments?.getDouble("deliveryDetailsLng"),
            arguments?.getString("items"),
            arguments?.getString("selectedCustomOptions"),
            arguments?.getLong("SubstitutionExpires")
        )
        viewModel = ViewModelProvider(this, factory)[PartialSubstitutionFragmentViewModel::class.java]

        // setupProductList reads viewModel.clientID and viewModel.getViewType, so the view model
        // must be created before these calls.
        setupBackButton()
        setupProductList()
        bindLabels()
        observeViewModel()

        // cancelAll removes every notification this app has posted when the screen opens, not only
        // substitution ones.
        val notificationManager = NotificationManagerCompat.from(requireContext())
        notificationManager.cancelAll()

        return binding.root
    }

    /**
     * Opens a full-screen viewer with a single image, preferring originalUrl over imageUrl. When
     * both are null or empty, nothing is shown.
     */
    private fun showImageViewer(product: CategoryDataProduct) {
        val application = requireContext().applicationContext as BaseApplication

        val loginRepository = LoginRepository(application)

        // Unless the enableScreenShots preference is on, FLAG_SECURE is set on
        // application.currentActivity's window, which blocks screenshots of that window. The flag
        // is not cleared anywhere in this fragment.
        if (!loginRepository.isPreferenceEnabled("enableScreenShots")) {
            application.currentActivity.window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        val viewer: List<CharSequence>?
        if ((product.originalUrl?.length ?: 0) > 0) {
            val largeImage: CharSequence = product.originalUrl!!
            viewer = listOf(largeImage)
        } else {
            val image: CharSequence? = product.imageUrl
            viewer = if (image.isNullOrEmpty()) {
                null
            } else {
                listOf(image)
            }
        }

        viewer?.let { images ->
            ImageViewer.Builder(
                requireContext(),
                images
            ).apply {
                hideStatusBar(false)
                setBackgroundColorRes(R.color.instashop_imageviewer_background)
                // Index 0 is the only image, because the list never holds more than one entry.
                setStartPosition(0)
                show()
            }
        }
    }

    /**
     * Called on every title change, so each new title shows the list from its first item. A layout
     * manager of another type is left untouched.
     */
    private fun scrollToTop() {
        (binding.recyclerView.layoutManager as? GridLayoutManager)?.scrollToPositionWithOffset(0, 0)
    }

    private fun setFooterText(string: String?) {
        binding.firstButton.text = string
    }

    /**
     * Sets the fixed labels and click handlers once. firstButton's text is later replaced by the
     * buttonText LiveData, and secondTextView shows the timer.
     */
    private fun bindLabels() {
        val application = requireContext().applicationContext as BaseApplication

        // Removes the ": %time%" placeholder from the translation when it appears in exactly that
        // form, leaving just the label; the countdown itself goes to secondTextView through
        // timerText.
        binding.firstTextView.text =
            application.translate("substitution_time_remaining")
                .replace(": %time%", "")
        // Accents are stripped from the no-replacement text before it is displayed.
        binding.secondButton.text =
            BaseApplication.stripAccents(application.translate("substitution_no_replacement"))

        binding.secondButton.setOnClickListener {
            viewModel.onNoReplacementClicked()
        }

        binding.firstButton.setOnClickListener {
            viewModel.onNextClicked()
        }
    }

    private fun setupProductList() {
        // The grid has 3 columns, and each position's span comes from viewModel.getViewType, so
        // the view type value doubles as the width of the item. For example, a value of 3 fills a
        // whole row, while 1 takes a third of it.
        val gridManager = GridLayoutManager(requireContext(), 3)
        gridManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                viewModel.getViewType(position)
        })
        binding.recyclerView.layoutManager = gridManager

        // Handles the candidate products. A product with hasCustomOptions true opens
        // CustomOptionsActivityV2, editable and with the substitution button title; any other
        // product opens the quantity dialog.
        val productListener = object : PartialSubstitutionProductViewHolderListener {
            override fun onItemClick(product: CategoryDataProduct) {
                if (product.hasCustomOptions == true) {
                    val application = requireContext().applicationContext as BaseApplication
                    val buttonText = application.translate("substitution_choose_substitute_button")

                    launchCustomOptions(product, false, false, buttonText)
                } else if (childFragmentManager.findFragmentByTag("SubstitutionQuantityDialogFragment") == null) {
                    showQuantityDialog(product)
                }
            }
            // On long press, products that need details open CustomOptionsActivityV2 with
            // enforceProductDescription true and readOnly false; all others only show their image.
            override fun onItemLongClick(product: CategoryDataProduct) {
                if (product.checkDetailRequired()) {
                    launchCustomOptions(product, true, false, null)
                } else {
                    showImageViewer(product)
                }
            }
        }
        // onAddExtraProducts and onSelectSubstitute only call increaseCurrent and decreaseCurrent
        // on the view model. Long press mirrors the candidate handler but passes readOnly true.
        val missingProductListener = object : MissingProductViewHolderListener {
            override fun onAddExtraProducts() {
                viewModel.increaseCurrent()
            }
            override fun onProductLongPress(product: CategoryDataProduct) {
                if (product.checkDetailRequired()) {
                    launchCustomOptions(product, true, true, null)
                } else {
                    showImageViewer(product)
                }
            }
            override fun onSelectSubstitute() {
                viewModel.decreaseCurrent()
            }
        }
        // The adapter is built once with the client id and currency as read now; later contents
        // arrive through updateProductList.
        binding.recyclerView.adapter = PartialSubstitutionAdapter(viewModel.clientID, viewModel.clientCurrency, productListener, missingProductListener)
    }

    private fun setupBackButton() {
        binding.toolbarLayout.toolbar.setBackgroundResource(R.color.instashop_primary_color)

        binding.toolbarLayout.backButton.setOnClickListener {
            // Goes through the activity's own back handling rather than calling the view model
            // directly.
            requireActivity().onBackPressed()
        }
    }

    /**
     * Returns true when productGeneralOptions contains "enforceProductDescription", when
     * productDescription has a non-empty string form, or when hasCustomOptions is true; a null
     * hasCustomOptions counts as false. Example: with no description, no such option and
     * hasCustomOptions null, the result is false, so a long press only opens the image.
     */
    private fun CategoryDataProduct.checkDetailRequired(): Boolean {
        return if (productGeneralOptions?.contains("enforceProductDescription") == true || productDescription?.toString()?.isNotEmpty() == true) {
            true
        } else {
            hasCustomOptions == true
        }
    }

    /**
     * Shown when reachedLimit is true. Only a confirm listener is registered, so the refuse button
     * triggers nothing in this fragment.
     */
    private fun showQuitConfirmation() {
        val application = requireContext().applicationContext as BaseApplication
        val dialog = NoReplacementConfirmationDialogFragment()
        dialog.setCancelable(false)

        val arguments = Bundle()
        arguments.putString(
            "NoReplacementConfirmationDialogFragment.confirmationMessage",
            application.translate("substitution_quit_message")
        )
        arguments.putString(
            "NoReplacementConfirmationDialogFragment.refuseButtonText",
            application.translate("substitution_quit_cancelBtn_title")
        )
        arguments.putString(
            "NoReplacementConfirmationDialogFragment.confirmButtonText",
            application.translate("substitution_quit_positiveBtn_title")
        )
        dialog.arguments = arguments

        // setFragmentResultListener replaces any earlier listener for the same key. This handler
        // and the confirm handler in showNoReplacementDialog therefore overwrite each other, and
        // whichever dialog was set up last decides what confirm does.
        childFragmentManager.setFragmentResultListener("NoReplacementConfirmationDialogFragment.confirm", viewLifecycleOwner) { _, _ ->
            viewModel.submitEmptySubstitutes()
            // The activity finishes right after submitEmptySubstitutes returns, without waiting
            // for any apiStatus update.
            requireActivity().finish()
        }
        dialog.show(childFragmentManager, "NoReplacementConfirmationDialogFragment")
    }

    /**
     * Hands off to SubmitSubstitutesAndAddItemsDialogActivity with the addItemsUntil value from
     * submitResult, then finishes this activity.
     */
    private fun openSubmitActivity(addItemsUntil: Int) {
        val intent = Intent(requireContext(), SubmitSubstitutesAndAddItemsDialogActivity::class.java)
        intent.putExtra("deliveryDetailsLat", viewModel.latitude)
        intent.putExtra("deliveryDetailsLng", viewModel.longitude)
        intent.putExtra("order", viewModel.orderID)
        intent.putExtra("addItemsUntil", addItemsUntil)
        intent.putExtra("cId", viewModel.clientID)
        startActivity(intent)
        requireActivity().finish()
    }

    /**
     * Registers the product through setProductViews, then opens CustomOptionsActivityV2. The
     * outcome comes back with request code 1 to onActivityResult.
     */
    private fun launchCustomOptions(
        product: CategoryDataProduct,
        enforceProductDescription: Boolean,
        readOnly: Boolean,
        title: String?,
    ) {
        val application = requireContext().applicationContext as BaseApplication
        application.setProductViews(null, null, null, product)

        // The price is the retail price for this client; with no clientID, 0.0 is sent after
        // rounding.
        val price = viewModel.clientID?.let(product::getRetailPriceNew) ?: 0.0

        val intent = Intent(requireContext(), CustomOptionsActivityV2::class.java)
        intent.putExtra("comingFromSubstitution", true)
        intent.putExtra("currentClientId", viewModel.clientID)
        intent.putExtra("currency", viewModel.clientCurrency)
        intent.putExtra("pId", product.objectId)
        intent.putExtra("price", application.roundPrice(price))
        intent.putExtra("customButtonTitle", title)

        // Prefills the already chosen substitute quantity, or 1 when there is none. It is sent as
        // a string, so 2 becomes "2".
        val pQuantity = viewModel.getSubstituteQuantity(product.objectId) ?: 1
        intent.putExtra("pQuantity", "" + pQuantity)

        val customOptions = ProductCustomOptions()
        // Options chosen earlier for this substitute take priority over the product's own
        // customOptions, so reopening the screen shows the earlier choice.
        customOptions.result = viewModel.getSubstituteCustomOptions(product.objectId) ?: product.customOptions
        intent.putExtra("customOptions", Gson().toJson(customOptions))

        intent.putExtra("enforceProductDescription", enforceProductDescription)
        intent.putExtra("readOnly", readOnly)

        val defaultTitle : String = product.title ?: ""
        // Uses the localized title for the display language, then product.title, then an empty
        // string.
        val localizedTitle: String? = product.localizedTitle?.get(application.getDisplayLanguage())?.asString
        intent.putExtra("pTitle", localizedTitle ?: defaultTitle)

        // The result returns this extra, and onActivityResult passes it to selectSubstitute as the
        // product id.
        intent.putExtra("uniqueID", product.objectId)

        intent.putExtra("com.dradavo.instashop.clientKey", viewModel.creationTime)

        intent.putExtra("com.dradavo.instashop.clientKey", viewModel.creationTime)

        startActivityForResult(intent, 1)
    }

    /**
     * Passes both the current missing product and the tapped candidate to the dialog. Its "done"
     * result becomes selectSubstitute with the returned id, quantity and default flag, and null
     * custom options.
     */
    private fun showQuantityDialog(product: CategoryDataProduct) {
        val application = requireContext().applicationContext as BaseApplication
        val dialog = SubstitutionQuantityDialogFragment()
        dialog.setCancelable(false)

        val arguments = Bundle()
        arguments.putString(
            "SubstitutionQuantityDialogFragment.missingProductID",
            viewModel.getCurrentObjectId()
        )
        arguments.putString(
            "SubstitutionQuantityDialogFragment.missingProductLocalizedTitle",
            viewModel.getCurrentProductName()
        )

        arguments.putString("SubstitutionQuantityDialogFragment.productID", product.objectId)
        arguments.putString("SubstitutionQuantityDialogFragment.productImageURL", product.imageUrl)
        arguments.putInt(
            "SubstitutionQuantityDialogFragment.productIsImageWithBackground",
            application.getImageZoomMode(product)
        )
        arguments.putString("SubstitutionQuantityDialogFragment.productTitle", product.title)
        arguments.putString(
            "SubstitutionQuantityDialogFragment.productLocalizedTitle",
            product.localizedTitleText(application)
        )
        arguments.putString(
            "SubstitutionQuantityDialogFragment.productPackagingInfo",
            product.packagingString
        )
        // Prefills the stored quantity, or 0 when the product is not yet a substitute, unlike
        // launchCustomOptions, which falls back to 1.
        arguments.putInt(
            "SubstitutionQuantityDialogFragment.productQuantity",
            viewModel.getSubstituteQuantity(product.objectId) ?: 0
        )
        arguments.putBoolean(
            "SubstitutionQuantityDialogFragment.isDefault",
            viewModel.isSubstituteDefault(product.objectId, product.default) ?: false
        )
        dialog.arguments = arguments

        // Registering again replaces the previous listener for this key, so only one handler
        // exists however often the dialog opens.
        childFragmentManager.setFragmentResultListener(
            "SubstitutionQuantityDialogFragment.done",
            viewLifecycleOwner
        ) { _, arguments1 ->
            viewModel.selectSubstitute(
                arguments1.getString("SubstitutionQuantityDialogFragment.productID"),
                arguments1.getInt("SubstitutionQuantityDialogFragment.productQuantity"),
                arguments1.getBoolean("SubstitutionQuantityDialogFragment.isDefault"),
                null
            )
        }
        dialog.show(childFragmentManager, "SubstitutionQuantityDialogFragment")
    }

    /**
     * A null note hides the view with GONE; any non-null string shows it.
     */
    private fun setNoteText(string: String?) {
        if (string == null) {
            binding.textView.visibility = View.GONE
        } else {
            binding.textView.visibility = View.VISIBLE
            binding.textView.text = string
        }
    }

    private fun showProgressDialog() {
        val application = requireContext().applicationContext as BaseApplication

        // Dismisses the earlier spinner first, so replacing the reference never leaves an old one
        // on screen.
        progressDialog?.dismiss()
        progressDialog = SweetAlertDialog(requireContext(), SweetAlertDialog.PROGRESS_TYPE).also {
            it.setCancelable(false)
            it.setTitleText(application.translate("please_wait"))
            it.progressHelper?.setBarColor(ContextCompat.getColor(requireContext(), R.color.instashop_primary_color))
            it.show()
        }
    }

    /**
     * Builds the dialog from the properties the view model derives for dialogType. Each part of
     * the bold range is only put into the arguments when it is non-null.
     */
    private fun showNoReplacementDialog(
        dialogType: PartialSubstitutionFragmentViewModel.NoReplacementConfirmationDialogType
    ) {
        val dialog = NoReplacementConfirmationDialogFragment()
        dialog.setCancelable(false)

        val arguments = Bundle()

        val dialogProperties = viewModel.buildDialogProperties(dialogType)
        arguments.putString("NoReplacementConfirmationDialogFragment.confirmationMessage", dialogProperties.confirmationMessage)
        dialogProperties.boldTextStartIndex?.let { arguments.putInt("NoReplacementConfirmationDialogFragment.boldTextStartIndex", it) }
        dialogProperties.boldTextLength?.let { arguments.putInt("NoReplacementConfirmationDialogFragment.boldTextLength", it) }
        arguments.putString("NoReplacementConfirmationDialogFragment.refuseButtonText", dialogProperties.refuseButtonText)
        arguments.putString("NoReplacementConfirmationDialogFragment.confirmButtonText", dialogProperties.confirmButtonText)
        dialog.arguments = arguments

        // Confirm calls handleDialogAction with false and refuse with true, so the first flag is
        // true only for the refuse button.
        childFragmentManager.setFragmentResultListener("NoReplacementConfirmationDialogFragment.confirm", viewLifecycleOwner) { _, _ ->
            viewModel.handleDialogAction(false, dialogType)
        }
        childFragmentManager.setFragmentResultListener("NoReplacementConfirmationDialogFragment.refuse", viewLifecycleOwner) { _, _ ->
            viewModel.handleDialogAction(true, dialogType)
        }
        dialog.show(childFragmentManager, "NoReplacementConfirmationDialogFragment")
    }

    /**
     * Shows an error alert that finishes the activity when dismissed; message is passed through
     * translate before display.
     */
    private fun showErrorDialog(message: String?) {
        try {
            // Uses the nullable context. Any exception thrown while building or showing, including
            // from requireContext after detach, is logged and dropped.
            SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE).apply {
                val application = requireContext().applicationContext as BaseApplication
                setTitleText(
                    application.translate("oops")
                )
                setContentText(
                    application.translate(message)
                )
                setConfirmText(application.translate("Ok"))
                setCancelable(false)
            }.also {
                it.setOnDismissListener {
                    requireActivity().finish()
                }
            }.show()
        } catch (e: Exception) {
            Timber.d("Error with substitution alert dialog")
        }
    }

    /**
     * The expired path opens the same submit activity with expired set to true, without
     * addItemsUntil or cId, and then finishes.
     */
    private fun openExpiredActivity() {
        val intent = Intent(requireContext(), SubmitSubstitutesAndAddItemsDialogActivity::class.java)
        intent.putExtra("order", viewModel.orderID)
        intent.putExtra("expired", true)
        intent.putExtra("deliveryDetailsLat", viewModel.latitude)
        intent.putExtra("deliveryDetailsLng", viewModel.longitude)
        startActivity(intent)
        requireActivity().finish()
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so it stops with the view and is added again
     * on each onCreateView.
     */
    private fun observeViewModel() {
        viewModel.emptyMessage.observe(viewLifecycleOwner) { newMessage ->
            setNoteText(newMessage)
        }

        viewModel.apiStatus.observe(viewLifecycleOwner) { newAPIStatus ->
            when (newAPIStatus) {
                PartialSubstitutionFragmentViewModel.APIStatus.Submitting -> {
                    showProgressDialog()
                }
                PartialSubstitutionFragmentViewModel.APIStatus.SubmittingCompleted -> {
                    progressDialog?.dismissWithAnimation()
                }
                is PartialSubstitutionFragmentViewModel.APIStatus.SubmittingFailed -> {
                    // The spinner is dismissed in both branches. Only a non-empty message also
                    // shows the error dialog, which finishes the activity once dismissed.
                    if (newAPIStatus.message.isNullOrEmpty()) {
                        progressDialog?.dismissWithAnimation()
                    } else {
                        progressDialog?.dismissWithAnimation()

                        showErrorDialog(newAPIStatus.message)
                    }
                }
                else -> {
                    // Don't handle
                }
            }
        }

        // The timer text is written straight into secondTextView through a method reference.
        viewModel.timerText.observe(
            viewLifecycleOwner,
            Observer(binding.secondTextView::setText)
        )

        viewModel.buttonText.observe(viewLifecycleOwner) { newString ->
            setFooterText(newString)
        }

        viewModel.title.observe(viewLifecycleOwner) { newString ->
            binding.toolbarLayout.titleText.text = newString
            scrollToTop()
        }

        viewModel.dataItems.observe(viewLifecycleOwner) { newList ->
            updateProductList(newList)
        }

        // This observer and the next three act only on a non-null value and then call the matching
        // clear method. A false value is cleared without any action.
        viewModel.timerFinished.observe(viewLifecycleOwner) { newFinished ->
            if (newFinished != null) {
                if (newFinished) {
                    openExpiredActivity()
                }

                viewModel.clearTimerFinished()
            }
        }

        viewModel.dismissEvent.observe(viewLifecycleOwner) { newFinished ->
            if (newFinished != null) {
                if (newFinished) {
                    requireActivity().finish()
                }

                viewModel.clearDismissEvent()
            }
        }

        // Any non-null addItemsUntil, including 0, opens the submit activity.
        viewModel.submitResult.observe(viewLifecycleOwner) { newAddItemsUntil ->
            if (newAddItemsUntil != null) {
                openSubmitActivity(newAddItemsUntil)

                viewModel.clearSubmitResult()
            }
        }

        viewModel.reachedLimit.observe(viewLifecycleOwner) { newReachedLimit ->
            if (newReachedLimit != null) {
                if (newReachedLimit) {
                    showQuitConfirmation()
                }

                viewModel.clearReachedLimit()
            }
        }

        // Each non-null dialogType shows one confirmation dialog and is then cleared.
        viewModel.dialogType.observe(viewLifecycleOwner) { dialogType ->
            if (dialogType != null) {
                showNoReplacementDialog(dialogType)

                viewModel.clearDialogType()
            }
        }
    }

    /**
     * A null list is ignored and the current items stay. If the adapter is not a
     * PartialSubstitutionAdapter, the safe cast makes this a no-op.
     */
    private fun updateProductList(list: List<PartialSubstitutionAdapter.DataItem>?) {
        list?.let {
            (binding.recyclerView.adapter as? PartialSubstitutionAdapter)?.submitList(list)
        }
    }
}
