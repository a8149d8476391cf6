/*
 * Backs the order-status map screen by holding the translated labels and the observable title,
 * subtitle, footer and ETA fields that the layout binds. It forwards button clicks to a Listener
 * that plays the screen's animations. It also starts the report-issue, rate-and-tip and
 * order-details screens, passing the order's ids or client as extras. Call initialize before
 * binding so the labels are filled, and route order cancellation through the repository, whose
 * result is rewrapped for the caller.
 */
package com.dradavo.instashop.orderStatus.viewModel

import android.content.Intent
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.CancelOrderResult
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.orderStatus.ReportIssueActivity
import com.dradavo.instashop.orderStatus.view.OrderStatusWithMapActivity
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.OrdersRepository
import com.dradavo.instashop.simpleOrderDetails.view.SimpleOrderDetailsActivity
import com.dradavo.instashop.tiping.RateAndTipingActivity

class OrderStatusWithMapViewModel(activity: OrderStatusWithMapActivity) : BaseObservable() {
    private val activity: OrderStatusWithMapActivity
    private val app: BaseApplication
    private val ordersRepository: OrdersRepository

    val messageLiveData: MutableLiveData<String>? = null

    /**
     * Set by the screen; while it is null, every click handler below does nothing.
     */
    var listener: Listener? = null

    interface Listener {
        fun openCallToClient()
        fun showCallAnimation()
        fun showOnRouteAnimation()
        fun showDeliveredAnimation()
        fun showCancelAnimation()
        fun hideCallAnimation()
    }

    fun onCallClicked() {
        listener?.showCallAnimation()
    }

    fun onContactClicked() {
        listener?.openCallToClient()
    }

    /**
     * Each handler makes exactly one Listener call as written: cancel plays the on-route
     * animation, no plays the delivered one, yes plays the cancel one, and view products hides the
     * call animation.
     */
    fun onCancelClicked() {
        listener?.showOnRouteAnimation()
    }

    fun onNoClicked() {
        listener?.showDeliveredAnimation()
    }

    fun onYesClicked() {
        listener?.showCancelAnimation()
    }

    fun onViewProductsClicked() {
        listener?.hideCallAnimation()
    }

    val titleField: ObservableField<String>
    val footerField: ObservableField<String>
    val subtitleField: ObservableField<String>

    /**
     * These label strings are plain vars that send no change notification, so the layout shows
     * whatever they hold when it binds.
     */
    var orderStatusText = ""
    /** The code field's text, written back by the layout's two-way binding. */
    var codeText: String? = null
    var isTipped = false
    var minutesShortText = ""
    var callUsText = ""
    var contactUsText = ""
    var cancelButtonText = ""
    var viewProductsText = ""
    var callUsConfirmationText = ""
    var verifyCancelText = ""
    var yesText = ""
    var noText = ""
    var client: Client? = null
    var latitude = 0.0
    var longitude = 0.0
    var isRatingAvailable = true
    var orderId = ""
    var clientId = ""

    /**
     * The ETA in minutes shown on the map screen, the tip offer, and the minimum number of seconds
     * between two ETA updates from the driver socket (0 takes every update).
     */
    val minutes: ObservableField<String> = ObservableField()
    var showGiveATip = false
    var giveATipText = ""
    var gaveATip = false
    var etaUpdateInterval = 0L
    val orderStatus: MutableLiveData<String?>? = null

    /**
     * Prepares the texts before the screen binds them.
     */
    fun initialize() {
        loadTranslations()
    }

    /**
     * Sends clientId and orderId as they stand, which are empty strings if they were never set.
     */
    fun openReportIssue() {
        val reportIssueIntent = Intent(activity, ReportIssueActivity::class.java)
        reportIssueIntent.putExtra("clientId", clientId)
        reportIssueIntent.putExtra("orderId", orderId)
        activity.startActivity(reportIssueIntent)
    }

    fun openRateAndTip() {
        // If the order is already tipped or rating is off, nothing opens; otherwise the rating
        // screen starts for an instant order that was not reached from order history.
        if (!isTipped && isRatingAvailable) {
            val intent = Intent(activity, RateAndTipingActivity::class.java).apply {
                putExtra("com.dradavo.instashop.orderId", orderId)
                putExtra("orderType", "instant")
                putExtra("isFromOrderHistory", false)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.startActivity(intent)
        }
    }

    fun openOrderDetails() {
        val simpleOrdersIntent =
            Intent(activity, SimpleOrderDetailsActivity::class.java)
        simpleOrdersIntent.putExtra(
            "com.dradavo.instashop.simpleOrderDetails.ui.SimpleOrderDetailsActivity.client",
            client
        )
        // The details screen always gets canAddItems as false from this screen.
        simpleOrdersIntent.putExtra(
            "com.dradavo.instashop.simpleOrderDetails.ui.SimpleOrderDetailsActivity.canAddItems",
            false
        )
        activity.startActivity(simpleOrdersIntent)
    }

    fun cancelOrder(
        orderId: String?,
        type: String,
        callback: (CategoriesRepository.NetworkResource<CancelOrderResult>) -> Unit
    ) {
        // A null id fails at once through the callback and never reaches the repository.
        if (orderId == null) {
            callback(CategoriesRepository.NetworkResource.Failure("Error: No orderID provided"))
            return
        }
        // The tag handed to the repository is the OrderStatusV3ViewModel class name, not this
        // class's name.
        val tag = OrderStatusV3ViewModel::class.java.name
        ordersRepository.cancelOrder(orderId, type, tag) {
            // Only Failure and Success results are rewrapped and forwarded; for any other result
            // type the callback is not invoked.
            if (it is CategoriesRepository.NetworkResource.Failure) {
                callback(CategoriesRepository.NetworkResource.Failure("Error: ${it.message}}"))
            } else if (it is CategoriesRepository.NetworkResource.Success) {
                callback(CategoriesRepository.NetworkResource.Success(it.data))
            }

        }

    }

    fun finishActivity() {
        activity.finish()
    }

    /**
     * Looks up each label by its key through the application's translation lookup; the observable
     * fields and minutes are left untouched here.
     */
    fun loadTranslations() {
        minutesShortText = app.getTransForThisKey("minutes_short")
        callUsText = app.getTransForThisKey("call_us")
        contactUsText = app.getTransForThisKey("contact_us")
        cancelButtonText = app.getTransForThisKey("order_status_cancelBtn")
        viewProductsText = app.getTransForThisKey("order_statusV2_view_products")
        callUsConfirmationText = app.getTransForThisKey("call_us_confirmation")
        verifyCancelText = app.getTransForThisKey("verify_order_cancel")
        yesText = app.getTransForThisKey("yes")
        noText = app.getTransForThisKey("no")

    }

    /**
     * Runs after the property initializers above and assigns the vals declared without values; the
     * repository is built on the same application instance stored in app.
     */
    init {
        this.activity = activity
        app = activity.application as BaseApplication
        ordersRepository = OrdersRepository(activity.application as BaseApplication)
        titleField = ObservableField()
        subtitleField = ObservableField()
        footerField = ObservableField()

    }
}
