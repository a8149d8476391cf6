/*
 * Shows the user's orders of one order type in a swipe-to-refresh list, and turns a tap on a row
 * into a bottom slider of actions for that order. The view model is built for this fragment from
 * the order type in its arguments and exposes many single-value LiveData streams. Most observers
 * act on a non-null value and then call the matching clear method, so the same event is not
 * handled again when it is observed a second time. A chosen action either calls the view model,
 * which later posts to one of those streams, or opens another screen directly. Values such as the
 * current client and the tracked order are stored on the application object before those screens
 * are opened.
 */
package com.dradavo.instashop.order.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel
import com.dradavo.instashop.bottomPopUp.data.SliderPopUpSelectionModel
import com.dradavo.instashop.cart.data.ActionType
import com.dradavo.instashop.cart.data.OrderHistoryInstantItemModel
import com.dradavo.instashop.cart.data.OrderType
import com.dradavo.instashop.cart.data.buildOrderItems
import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.customUiDelegates.ScooterFloatingDelegate
import com.dradavo.instashop.databinding.FragmentOrderHistoryBinding
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem
import com.dradavo.instashop.order.customUI.OrderHistoryPopUpFragment
import com.dradavo.instashop.order.viewModel.OrderHistoryFragmentViewModel
import com.dradavo.instashop.order.viewModel.OrderHistoryFragmentViewModelFactory
import com.dradavo.instashop.orderDetails.view.OrderDetailsActivity
import com.dradavo.instashop.orderStatus.ReportIssueActivity
import com.dradavo.instashop.scheduled.view.ScheduledActivity
import com.dradavo.instashop.tiping.RateAndTipingActivity

class OrderHistoryFragment : Fragment() {

    private lateinit var binding: FragmentOrderHistoryBinding
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var viewModel: OrderHistoryFragmentViewModel
    private var loadingDialog: SweetAlertDialog? = null
    private var popUpFragment: OrderHistoryPopUpFragment? = null
    private lateinit var baseApplication: BaseApplication

    /**
     * Registered as a field initializer, so registration happens while the fragment is
     * constructed, before it is started, which is when the result API allows it. Only RESULT_OK
     * refreshes the edited order through updateOrderItem. A cancelled or other result leaves the
     * list as it is. Only openRateAndTip launches through this launcher, so results from the other
     * screens opened here are not handled.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.updateOrderItem()
            }
        }

    interface ParentCallbacks

    companion object {
        /**
         * The order type is stored in the arguments under "orderType" so that it survives
         * recreation of the fragment. onCreateView reads the same key and uses TYPE_INSTANT when
         * the key is missing.
         */
        fun newInstance(orderType: OrderType): OrderHistoryFragment {
            val args = Bundle().apply {
                putParcelable("orderType", orderType)
            }
            return OrderHistoryFragment().apply { arguments = args }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_history, container, false)
        baseApplication = requireContext().applicationContext as BaseApplication
        val orderType = arguments?.getParcelable<OrderType>("orderType") ?: OrderType.TYPE_INSTANT
        // The factory is used only when no view model exists yet for this fragment. A view model
        // that was kept across a configuration change keeps the order type it was created with.
        val factory = OrderHistoryFragmentViewModelFactory(baseApplication, orderType)
        viewModel = ViewModelProvider(this, factory)[OrderHistoryFragmentViewModel::class.java]

        // The view model must be set before these calls, because all three read it. LiveData
        // delivers values only once the owner is at least started, so the adapter casts in the
        // observers run after setupRecyclerView has installed the adapter.
        observeViewModel()
        setupRecyclerView()
        setupRefresh()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the return from detail, rating or report screens.
        // New instant orders can therefore appear without a manual refresh.
        reloadInstantOrders()
        baseApplication.recordTrace(OrderHistoryFragment::class.java.simpleName, activity, null)
    }

    fun reloadInstantOrders() {
        // For scheduled and other order types, nothing is checked here.
        if (viewModel.orderType == OrderType.TYPE_INSTANT) viewModel.checkForNewItems()
    }

    private fun setupRefresh() {
        // The real display height is used, not the fragment's height. For example, a 2400 px tall
        // screen needs an 800 px pull before a refresh starts.
        val maxDistance = Resources.getSystem().displayMetrics.heightPixels / 3
        binding.swipeRefreshLayout.setDistanceToTriggerSync(maxDistance)
        // The refresh spinner is stopped by setLoadingVisible, which sets isRefreshing to false
        // whichever way it is called.
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.loadOrderHistoryItems(true) }
    }

    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = layoutManager
        // A row tap first stores the order as the selection in the view model and then opens the
        // actions slider for it. The adapter is only created while the fragment is attached to an
        // activity.
        binding.recyclerView.adapter = activity?.let { activity ->
            OrderHistoryItemsAdapter(activity ,{ orderItem ->
                viewModel.setSelectedOrderHistoryItem(orderItem)
                openOrderOptions(orderItem)
            }, viewModel.orderType)
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Despite the local names, the first argument is the last visible position and the
                // second is the total item count. For example, with item 18 last visible out of 20
                // items, the call is loadMoreIfNeeded(18, 20).
                val firstVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.itemCount
                viewModel.loadMoreIfNeeded(firstVisibleItemPosition, lastVisibleItemPosition)
            }
        })

    }

    private fun observeViewModel() {

        // The local functions below are passed as function references to the observers registered
        // at the end of this method. None of these values is cleared after it is handled.
        fun onOrdersLoaded(list: MutableList<DataItem>?) {
            if (list != null) {
                binding.recyclerView.visibility = View.VISIBLE
                (binding.recyclerView.adapter as OrderHistoryItemsAdapter).submitItems(list)
            }
        }

        fun onItemAdded(dataItem: DataItem?) {
            if (dataItem != null) {
                (binding.recyclerView.adapter as OrderHistoryItemsAdapter).addDataItem(dataItem)
            }
        }

        // Only true changes the screen. False does not hide an empty state already shown. Both
        // values are cleared.
        fun onEmptyStateChanged(isEmpty: Boolean?) {
            if (isEmpty != null) {
                if (isEmpty) showEmptyState()
                viewModel.clearEmptyState()
            }
        }

        fun onDialogMessage(message: String?) {
            if (message != null) {
                loadingDialog = baseApplication.showLoadingDialog(message, activity)
                viewModel.clearLoaderMessage()
            }
        }

        // Only true shows the indicator here. The indicator is hidden through
        // loaderVisibleLiveData.
        fun onLoadingStateChanged(isLoading: Boolean?) {
            if (isLoading != null) {
                if (isLoading) setLoadingVisible(true)
                viewModel.clearLoading()
            }
        }

        // A true value dismisses the loading dialog and hides the indicator. A false value is only
        // cleared.
        fun onLoadingDismissed(visible: Boolean?) {
            if (visible != null) {
                if (visible) {
                    loadingDialog?.dismiss()
                    setLoadingVisible(false)
                }
                viewModel.clearLoaderVisible()
            }
        }

        // A success dialog is shown with no follow-up action. The view model's list and the
        // adapter row are then both updated with the same order, the view model being called with
        // true.
        fun onOrderDeleted(order: OrderHistoryItem?) {
            if (order != null) {
                showConfirmDialog(
                    SweetAlertDialog.SUCCESS_TYPE,
                    baseApplication.translate("Done"),
                    baseApplication.translate("deleted"),
                    baseApplication.translate("Ok"),
                    null
                )
                viewModel.updateOrderItemList(order, true)
                (binding.recyclerView.adapter as OrderHistoryItemsAdapter).updateItem(order)
                viewModel.clearDeletedOrder()
            }
        }

        // Same as the deleted case but with false and no dialog, so the view model's list and the
        // visible row stay in step.
        fun onOrderUpdated(order: OrderHistoryItem?) {
            if (order != null) {
                viewModel.updateOrderItemList(order, false)
                (binding.recyclerView.adapter as OrderHistoryItemsAdapter).updateItem(order)
                viewModel.clearUpdatedOrder()
            }
        }

        // The loading dialog opened for the cancel request is closed first. The value is cleared
        // inside the activity check, so with no attached activity it stays set and is handled
        // again the next time it is observed.
        fun onOrderCancelled(order: OrderHistoryItem?) {
            if (order != null) {
                loadingDialog?.dismiss()
                activity?.let { activityRef ->
                    showConfirmDialog(
                        SweetAlertDialog.SUCCESS_TYPE,
                        baseApplication.translate("Done"),
                        baseApplication.translate("Order_canceled"),
                        baseApplication.translate("Ok")
                    ) {
                        // After the user confirms, the cancelled order is compared with the id
                        // stored as "latestOrder" in the MY_GLOBAL_SETTINGS preferences.
                        // setHideAt(0L) is called only when they match.
                        val sharedPrefsRef = activityRef.getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE)
                        val latestOrderId = sharedPrefsRef.getString("latestOrder", "")
                        if (order.objectId == latestOrderId) {
                            ScooterFloatingDelegate.setHideAt(0L)
                        }
                    }
                    viewModel.clearCancelledOrder()
                }
            }
        }

        fun showMessage(message: String?) {
            if (message != null) {
                baseApplication.showMessage(message, activity)
                viewModel.clearToast()
            }
        }

        // The value posted to errorTitleLiveData is shown as the dialog content. The title is
        // always the translated "error" text.
        fun onErrorMessage(errror: String?) {
            if (errror != null) {
                showErrorDialog(baseApplication.translate("error"), errror)
                viewModel.clearErrorTitle()
            }
        }

        // Values from errorMessageLiveData get a plain dialog that the user can dismiss, with the
        // translated "oops" title.
        fun showOopsDialog(message: String?) {
            if (message != null) {
                SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE).apply {
                    setTitleText(baseApplication.translate("oops"))
                    setContentText(message)
                    setConfirmText(baseApplication.translate("Ok"))
                    setCancelable(true)
                    show()
                }
                viewModel.clearErrorMessage()
            }
        }

        fun onClientReceived(client: Client?) {
            if (client != null) {
                navigateToMain(client)
                viewModel.clearClients()
            }
        }

        fun onOrderDetailsRequested(orderHistoryItem: OrderHistoryItem?) {
            if (orderHistoryItem != null) {
                openOrderDetails(orderHistoryItem)
                viewModel.clearSelectedOrderItem()
            }
        }

        fun onScheduledClient(client: Client?) {
            if (client != null) {
                openScheduled(client)
                viewModel.clearSelectedClient()
            }
        }

        fun onItemUpdateRequested(orderHistoryItem: OrderHistoryItem?) {
            if (orderHistoryItem != null) {
                startOrderAction(orderHistoryItem)
                viewModel.clearInstantOrder()
            }
        }

        fun onCancelRequested(orderHistoryItem: OrderHistoryItem?) {
            if (orderHistoryItem != null) {
                showCancelDialog(orderHistoryItem)
                viewModel.clearInstantOrderItem()
            }
        }

        // There are seventeen observers, all bound to the view's lifecycle, so they stop when the
        // view is destroyed and are added again with a new view.
        viewModel.itemsLiveData.observe(viewLifecycleOwner, ::onOrdersLoaded)
        viewModel.dataItemLiveData.observe(viewLifecycleOwner, ::onItemAdded)
        viewModel.emptyStateLiveData.observe(viewLifecycleOwner, ::onEmptyStateChanged)
        viewModel.loaderMessageLiveData.observe(viewLifecycleOwner, ::onDialogMessage)
        viewModel.loadingLiveData.observe(viewLifecycleOwner, ::onLoadingStateChanged)
        viewModel.loaderVisibleLiveData.observe(viewLifecycleOwner, ::onLoadingDismissed)
        viewModel.deletedOrderLiveData.observe(viewLifecycleOwner, ::onOrderDeleted)
        viewModel.updatedOrderLiveData.observe(viewLifecycleOwner, ::onOrderUpdated)
        viewModel.cancelledOrderLiveData.observe(viewLifecycleOwner, ::onOrderCancelled)
        viewModel.toastMessageLiveData.observe(viewLifecycleOwner, ::showMessage)
        viewModel.errorTitleLiveData.observe(viewLifecycleOwner, ::onErrorMessage)
        viewModel.errorMessageLiveData.observe(viewLifecycleOwner, ::showOopsDialog)
        viewModel.clientsLiveData.observe(viewLifecycleOwner, ::onClientReceived)
        viewModel.selectedOrderItemLiveData.observe(viewLifecycleOwner, ::onOrderDetailsRequested)
        viewModel.selectedClientLiveData.observe(viewLifecycleOwner, ::onScheduledClient)
        viewModel.instantOrderLiveData.observe(viewLifecycleOwner, ::onItemUpdateRequested)
        viewModel.instantOrderItemLiveData.observe(viewLifecycleOwner, ::onCancelRequested)

    }

    /**
     * Any open slider is dismissed before a new one is made, so popUpFragment always refers to the
     * latest one, which is shown under the "BACKSTACK_GLOBAL_POP_UP" tag.
     */
    private fun showSliderPopUp(model: SliderPopUpSelectionModel, listener: (SingleSelectionModel) -> Unit) {
        popUpFragment?.dismiss()
        popUpFragment = OrderHistoryPopUpFragment.newInstance().apply {
            setSelectionModel(model)
            selectionListener = listener
        }
        activity?.let { activityRef ->
            popUpFragment?.show(
                activityRef.supportFragmentManager,
                "BACKSTACK_GLOBAL_POP_UP"
            )
        }
    }

    /**
     * The header comes from a translated template in which %orderId% is replaced by the order
     * code. For example, "Order %orderId%" with code "A12" becomes "Order A12". The rows come from
     * buildOrderItems for this order type.
     */
    private fun openOrderOptions(orderHistoryItem: OrderHistoryItem) {
        activity?.let { activityRef ->
            val headerTitle = baseApplication.translate("order_id_with_placeholder")
                .replace("%orderId%", orderHistoryItem.code)
            val buttonTitle = viewModel.app.translate("closeBtn")

            val models = buildOrderItems(activityRef, viewModel.orderType, orderHistoryItem)

            val sliderModel =
                SliderPopUpSelectionModel(headerTitle, models, buttonTitle, false)

            // Every selection closes the slider. Only OrderHistoryInstantItemModel selections
            // store the order on the application and run an action.
            showSliderPopUp(sliderModel) { model ->
                if (model is OrderHistoryInstantItemModel) {
                    baseApplication.setOrderHistoryItem(orderHistoryItem)
                    handleInstantAction(model, orderHistoryItem)
                }
                popUpFragment?.dismiss()
            }
        }
    }

    private fun showErrorDialog(title: String, message: String) {
        val errorPopup = SweetAlertDialog(requireContext(), SweetAlertDialog.WARNING_TYPE)
        errorPopup.progressHelper.setBarColor(Color.parseColor("#FFFC4959"))
        errorPopup.setContentText(message)
        errorPopup.setTitleText(title)
        errorPopup.setConfirmText(baseApplication.translate("Ok"))
        errorPopup.setConfirmClickListener { errorPopup.dismiss() }
        errorPopup.show()
    }

    /**
     * Reorder, cancel/delete, disabling, scheduling edits and adding or removing items go to the
     * view model, and the fragment reacts only to what it later posts. The other actions open
     * screens or dialers directly. Action types not listed do nothing.
     */
    private fun handleInstantAction(model: OrderHistoryInstantItemModel, orderItem: OrderHistoryItem) {
        when (model.getActionType()) {
            ActionType.TYPE_REORDER -> viewModel.prepareItemForDisplay(orderItem)
            ActionType.TYPE_RATE_ORDER,
            ActionType.TYPE_GIVE_TIP -> openRateAndTip(orderItem)

            ActionType.TYPE_CONTACT -> callClient(orderItem)
            ActionType.TYPE_REPORT_ISSUE -> openReportIssue(orderItem)
            ActionType.TYPE_CANCEL_DELETE -> viewModel.onOrderItemSelected(orderItem)
            ActionType.TYPE_DISABLE_TEMPORARILY -> viewModel.disableOrEnableScheduling(orderItem)
            ActionType.TYPE_EDIT_SCHEDULING -> viewModel.reloadScheduledOrders()
            ActionType.TYPE_ADD_REMOVE_ITEM -> viewModel.dispatchSelectedOrder()
            ActionType.TYPE_SHOW_MAP -> showOrderMap(orderItem)
            ActionType.TYPE_PAYMENT_DECLINED -> retryPayment(orderItem)
            else -> {}
        }
    }

    /**
     * The swipe spinner is stopped in both cases, so showing or hiding the indicator also ends a
     * pull-to-refresh.
     */
    private fun setLoadingVisible(visible: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.loadingIndicator.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The empty-state button passes null, which opens the screen without a client key. Otherwise
     * the client is stored on the application under a key taken from the current time, and only
     * that key travels in the intent.
     */
    private fun openScheduled(client: Client?) {
        activity?.let { activityRef ->
            val intent = Intent(activityRef, ScheduledActivity::class.java)
            if (client != null) {
                val key = System.currentTimeMillis()
                baseApplication.setCurrentClient(client, key)
                intent.putExtra("com.dradavo.instashop.clientKey", key)
            }
            startActivity(intent)
        }
    }

    /**
     * The client is handed over the same way as in openScheduled, and MainActivity opens with a
     * slide-up animation.
     */
    private fun navigateToMain(client: Client) {
        activity?.let { activityRef ->
            val key = System.currentTimeMillis()
            baseApplication.setCurrentClient(client, key)
            val intent = Intent(activityRef, MainActivity::class.java)
            intent.putExtra("com.dradavo.instashop.clientKey", key)
            activityRef.startActivity(intent)
            activityRef.overridePendingTransition(R.anim.slide_up, R.anim.no_transition)
            // The handler runs on the main looper and is not tied to this fragment's lifecycle.
            // The broadcast is sent through the application, about two seconds after MainActivity
            // is started.
            Handler(Looper.getMainLooper()).postDelayed({
                sendToActivityBroadcast(client)
            }, 2000)
        }
    }

    /**
     * The broadcast has the "ToActivity" action and carries this client's cart item count and cart
     * total price.
     */
    private fun sendToActivityBroadcast(client: Client) {
        val toActivity = Intent()
        toActivity.action =
            "ToActivity"
        toActivity.putExtra(
            "ProductsNumber",
            baseApplication.getCartCount(client.objectId))
        toActivity.putExtra(
            "ProductsPrice",
            CartRepository.getTotalPrice(client.objectId))
        baseApplication.sendBroadcast(toActivity)
    }

    /**
     * The tracked order, and whether it is being edited as a scheduled order, are stored on the
     * application before the screen opens. The intent carries the order itself and the raw order
     * type value.
     */
    private fun openOrderDetails(orderHistoryItem: OrderHistoryItem) {
        baseApplication.setTrackedOrder(orderHistoryItem)
        baseApplication.setEditingScheduledOrder(viewModel.orderType == OrderType.TYPE_SCHEDULED)
        activity?.let { activityRef ->
            val intent = Intent(activityRef, OrderDetailsActivity::class.java)
            intent.putExtra("orderHistoryItem", orderHistoryItem)
            intent.putExtra("orderType", viewModel.orderType.value)
            startActivity(intent)
        }
    }

    /**
     * The screen is opened through activityResultLauncher, so a RESULT_OK return refreshes the
     * order through updateOrderItem.
     */
    private fun openRateAndTip(orderHistoryItem: OrderHistoryItem) {
        activity?.let { activityRef ->
            val intent = Intent(activityRef, RateAndTipingActivity::class.java)
            intent.putExtra("com.dradavo.instashop.orderId", orderHistoryItem.objectId)
            intent.putExtra("orderType", viewModel.orderType.value)
            intent.putExtra("isFromOrderHistory", true)
            activityResultLauncher.launch(intent)
        }
    }

    /**
     * A progress indicator is shown, and the application is then asked to handle the order by its
     * id, with null as the second argument.
     */
    private fun showOrderMap(orderItem: OrderHistoryItem) {
        activity?.let {
            baseApplication.showProgress(it, false)
            baseApplication.handleOrderPush(orderItem.objectId, null)
        }
    }

    /**
     * The client id extra is null when the order has no client.
     */
    private fun openReportIssue(orderHistoryItem: OrderHistoryItem) {
        activity?.let { activityRef ->
            val intent = Intent(activityRef, ReportIssueActivity::class.java)
            intent.putExtra("orderId", orderHistoryItem.objectId)
            intent.putExtra(
                "clientId",
                orderHistoryItem.client?.objectId
            )
            startActivity(intent)
        }
    }

    /**
     * Progress is shown with true, and the application then fetches the order's details using this
     * activity.
     */
    private fun startOrderAction(orderHistoryItem: OrderHistoryItem) {
        activity?.let { activityRef ->
            baseApplication.showProgress(activityRef, true)
            baseApplication.fetchOrderDetails(
                orderHistoryItem,
                activityRef
            )
        }
    }

    private fun retryPayment(orderHistoryItem: OrderHistoryItem) {
        activity?.let { activityRef ->
            baseApplication.showProgress(activityRef, false)
            baseApplication.handleDeclinedOrder(
                orderHistoryItem.objectId,
                activityRef
            )
        }
    }

    /**
     * Nothing happens when the order has no client or no phone. ACTION_DIAL only opens the dialer
     * with the number filled in and does not place a call. The resolveActivity check skips the
     * launch when no app handles the intent.
     */
    private fun callClient(orderHistoryItem: OrderHistoryItem) {
        activity?.let { activityRef ->
            val intent = Intent(Intent.ACTION_DIAL)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            orderHistoryItem.client?.phone?.let { phone ->
                intent.data = Uri.parse("tel:$phone")
                if (intent.resolveActivity(activityRef.packageManager) != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activityRef.startActivity(intent)
                }
            }
        }
    }

    /**
     * The dialog is dismissed before the optional action runs. No dialog appears when the fragment
     * has no activity.
     */
    private fun showConfirmDialog(
        type: Int,
        title: String,
        content: String,
        button: String,
        action: (() -> Unit)?
    ) {
        activity?.let { activityRef ->
            SweetAlertDialog(activityRef, type)
                .setTitleText(title)
                .setContentText(content)
                .setConfirmText(button)
                .showCancelButton(false)
                .setConfirmClickListener { dialog ->
                    dialog.dismiss()
                    action?.invoke()
                }
                .show()
        }
    }

    /**
     * The list is hidden, and the icon and the translation keys for the title and message come
     * from the view model for this order type. The action button is visible only for cleaning
     * order types and opens the scheduled screen without a client.
     */
    private fun showEmptyState() {
        binding.recyclerView.visibility = View.GONE
        binding.emptyOrderHistory.emptyImage
            .setImageResource(viewModel.emptyIconResId)
        binding.emptyOrderHistory.titleText
            .text =
            baseApplication.translate(viewModel.emptyTitleKey)
        binding.emptyOrderHistory.messageText.text =
            baseApplication.translate(viewModel.emptyMessageKey)
        binding.emptyOrderHistory.actionButton.text =
            baseApplication.translate(baseApplication.translate("cleaning_empty_btnTitle"))
        binding.emptyOrderHistory.actionButton.visibility =
            if (viewModel.isCleaningOrderType) View.VISIBLE else View.GONE

        binding.emptyOrderHistory.rootScrollView.visibility = View.VISIBLE

        binding.emptyOrderHistory.actionButton.setOnClickListener {
            openScheduled(null)
        }
    }

    /**
     * The positive button hands the order to cancelOrder in the view model and closes the dialog.
     * The negative button only closes it.
     */
    private fun showCancelDialog(orderItem: OrderHistoryItem) {
        activity?.let { activityRef ->
            val builder = AlertDialog
                .Builder(activityRef, R.style.AlertDialogTheme)
            builder.setTitle(baseApplication.translate("Order_status_cancelBtn"))
            builder.setMessage(baseApplication.translate("Verify_order_cancel"))
            builder.setPositiveButton(
                baseApplication.translate("Verify_order_cancel_buttonTitle")
            ) { dialog, _ ->
                viewModel.cancelOrder(orderItem)
                dialog.dismiss()
            }
            builder.setNegativeButton(
                baseApplication.translate("Dialog_no_android")
            ) { dialog, _ -> dialog.dismiss() }
            builder
                .create()
                .show()
        }
    }
}
