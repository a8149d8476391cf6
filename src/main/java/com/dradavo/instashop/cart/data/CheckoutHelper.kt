/*
 * Builds the ordered list of checkout rows for an order summary by picking a section recipe from
 * the order type. getItemsForOrder sends the order to one build function, which calls add*Section
 * helpers in a fixed order; that call order is the row order of the returned list. Each helper
 * appends a HeaderTypeItem and then one or more typed DataItem rows, whose content comes from
 * top-level builders such as paymentItems and addressItems. The helpers read shared state from the
 * application (saved addresses, selected car, instapoints) and from the client (payment flags,
 * options, country). The options section also writes the client's checkout options back onto the
 * application.
 */
package com.dradavo.instashop.cart.data

import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.adapter.DataItem
import com.dradavo.instashop.cart.adapter.DataItem.AddressTypeItem
import com.dradavo.instashop.cart.adapter.DataItem.CommentsTypeItem
import com.dradavo.instashop.cart.adapter.DataItem.DeliveryTypeItem
import com.dradavo.instashop.cart.adapter.DataItem.DiscountTypeItem
import com.dradavo.instashop.cart.adapter.DataItem.FrequencyTypeItem
import com.dradavo.instashop.cart.adapter.DataItem.HeaderTypeItem
import com.dradavo.instashop.cart.adapter.DataItem.OptionsTypeItem
import com.dradavo.instashop.cart.adapter.DataItem.PaymentTypeItem
import com.dradavo.instashop.cart.adapter.DataItem.PrescriptionTypeItem
import com.dradavo.instashop.cart.adapter.DataItem.VehicleTypeItem
import com.dradavo.instashop.cart.data.CheckoutItem.ITEM_TYPE_ADDRESS
import com.dradavo.instashop.cart.data.CheckoutItem.ITEM_TYPE_COMMENTS
import com.dradavo.instashop.cart.data.CheckoutItem.ITEM_TYPE_DELIVERY
import com.dradavo.instashop.cart.data.CheckoutItem.ITEM_TYPE_DETAILS
import com.dradavo.instashop.cart.data.CheckoutItem.ITEM_TYPE_DISCOUNT
import com.dradavo.instashop.cart.data.CheckoutItem.ITEM_TYPE_FREQUENCY
import com.dradavo.instashop.cart.data.CheckoutItem.ITEM_TYPE_OPTIONS
import com.dradavo.instashop.cart.data.CheckoutItem.ITEM_TYPE_PAYMENT
import com.dradavo.instashop.cart.data.CheckoutItem.ITEM_TYPE_PRESCRIPTION
import com.dradavo.instashop.cart.data.CheckoutItem.ITEM_TYPE_VEHICLE
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.LoginRepository

/**
 * client supplies the payment flags, options and country data; flowerOrder is read only by the
 * location section, and selectedCardId only by the payment section.
 */
class CheckoutHelper(
    val application: BaseApplication,
    val client: Client,
    private val flowerOrder: FlowerOrderModel?,
    private val selectedCardId: String?
) {
    /*
        create checkout item models for the given order model
     */
    fun getItemsForOrder(order: OrderSummaryModel?): List<DataItem> {
        // A null order has a null type and falls to the else branch, so an empty list is returned;
        // every matched branch therefore gets a non-null order, which addDeliverySection relies on
        // when it unwraps it. The Boolean passed to each builder is its allowEdit, so
        // edit-scheduled, add-item scheduled and cleaning orders build read-only rows wherever the
        // builder forwards that flag.
        return when (order?.orderType) {
            OrderType.TYPE_INSTANT -> buildInstantItems(true, order)
            OrderType.TYPE_SCHEDULED -> buildScheduledItems(true, order)
            OrderType.TYPE_EDIT_SCHEDULED -> buildScheduledAddressItems(false, order)
            OrderType.TYPE_ADD_ITEM_SCHEDULED -> buildDeliveryFrequencyItems(false, order)
            // Take-away orders have no delivery, address, discount or comments sections and show
            // only vehicle, payment and options.
            OrderType.TYPE_TAKE_AWAY -> buildVehicleItems(true)
            OrderType.TYPE_SCHEDULED_REQUIRE_PRESCRIPTION -> buildScheduledPrescriptionItems(true, order)
            OrderType.TYPE_REQUIRE_PRESCRIPTION -> buildStandardItems(true, order)
            OrderType.TYPE_CLEANING -> buildDetailsItems(false, order)
            else -> listOf()
        }
    }

    /**
     * Flower-shop clients get the fixed location of the flower order instead of the editable
     * saved-address list; the instant and scheduled builders use the same switch.
     */
    private fun buildStandardItems(allowEdit: Boolean, order: OrderSummaryModel?): MutableList<DataItem> {
        return mutableListOf<DataItem>().apply {
            addDeliverySection(this, allowEdit, order)
            if (client.isFlowerShop) addLocationAddressSection(this) else addAddressSection(this, allowEdit)
            addPaymentSection(this, allowEdit)
            addOptionsSection(this, allowEdit)
            addPrescriptionSection(this, allowEdit)
            addDiscountSection(this, allowEditable = true)
            addCommentsSection(this, true, order)
        }
    }

    /**
     * Here frequency is always read-only and payment and options are always editable, whatever
     * allowEdit is.
     */
    private fun buildScheduledItems(allowEdit: Boolean, order: OrderSummaryModel?): MutableList<DataItem> {
        return mutableListOf<DataItem>().apply {
            addDeliverySection(this, allowEdit, order)
            addFrequencySection(this, false, order)
            if (client.isFlowerShop) addLocationAddressSection(this) else addAddressSection(this, allowEdit)
            addPaymentSection(this, true)
            addOptionsSection(this, true)
            addDiscountSection(this, allowEditable = true)
            addCommentsSection(this, true, order)
        }
    }

    private fun buildInstantItems(allowEdit: Boolean, order: OrderSummaryModel?): MutableList<DataItem> {
        return mutableListOf<DataItem>().apply {
            addDeliverySection(this, allowEdit, order)
            if (client.isFlowerShop) addLocationAddressSection(this) else addAddressSection(this, allowEdit)
            addPaymentSection(this, allowEdit)
            addOptionsSection(this, allowEdit)
            addDiscountSection(this, allowEditable = true)
            addCommentsSection(this, true, order)
        }
    }

    /**
     * The address section lists only application.defaultDetails rather than the full saved list.
     */
    private fun buildScheduledAddressItems(
        allowEdit: Boolean,
        order: OrderSummaryModel?,
    ): MutableList<DataItem> {
        return mutableListOf<DataItem>().apply {
            addDeliverySection(this, allowEdit, order)
            addFrequencySection(this, false, order)
            addSavedAddressSection(this, allowEdit)
            addPaymentSection(this, true)
            addOptionsSection(this, true)
            addDiscountSection(this, allowEditable = true)
            addCommentsSection(this, true, order)
        }
    }

    /**
     * Unlike the other scheduled builders, the frequency row here follows allowEdit. With the
     * false passed from getItemsForOrder, delivery, frequency, address and options are read-only
     * while payment stays editable.
     */
    private fun buildDeliveryFrequencyItems(
        allowEdit: Boolean,
        order: OrderSummaryModel?,
    ): MutableList<DataItem> {
        return mutableListOf<DataItem>().apply {
            addDeliverySection(this, allowEdit, order)
            addFrequencySection(this, allowEdit, order)
            addSavedAddressSection(this, allowEdit)
            addPaymentSection(this, true)
            addOptionsSection(this, allowEdit)
            addDiscountSection(this, allowEditable = true)
            addCommentsSection(this, true, order)
        }
    }

    private fun buildVehicleItems(allowEdit: Boolean): MutableList<DataItem> {
        return mutableListOf<DataItem>().apply {
            addVehicleSection(this, allowEdit)
            addPaymentSection(this, allowEdit)
            addOptionsSection(this, allowEdit)
        }
    }

    /**
     * This builder always uses the saved-address list, even for flower-shop clients, and adds a
     * prescription section that is always editable.
     */
    private fun buildScheduledPrescriptionItems(
        allowEdit: Boolean,
        order: OrderSummaryModel?,
    ): MutableList<DataItem> {
        return mutableListOf<DataItem>().apply {
            addDeliverySection(this, allowEdit, order)
            addFrequencySection(this, false, order)
            addAddressSection(this, allowEdit)
            addPaymentSection(this, true)
            addOptionsSection(this, true)
            addPrescriptionSection(this, true)
            addDiscountSection(this, allowEditable = true)
            addCommentsSection(this, true, order)
        }
    }

    /**
     * Cleaning orders get a details section built from the order's cleaningDetails and no discount
     * section. Comments receive a null order, so the comments row always starts empty.
     */
    private fun buildDetailsItems(allowEdit: Boolean, order: OrderSummaryModel?): MutableList<DataItem> {
        return mutableListOf<DataItem>().apply {
            addDeliverySection(this, allowEdit, order)
            addAddressSection(this, allowEdit)
            addPaymentSection(this, true)
            addDetailsSection(this, allowEdit, order)
            addOptionsSection(this, allowEdit)
            addCommentsSection(this, allowEdit, null)
        }
    }


    private fun addDeliverySection(
        list: MutableList<DataItem>,
        isClickable: Boolean,
        order: OrderSummaryModel?
    ) {
        val type = ITEM_TYPE_DELIVERY
        // The delivery row is clickable only when editing is allowed and the client is not
        // accepting orders. The same closed state goes to deliveryItems, where it decides whether
        // a scheduled choice is listed beside the instant one.
        val bean = isClickable && isOperationalClosed()
        list.add(HeaderTypeItem(type))
        // order!! throws if order is null; getItemsForOrder only reaches the builders with a
        // non-null order.
        list.add(DeliveryTypeItem(bean, type, deliveryItems(application, isOperationalClosed(), order!!)))
    }

    /**
     * True only when the whole status chain is present and isOrdersAvailable is explicitly false;
     * a missing client status, operational status or flag counts as open.
     */
    private fun isOperationalClosed() = client.clientStatus?.operationalStatus?.isOrdersAvailable == false

    private fun addVehicleSection(
        list: MutableList<DataItem>, allowEdit: Boolean
    ) {
        // Without a selected car, neither a header nor a vehicle row is added.
        val car = application.getSelectedCar() ?: return
        val type = ITEM_TYPE_VEHICLE
        list.add(HeaderTypeItem(type))
        list.add(
            VehicleTypeItem(
                allowEdit,
                type,
                vehicleItems(car.selectedCarName, car.licensePlate)
            )
        )

    }

    private fun addDiscountSection(
        list: MutableList<DataItem>,
        allowEditable: Boolean
    ) {
        // Skipped while a scheduled order is being edited, when the loaded config disables
        // discounts, or when the client has no instapoints. loadConfig() must return a config, or
        // the !! throws.
        if (application.editingScheduledOrder||LoginRepository(application).loadConfig()!!.isDiscountsEnabled()==false) return
        if (!client.instapoints) return
        val type = ITEM_TYPE_DISCOUNT
        list.add(HeaderTypeItem(type))
        list.add(
            DiscountTypeItem(
                allowEditable,
                type,
                discountItems(discountValue, client, application)
            )
        )
    }

    private val discountValue: Double
        get() {
            // Selected instapoints times the country's multiplier; for example, 200 points with a
            // multiplier of 0.05 gives 10.0. A missing selection or multiplier yields 0.0, which
            // discountItems shows as a row with no amount.
            val selectedInstapoints = application.selectedInstapoints ?: return 0.0
            val multiplier = client.country?.instapointsMultiplier ?: return 0.0
            return selectedInstapoints * multiplier
        }

    private fun addPaymentSection(
        list: MutableList<DataItem>,
        isClickable: Boolean
    ) {
        val type = ITEM_TYPE_PAYMENT
        // paymentItems receives client.currency as its amountChange argument and the country's
        // changeOptions as the cash change denominations. The client's cash, creditCards,
        // cardReader and benefitPay flags decide which methods are enabled.
        val changeOptions = client.country?.changeOptions
        list.add(HeaderTypeItem(type))
        list.add(
            PaymentTypeItem(
                isClickable,
                type,
                paymentItems(
                    application,
                    client.currency,
                    changeOptions,
                    client.cash,
                    client.creditCards,
                    client.cardReader,
                    client.benefitPay,
                    selectedCardId
                )
            )
        )
    }

    private fun addAddressSection(
        list: MutableList<DataItem>, allowEdit: Boolean
    ) {
        // A missing saved-address list becomes an empty one; the current delivery details,
        // possibly null, mark which saved address starts selected.
        val addressList = application.deliveryDetailsList ?: listOf()
        val selectedAddress = application.currentDeliveryDetails ?: null
        val type = ITEM_TYPE_ADDRESS
        list.add(HeaderTypeItem(type))
        list.add(
            AddressTypeItem(
                allowEdit,
                type,
                addressItems(type, selectedAddress, addressList)
            )
        )
    }

    private fun addLocationAddressSection(
        list: MutableList<DataItem>
    ) {
        // Takes the location from the flower order's delivery details first, then from its
        // recipient details, then from the order itself. If flowerOrder is null or none of these
        // has a location, the final !! throws. The row is always non-editable.
        val info = if (flowerOrder?.deliveryDetails?.locationInfo != null) flowerOrder?.deliveryDetails?.locationInfo!!
        else if (flowerOrder?.recipientDetails?.locationInfo != null) flowerOrder?.recipientDetails?.locationInfo!!
        else flowerOrder?.locationInfo!!
        val type = ITEM_TYPE_ADDRESS
        list.add(HeaderTypeItem(type))
        list.add(
            AddressTypeItem(
                false,
                type,
                locationItems(type, info)
            )
        )
    }

    private fun addSavedAddressSection(
        list: MutableList<DataItem>, allowEdit: Boolean
    ) {
        val type = ITEM_TYPE_ADDRESS
        list.add(HeaderTypeItem(type))
        // The default details serve as both the selected address and the only list entry, so this
        // gives at most one row, and it is selected; no row appears when the default has no
        // location info.
        list.add(
            AddressTypeItem(
                allowEdit,
                type,
                addressItems(type, application.defaultDetails, listOf(application.defaultDetails))
            )
        )
    }

    private fun addFrequencySection(
        list: MutableList<DataItem>, allowEdit: Boolean, order: OrderSummaryModel?
    ) {
        val type = ITEM_TYPE_FREQUENCY
        list.add(HeaderTypeItem(type))
        list.add(
            FrequencyTypeItem(
                allowEdit, type, frequencyItems(type, order?.frequency)
            )
        )
    }

    private fun addPrescriptionSection(
        list: MutableList<DataItem>, allowEdit: Boolean
    ) {
        val type = ITEM_TYPE_PRESCRIPTION
        list.add(HeaderTypeItem(type))
        list.add(
            PrescriptionTypeItem(
                allowEdit, type, prescriptionItems(application, type)
            )
        )
    }

    private fun addDetailsSection(
        list: MutableList<DataItem>, allowEdit: Boolean, order: OrderSummaryModel?
    ) {
        val type = ITEM_TYPE_DETAILS
        list.add(HeaderTypeItem(type))
        // Cleaning details reuse FrequencyTypeItem as their row type, filled by cleaningItems
        // under the details header.
        list.add(FrequencyTypeItem(allowEdit, type, cleaningItems(type, order?.cleaningDetails)))
    }

    private fun addCommentsSection(
        list: MutableList<DataItem>, allowEdit: Boolean, order: OrderSummaryModel?
    ) {
        val type = ITEM_TYPE_COMMENTS
        list.add(HeaderTypeItem(type))
        // A null or empty comment becomes an empty string, so commentItems always receives a
        // non-null value.
        val comments = if (order?.comments.isNullOrEmpty()) "" else order?.comments
        list.add(
            CommentsTypeItem(allowEdit, type, commentItems(comments ?: ""))
        )
    }

    private fun addOptionsSection(
        list: MutableList<DataItem>, allowEdit: Boolean
    ) {
        // Clients without options get no options section. Otherwise the options are stored on the
        // application before any row is built, so each build that includes options overwrites the
        // stored list.
        val options = client.options?.checkoutOptions ?: return
        application.setCheckoutOptions(options)
        val type = ITEM_TYPE_OPTIONS
        // An empty list is still stored but adds no header and no rows; otherwise a single header
        // is followed by one row per option.
        if (options.isNotEmpty()) list.add(HeaderTypeItem(type))
        for (option in options) {
            list.add(
                OptionsTypeItem(allowEdit, type, checkoutOptionItems(application, option))
            )
        }
    }
}
