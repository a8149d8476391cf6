/*
 * Shows the extra products a customer can add to an existing order while a shared countdown runs,
 * and submits the changed cart. onCreateView reads the client key from the arguments and wires
 * buttons and ViewModel LiveData observers, which drive the visible state, the total, the list,
 * error dialogs and completion. Checkout shows a blocking loading dialog and calls updateOrder. A
 * non-null subtitle is treated as completion: it opens ConfirmationActivity with request code 1,
 * and a cancelled result from it sends the user to the screen named by GlobalCDTimer. onResume
 * starts GlobalCDTimer and attaches a listener, and onPause detaches it; the dialog field holds at
 * most one visible dialog at a time.
 */
package com.dradavo.instashop.cart.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.GlobalCDTimer
import com.dradavo.instashop.OnTimerCountDownListener
import com.dradavo.instashop.R
import com.dradavo.instashop.cart.adapter.AdditionalProductsAdapter
import com.dradavo.instashop.cart.event.ModifyCartEvent
import com.dradavo.instashop.cart.viewModel.AdditionalProductsViewModel
import com.dradavo.instashop.customOptions.view.CustomOptionsActivityV2
import com.dradavo.instashop.databinding.FragmentAdditionalProductsBinding
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.orderStatus.view.OrderStatusV3Activity
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.simpleOrderDetails.view.SimpleOrderDetailsActivity
import com.dradavo.instashop.tabBar.view.TabBarActivity
import com.dradavo.instashop.utils.EventManager
import com.dradavo.instashop.utils.KotlinUtils
import com.dradavo.instashop.viewholder.AdditionalProductViewHolderListener
import timber.log.Timber

class AdditionalProductsFragment : Fragment() {

    private lateinit var viewModel: AdditionalProductsViewModel
    private lateinit var binding: FragmentAdditionalProductsBinding
    private lateinit var baseApplication: BaseApplication
    /**
     * The single dialog slot; each path that shows a dialog dismisses the current one first, so
     * loading, error and timeout dialogs never stack.
     */
    private var dialog: SweetAlertDialog? = null
    /**
     * Set only in onActivityResult and never reset here, so once it is true, every later onResume
     * skips publishing the cart and restarting the timer.
     */
    private var returnedFromActivity = false

    companion object {
        /**
         * Stores the key under the same name that onCreateView reads; a fragment created without
         * it falls back to -1.
         */
        fun newInstance(clientKey: Long): AdditionalProductsFragment {
            return AdditionalProductsFragment().apply {
                arguments = bundleOf("com.dradavo.instashop.clientKey" to clientKey)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the ConfirmationActivity launch in the subtitle observer; only a
        // cancelled result, such as a back press there, is handled.
        if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
            // The flag is set before navigating because this fragment resumes again afterward, and
            // onResume must not restart the timer.
            returnedFromActivity = true
            navigateToNextScreen()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        baseApplication = requireActivity().application as BaseApplication
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_additional_products, container, false)

        viewModel = ViewModelProvider(this).get(AdditionalProductsViewModel::class.java)

        val clientKey = arguments?.getLong("com.dradavo.instashop.clientKey", -1L) ?: -1L
        viewModel.loadClient(clientKey)

        binding.priceText.text = baseApplication.translate("add_items_ckeckout_title")

        // The primary button closes the whole host activity without saving the cart.
        binding.primaryButton.setOnClickListener {
            requireActivity().finish()
        }

        binding.checkoutButton.setOnClickListener {
            // Any open dialog is dismissed before the loading dialog replaces it. The loading
            // dialog cannot be cancelled, so it stays up until the error or subtitle observer
            // dismisses it.
            dialog?.dismiss()
            dialog = createLoadingDialog()
            dialog?.show()
            viewModel.updateOrder()
        }
        binding.checkoutButton.text = baseApplication.translate("add_items_saveBtnTitle")
        binding.quantityText.text = baseApplication.translate("add_items_ckeckout_price_header")

        // Observe ViewModel LiveData
        viewModel.statusLiveData.observe(viewLifecycleOwner) { status ->
            status?.let {
                // Statuses other than these two leave the current visibility unchanged.
                when (it) {
                    AdditionalProductsViewModel.APIStatus.LOADED -> showProducts()
                    AdditionalProductsViewModel.APIStatus.NO_PRODUCTS_AVAILABLE -> showEmptyCart()
                    else -> Unit
                }
            }
        }

        viewModel.totalPriceLiveData.observe(viewLifecycleOwner) { totalPrice ->
            totalPrice?.let {
                // The currency comes from the client and the fraction digits from generic login
                // data; the `!!` throws a NullPointerException if that data or its digits value is
                // null.
                val formattedPrice = KotlinUtils.formatCurrency(it.toDouble(), getCurrency(), LoginRepository(requireActivity().application as BaseApplication).loadGenericData()?.currencyMaxFractionDigits!!)
                binding.totalText.text = formattedPrice
            }
        }

        // The safe cast drops updates while no AdditionalProductsAdapter is attached. The adapter
        // is assigned later in this method, before the view lifecycle starts delivering values.
        viewModel.dataList.observe(viewLifecycleOwner) { items ->
            items?.let {
                (binding.productsRecycler.adapter as? AdditionalProductsAdapter)?.updateItems(it)
            }
        }

        viewModel.errorMessageViewModel.observe(viewLifecycleOwner) { errorMessage ->
            errorMessage?.let {
                dialog?.dismiss()
                // The error dialog's confirm button leaves this screen through
                // navigateToNextScreen.
                dialog = buildErrorDialog(it)
                dialog?.show()
                viewModel.clearErrorMessage()
            }
        }

        viewModel.subtitleViewModel.observe(viewLifecycleOwner) { subtitle ->
            subtitle?.let {
                dialog?.dismiss()
                // The timer is stopped only if it is running, and the application's order queue
                // and add-items id are cleared before the confirmation screen opens.
                if (GlobalCDTimer.timerActive) {
                    GlobalCDTimer.stopTimer(requireContext())
                }
                baseApplication.setOrderQueue(null)
                baseApplication.setAddItemsOrderId(null)

                val intent = Intent(requireContext(), ConfirmationActivity::class.java)
                intent.putExtra("com.dradavo.instashop.cart.view.ConfirmationActivity.imageResource", R.drawable.ic_address_pin)
                intent.putExtra("com.dradavo.instashop.cart.view.ConfirmationActivity.imageTintColor", R.color.primaryDarkColor)
                intent.putExtra("com.dradavo.instashop.cart.view.ConfirmationActivity.messageTitle", baseApplication.translate("add_items_comletion_title"))
                intent.putExtra("com.dradavo.instashop.cart.view.ConfirmationActivity.messageSubtitle", it)
                
                // Opened for a result so that onActivityResult can react when the confirmation is
                // cancelled.
                startActivityForResult(
                    intent, 1,
                    ActivityOptionsCompat.makeCustomAnimation(
                        requireContext(), android.R.anim.fade_in, android.R.anim.fade_out
                    ).toBundle()
                )
                viewModel.clearSubtitle()
            }
        }
        
        binding.productsRecycler.layoutManager = LinearLayoutManager(requireContext())
        // Remove and edit both go through BaseApplication.addToCart with REMOVE or ADD, then call
        // publishCart so the list and total observers receive the changed cart.
        binding.productsRecycler.adapter = AdditionalProductsAdapter(viewModel.client, object : AdditionalProductViewHolderListener {
            override fun onRemoveClick(product: CategoryDataProduct) {
                baseApplication.addToCart(product, ModifyCartEvent.Action.REMOVE, requireActivity(), false, viewModel.client, true)
                viewModel.publishCart()
            }

            override fun onEditClick(product: CategoryDataProduct) {
                baseApplication.addToCart(product, ModifyCartEvent.Action.ADD, requireActivity(), false, viewModel.client, null)
                viewModel.publishCart()
            }

            override fun onCustomizeClick(product: CategoryDataProduct) {
                openCustomOptions(product)
            }
        })

        return binding.root
    }

    private fun createLoadingDialog(): SweetAlertDialog {
        // The dialog has an empty title and cannot be cancelled, so the user cannot dismiss it
        // while the order update is running.
        return SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE).apply {
            progressHelper.barColor = ContextCompat.getColor(requireContext(), R.color.primaryDarkColor)
            titleText = ""
            setCancelable(false)
        }
    }
    
    private fun getCurrency(): String {
        return viewModel.client.getCurrency()
    }

    private fun showTimeRemaining(time: String?) {
        val baseApplication = requireActivity().application as BaseApplication
        var timeRemainingText = baseApplication.translate("substitution_time_remaining")
        // The %time% placeholder is matched case-insensitively, and a null time shows as 00:00.
        // For example, "Left: %TIME%" with time "04:59" becomes "Left: 04:59".
        timeRemainingText = timeRemainingText.replace("%time%", time ?: "00:00", ignoreCase = true)
        binding.discountText.text = timeRemainingText
    }

    private fun showProducts() {
        // showProducts and showEmptyCart are mirror images: contentLayout holds the empty-cart
        // message, and the other views hold the order summary.
        binding.contentLayout.visibility = View.INVISIBLE
        binding.quantityText.visibility = View.VISIBLE
        binding.totalText.visibility = View.VISIBLE
        binding.checkoutButton.visibility = View.VISIBLE
        binding.discountText.visibility = View.VISIBLE
        binding.productsRecycler.visibility = View.VISIBLE
    }

    private fun showEmptyCart() {
        binding.quantityText.visibility = View.INVISIBLE
        binding.totalText.visibility = View.INVISIBLE
        binding.checkoutButton.visibility = View.INVISIBLE
        binding.discountText.visibility = View.INVISIBLE
        binding.productsRecycler.visibility = View.INVISIBLE
        val application = requireContext().applicationContext as BaseApplication
        binding.titleText.text = application.translate("empty_cart_title")
        binding.subtitleText.text = application.translate("empty_cart_message")
        binding.contentLayout.visibility = View.VISIBLE
    }

    private fun navigateToNextScreen() {
        dialog?.dismiss()
        // The timer is stopped unconditionally here, unlike in the subtitle observer.
        GlobalCDTimer.stopTimer(requireContext())

        val currentScreen = GlobalCDTimer.currentScreen
        val intent = Intent(
            context, when (currentScreen) {
                TabBarActivity::class.java.simpleName -> TabBarActivity::class.java
                SimpleOrderDetailsActivity::class.java.simpleName -> SimpleOrderDetailsActivity::class.java
                else -> OrderStatusV3Activity::class.java
            }
        )
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target to the front and
        // removes the activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    private fun buildTimeOutDialog(): SweetAlertDialog {
        val baseApplication = requireActivity().application as BaseApplication
        // The dialog cannot be cancelled, so confirming it, which navigates away, is the only way
        // out once time expires.
        return SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE).apply {
            titleText = baseApplication.translate("oops")
            contentText = baseApplication.translate("add_items_timeOut_msg")
            confirmText = baseApplication.translate("Ok")
            setConfirmClickListener { navigateToNextScreen() }
            setCancelable(false)
        }
    }

    private fun buildErrorDialog(message: String?): SweetAlertDialog {
        val baseApplication = requireActivity().application as BaseApplication
        // This dialog keeps the default cancelable setting, so a back press closes it without
        // navigating, unlike the timeout dialog.
        return SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).apply {
            titleText = baseApplication.translate("oops")
            contentText = message
            confirmText = baseApplication.translate("Ok")
            setConfirmClickListener { navigateToNextScreen() }
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen view is logged on every resume, including resumes after returning from the
        // confirmation screen.
        EventManager.logScreenView(baseApplication, "additional_products_basket")
        if (returnedFromActivity) {
            return
        }
        // The cart is republished on each resume so that changes made elsewhere, such as in
        // CustomOptionsActivityV2, reach the list and total.
        viewModel.publishCart()
        activity?.let { act ->
            GlobalCDTimer.startTimer(act)
            // The listener is replaced on every resume and cleared in onPause, so ticks do not
            // touch the binding while the fragment is paused.
            GlobalCDTimer.timerListener = object : OnTimerCountDownListener {
                override fun onTimerTick(millisUntilFinished: Long?, hours: Long?, time: String?) {
                    showTimeRemaining(time)
                    Timber.tag("onTimeRemains").d(time)
                }

                override fun onTimerFinished() {
                    dialog?.dismiss()
                    // When time runs out, any open dialog, including the loading dialog, is
                    // replaced by the timeout dialog.
                    dialog = buildTimeOutDialog()
                    dialog?.show()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        GlobalCDTimer.timerListener = null
    }

    fun openCustomOptions(product: CategoryDataProduct) {
        val app = requireActivity().application as BaseApplication
        app.setProductViews(null, null, null, product)
        // The price excludes extras for this client and is rounded by the application before it is
        // passed on.
        val price = app.roundPrice(product.getRetailPriceNewWithoutExtra(viewModel.client.objectId))
        val intent = Intent().apply {
            setClass(requireActivity(), CustomOptionsActivityV2::class.java)
            putExtra("price", price)
            putExtra("pId", product.objectId)
            putExtra("currency", viewModel.client.currency)
            putExtra("comingFromCart", true)
            // The quantity is sent as a String built by concatenation, for example "3", and the
            // custom options are serialized to JSON with Gson.
            putExtra("pQuantity", "" + app.getCartQuantity(product, false, viewModel.client.getObjectId()))
            putExtra("customOptions", Gson().toJson(product.mCustomOptions))
            putExtra("com.dradavo.instashop.clientKey", viewModel.clientKey)
        }
        // Started without a result, so changes made there reach this screen only through the
        // publishCart call in onResume.
        requireActivity().startActivity(intent)
    }
}
