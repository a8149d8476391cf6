/*
 * Backs an order-status screen by turning UI clicks into StatusEvents calls on whatever listener
 * the screen assigns. It holds translated labels and display flags for data binding. It wraps
 * OrdersRepository calls that cancel an order, load active orders, and check or start adding
 * items. Each of these calls answers through a callback with a fresh Failure or Success, and the
 * calls that need an order ID fail at once on null without reaching the repository. Labels stay
 * empty until loadTranslations runs.
 */
package com.dradavo.instashop.orderStatus.viewModel

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.CancelOrderResult
import com.dradavo.instashop.models.pojo_models.CanAddItemsResults
import com.dradavo.instashop.models.pojo_models.OrdersDataResult
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.OrdersRepository

class OrderStatusV3ViewModel(application: Application): AndroidViewModel(application) {

    /**
     * Implemented by the hosting screen; each requestX method below forwards to exactly one of
     * these callbacks.
     */
    interface StatusEvents {

        fun onBack()

        fun onHelp()

        fun onRetry()

        fun onDismiss()

        fun onCallUs()

        fun onClose()

        fun onEditOrder()

        fun onContactUs()

        fun onCancelOrder()

        fun onViewProducts()

        fun onAddItems()

    }

    private val ordersRepository = OrdersRepository(application)
    private val app = getApplication<BaseApplication>()
    private val title = MutableLiveData<String>()

    /**
     * Assigned by the screen. While it is null, every requestX call does nothing because of the
     * safe call.
     */
    var statusEvents: StatusEvents? = null

    /**
     * These text fields start as empty strings. loadTranslations fills all of them except
     * orderStatusText, which nothing in this class writes.
     */
    var orderStatusText    = ""
    var addItemsButtonTitle = ""
    var callUsLabel     = ""
    var contactUsLabel  = ""
    var cancelButtonLabel = ""
    var viewProductsLabel = ""
    var callUsConfirmation = ""
    var verifyCancelMessage = ""
    var yesLabel            = ""
    var noLabel             = ""

    /**
     * Display flag defaults: actions are shown, while cancelling and adding items stay off until
     * something outside this class changes them.
     */
    var showActions    = true
    var cancelable     = false
    var addItemsEnabled = false
    /** The address field's text, written back by the layout's two-way binding. */
    var addressText: String? = null

    val placeholder: ObservableField<String> = ObservableField()

    init {
        // Read synchronously at construction, so getTitle already has a value the first time it is
        // observed.
        title.value = app.getTransForThisKey("Order_status_title")

    }

    fun requestBack() {
        statusEvents?.onBack()
    }

    fun requestRetry() {
        statusEvents?.onRetry()
    }

    fun requestAddItems() {
        statusEvents?.onAddItems()
    }

    fun requestCallUs() {
        statusEvents?.onCallUs()
    }

    fun requestDismiss() {
        statusEvents?.onDismiss()
    }

    fun requestClose() {
        statusEvents?.onClose()
    }

    fun requestEditOrder() {
        statusEvents?.onEditOrder()
    }

    fun requestCancelOrder() {
        statusEvents?.onCancelOrder()
    }

    fun requestContactUs() {
        statusEvents?.onContactUs()
    }

    fun requestViewProducts() {
        statusEvents?.onViewProducts()
    }

    fun requestHelp() {
        statusEvents?.onHelp()
    }

    fun setPlaceholderText(string: String) {
        // The value is not stored
    }

    fun setPlaceholderHint(string: String) {
        // The value is not stored
    }

    /**
     * A null orderId makes the callback fire immediately on the calling thread with a Failure, and
     * no repository request is made. Otherwise the repository result is rewrapped before it is
     * passed on.
     */
    fun cancelOrder(orderId: String?, type: String, callback: (CategoriesRepository.NetworkResource<CancelOrderResult>) -> Unit) {
        if (orderId == null) {
            //Return failure because of no OrderID
            callback(CategoriesRepository.NetworkResource.Failure("Error: No orderID provided"))
            return
        }
        val tag = OrderStatusV3ViewModel::class.java.name
        // The argument order here is orderId, type, tag, unlike the add-items calls, which take
        // tag first.
        ordersRepository.cancelOrder(orderId, type, tag) { res ->
            when (res) {
                is CategoriesRepository.NetworkResource.Failure -> {
                    callback(CategoriesRepository.NetworkResource.Failure("Error: ${res.message}}"))
                }
                is CategoriesRepository.NetworkResource.Success -> {
                    callback(CategoriesRepository.NetworkResource.Success(res.data))
                }
                else -> {}
            }
        }
    }

    /**
     * Unlike the other repository calls, a null orderId is passed straight to the repository
     * instead of being rejected here.
     */
    fun getActiveOrders(orderId: String?, callback: (CategoriesRepository.NetworkResource<OrdersDataResult>) -> Unit) {
        val tag = OrderStatusV3ViewModel::class.java.name
        // Other NetworkResource variants hit the empty else branch and never reach the callback.
        ordersRepository.getActiveOrders(orderId, tag) {res ->
            when(res) {
                is CategoriesRepository.NetworkResource.Failure -> {
                    callback(CategoriesRepository.NetworkResource.Failure("Error: ${res.message}}"))
                }
                is CategoriesRepository.NetworkResource.Success -> {
                    callback(CategoriesRepository.NetworkResource.Success(res.data))
                }
                else -> {}
            }
        }
    }

    /**
     * Shares the null check and the CanAddItemsResults type with getStartAddItemsToOrder; only the
     * repository method differs. For example, a null ID returns Failure with no request made.
     */
    fun getCanAddItemsToOrder(orderId : String?, callback: (CategoriesRepository.NetworkResource<CanAddItemsResults>)->Unit) {
        if (orderId == null) {
            //Return failure because of no OrderID
            callback(CategoriesRepository.NetworkResource.Failure("Error: No orderID provided"))
            return
        }
        val tag = OrderStatusV3ViewModel::class.java.name
        // The tag comes first, then orderId, for both add-items repository calls.
        ordersRepository.getCanAddItemsToOrder(tag, orderId) { res ->
            when(res) {
                is CategoriesRepository.NetworkResource.Failure -> {
                    callback(CategoriesRepository.NetworkResource.Failure("Error: ${res.message}}"))
                }
                is CategoriesRepository.NetworkResource.Success -> {
                    callback(CategoriesRepository.NetworkResource.Success(res.data))
                }
                else -> {}
            }
        }
    }

    fun getStartAddItemsToOrder(orderId : String?, callback: (CategoriesRepository.NetworkResource<CanAddItemsResults>)->Unit) {
        if (orderId == null) {
            //Return failure because of no OrderID
            callback(CategoriesRepository.NetworkResource.Failure("Error: No orderID provided"))
            return
        }
        val tag = OrderStatusV3ViewModel::class.java.name
        ordersRepository.getStartAddItemsToOrder(tag, orderId) { res ->
            when(res) {
                is CategoriesRepository.NetworkResource.Failure -> {
                    callback(CategoriesRepository.NetworkResource.Failure("Error: ${res.message}}"))
                }
                is CategoriesRepository.NetworkResource.Success -> {
                    callback(CategoriesRepository.NetworkResource.Success(res.data))
                }
                else -> {}
            }
        }
    }

    fun getTitle(): LiveData<String> {
        return title
    }

    /**
     * Overwrites each label with the current translation from BaseApplication, so it should run
     * before binding. These are plain vars, not observable, so views that are already bound show
     * new text only when they rebind.
     */
    fun loadTranslations() {
        callUsLabel     = app.getTransForThisKey("call_us")
        contactUsLabel  = app.getTransForThisKey("contact_us")
        cancelButtonLabel = app.getTransForThisKey("order_status_cancelBtn")
        viewProductsLabel = app.getTransForThisKey("order_statusV2_view_products")
        callUsConfirmation = app.getTransForThisKey("call_us_confirmation")
        verifyCancelMessage = app.getTransForThisKey("verify_order_cancel")
        yesLabel            = app.getTransForThisKey("yes")
        noLabel             = app.getTransForThisKey("no")
        addItemsButtonTitle = app.getTransForThisKey("add_items_btnTitle")
    }

}
