/*
 * Top-level functions that turn application, client and order data into the CheckoutItemModel rows
 * of each checkout section, with one function per section. Most of them return a single row;
 * addressItems, deliveryItems and paymentItems build several rows and decide which one starts
 * selected. paymentItems ranks the payment methods so that enabled ones come first. It hands
 * online payment to creditCardItems when cards are saved, and asks changeOptions for the cash
 * change labels. Labels pass through the application's translate, and amounts pass through
 * KotlinUtils.formatCurrency.
 */
package com.dradavo.instashop.cart.data

import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel
import com.dradavo.instashop.models.kotlin_models.CheckoutOptions
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.models.pojo_models.LocationInfo
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.KotlinUtils

/**
 * Shared base type for every row built below, so that any section's list can hold any row kind.
 */
abstract class CheckoutItemModel() : SingleSelectionModel()

fun addressItems(
    checkoutItem: CheckoutItem,
    defaultDeliveryDetails: DeliveryDetails?,
    addresses: List<DeliveryDetails>
): List<CheckoutItemModel> {
    val list = mutableListOf<CheckoutItemModel>()
    /**
     * With no saved addresses, the default details alone become one selected row, provided they
     * carry location info.
     */
    if (addresses.isEmpty() && defaultDeliveryDetails != null && defaultDeliveryDetails.locationInfo != null) {
        list.add(
            CheckoutAddressItemModel(
                defaultDeliveryDetails.locationInfo.firstAddressLine,
                defaultDeliveryDetails.locationInfo.secondAddressLine,
                checkoutItem.icon,
                objectId = defaultDeliveryDetails.objectId,
                isSelected = true
            )
        )
    }

    addresses.forEach {
        // Addresses without location info are skipped. A row is selected when its objectId equals
        // the default's; for example, saved ids 1 and 2 with default 2 select only the second.
        // With a null default, only addresses whose objectId is also null are selected.
        if (it.locationInfo != null) {
            list.add(
                CheckoutAddressItemModel(
                    it.locationInfo.firstAddressLine,
                    it.locationInfo.secondAddressLine,
                    checkoutItem.icon,
                    objectId = it.objectId,
                    isSelected = run {
                        it.objectId == defaultDeliveryDetails?.objectId
                    },
                )
            )
        }
    }
    return list
}

fun commentItems(comments: String): List<CheckoutItemModel> {
    return listOf(CheckoutCommentsItemModel(comments))
}

fun deliveryItems(
    baseApplication: BaseApplication,
    isCleaningService: Boolean,
    orderSummaryModel: OrderSummaryModel
): List<CheckoutItemModel> {
    val list = mutableListOf<CheckoutItemModel>()
    // The instant choice is always listed and is selected only for instant orders.
    list.add(
        CheckoutDeliveryItemModel(
            baseApplication.translate(DeliveryItem.ITEM_INSTANT.title),
            null,
            DeliveryItem.ITEM_INSTANT.icon,
            orderSummaryModel.orderType == OrderType.TYPE_INSTANT,
            orderSummary = orderSummaryModel,
            orderType = DeliveryItem.ITEM_INSTANT.type
        )
    )
    // The scheduled choice appears only when the flag is true. It is selected for scheduled,
    // edit-scheduled and prescription-scheduled orders, so add-item scheduled orders leave it
    // unselected.
    if (isCleaningService) {
        list.add(
            CheckoutDeliveryItemModel(
                baseApplication.translate(DeliveryItem.ITEM_SCHEDULED.title),
                null,
                DeliveryItem.ITEM_SCHEDULED.icon,
                orderSummaryModel.orderType == OrderType.TYPE_SCHEDULED
                        || orderSummaryModel.orderType == OrderType.TYPE_EDIT_SCHEDULED
                        || orderSummaryModel.orderType == OrderType.TYPE_SCHEDULED_REQUIRE_PRESCRIPTION,
                orderSummary = orderSummaryModel,
                orderType = DeliveryItem.ITEM_SCHEDULED.type
            )
        )
    }
    return list
}

fun vehicleItems(
    title: String?,
    subTitle: String?
): List<CheckoutItemModel> {
    // One row with the car name as title and the licence plate as subtitle, using a fixed car
    // icon.
    return listOf(
        CheckoutVehicleItemModel(
            title,
            subTitle,
            R.drawable.ic_car,
            true,
            true
        )
    )
}

fun locationItems(
    checkoutItem: CheckoutItem,
    flowerLocationInfo: LocationInfo
): List<CheckoutItemModel> {
    val list = mutableListOf<CheckoutItemModel>()
    // A single selected row with no objectId attached.
    list.add(
        CheckoutAddressItemModel(
            flowerLocationInfo.firstAddressLine,
            flowerLocationInfo.secondAddressLine,
            checkoutItem.icon,
            isSelected = true
        )
    )
    return list
}

fun prescriptionItems(baseApplication: BaseApplication, checkoutItem: CheckoutItem): List<CheckoutItemModel> {
    return listOf(
        CheckoutPrescriptionItemModel(
            baseApplication.translate("edit_prescriptions"),
            null,
            checkoutItem.icon,
            true
        )
    )
}

fun cleaningItems(
    checkoutItem: CheckoutItem,
    cleaningDetails: CleaningDetailsModel?
): List<CheckoutItemModel> {
    // The order details text, or null when there are no cleaning details, becomes the title; there
    // is no subtitle.
    return listOf(
        CheckoutDetailsItemModel(
            cleaningDetails?.orderDetails,
            null,
            checkoutItem.icon,
            true
        )
    )
}

fun creditCardItems(
    baseApplication: BaseApplication,
    paymentItemList: ArrayList<CheckoutItemModel>,
    isEnabled: Boolean,
    selectedTransaction: String?
): ArrayList<CheckoutItemModel> {
    val item = PaymentItem.ITEM_PAY_ONLINE
    // Cards can be selected only when the application's resolved payment type is online payment
    // and the method is enabled.
    var isSelected = false
    // Check if payment equal to pay online and is enabled
    if (baseApplication.resolvePaymentType(null) == item.id && isEnabled) {
        isSelected = true
    }

    // Appends one row per credit card model to the caller's list and returns that same list; null
    // models add nothing. A card is selected when its transaction id matches selectedTransaction,
    // or the application's selected card when selectedTransaction is null. Card rows carry no
    // change options.
    baseApplication.creditCardModels?.forEach { model ->
        val transactionId = selectedTransaction ?: baseApplication.selectedCreditCard.transactionId
        val isSelectedCard = transactionId == model.getTransactionId()
        val id = item.id
        val title = model.subtitle
        // The card model's itemId is used as the icon, falling back to the online-payment icon.
        val icon = model.itemId ?: item.icon
        val changeList = arrayOf<String>()
        val changeWithoutCurrencyList = listOf<Int>()
        val selected = isSelected && isSelectedCard
        paymentItemList.add(
            CheckoutPaymentItemModel(
                title,
                null,
                icon,
                selected,
                isEnabled,
                changeList,
                changeWithoutCurrencyList,
                id,
                model.getTransactionId()
            )
        )
    }
    return paymentItemList
}

fun discountItems(
    discount: Double,
    client: Client,
    baseApplication: BaseApplication
): List<CheckoutItemModel> {
    // A zero or negative discount yields a row with no amount; formatting throws if generic data or
    // its decimal places are missing.
    return listOf(
        CheckoutDiscountItemModel(
            subtitle = if (discount > 0) KotlinUtils.formatCurrency(
                discount,
                client.currency,
                LoginRepository(baseApplication).loadGenericData()?.currencyMaxFractionDigits!!
            ) else null
        )
    )
}

fun frequencyItems(
    checkoutItem: CheckoutItem,
    frequencyModel: FrequencyModel?
): List<CheckoutItemModel> {
    // One row titled by the frequency, or null when no frequency model is given.
    return listOf(
        CheckoutFrequencyItemModel(
            frequencyModel?.frequency,
            null,
            checkoutItem.icon,
            true
        )
    )
}

fun checkoutOptionItems(
    baseApplication: BaseApplication,
    checkoutOptions: CheckoutOptions
): List<CheckoutItemModel> {
    // The cutlery option gets a bundled drawable, while other options have only iconUrl; the
    // option's default value sets its starting selection.
    return listOf(
        CheckoutOptionsItemModel(
            baseApplication.translate(checkoutOptions.titleKey),
            baseApplication.translate(checkoutOptions.subtitleKey),
            if (checkoutOptions.identifier == "cutlery") R.drawable.ic_plastic else null,
            checkoutOptions.default,
            iconUrl = checkoutOptions.icon,
            checkoutOptions = checkoutOptions
        )
    )
}

fun paymentItems(
    baseApplication: BaseApplication,
    amountChange: String?,
    changeDenominations: List<Int>?,
    isCashOnDeliverySelected: Boolean,
    isOnlinePaymentSelected: Boolean,
    isCardReaderSelected: Boolean,
    isBenefitPayMethodPermissionGranted: Boolean,
    selectedTransactionId: String?
): List<CheckoutItemModel> {
    val list = arrayListOf<CheckoutItemModel>()
    // Each method maps to 0 when its flag is true and to 1 otherwise; benefitPay is added only
    // when permitted, and then always as 0. Because the sort is stable and associate keeps order,
    // ties stay in insertion order: cash, creditCard, cardReader, benefitPay. For example, cash
    // false, cards true, reader false and benefitPay granted gives creditCard, benefitPay, cash,
    // cardReader.
    val paymentValue = mutableMapOf<String, Int>().apply {
        // Get payment values depends on selected payments
        this["cash"] = if (!isCashOnDeliverySelected) 1 else 0
        this["creditCard"] = if (!isOnlinePaymentSelected) 1 else 0
        this["cardReader"] = if (!isCardReaderSelected) 1 else 0
        if (isBenefitPayMethodPermissionGranted)
            this["benefitPay"] = 0
    }.entries.sortedWith(Comparator<Map.Entry<String, Int>> { o1, o2 ->
        // Enabled payment methods (value 0) come first
        compareValues(o1.value, o2.value)
    }).associate { it.key to it.value }
    // Each entry reassigns item and changeList, since every key matches a branch; only cash gets
    // change options.
    var item = PaymentItem.ITEM_CASH_ON_DELIVERY
    var changeList = arrayOf<String>()
    // Disabled methods still produce rows, which are marked not enabled and are never selected.
    paymentValue.forEach { entry ->
        when (entry.key) {
            "creditCard" -> {
                item = PaymentItem.ITEM_PAY_ONLINE
                changeList = arrayOf()
            }
            "cash" -> {
                item = PaymentItem.ITEM_CASH_ON_DELIVERY
                changeList = changeOptions(changeDenominations, amountChange, baseApplication)
            }
            "cardReader" -> {
                item = PaymentItem.ITEM_BRING_CARD_READER
                changeList = arrayOf()
            }

            "benefitPay" -> {
                item = PaymentItem.ITEM_BENEFIT_PAY
                changeList = arrayOf()
            }
        }

        // Online payment with saved cards is listed as one item per card
        if (item == PaymentItem.ITEM_PAY_ONLINE && baseApplication.savedCards?.isNotEmpty() == true)
            // When saved cards exist, the rows come from creditCardModels, enabled by the same
            // entry value. Otherwise one row is built per method, selected only when it is the
            // resolved payment type and enabled, and every such row carries the raw denominations
            // list.
            creditCardItems(
                baseApplication,
                list,
                entry.isValueZero(),
                selectedTransactionId
            )
        else
            list.add(
                CheckoutPaymentItemModel(
                    baseApplication.translate(item.title),
                    _icon = item.icon,
                    _selected = baseApplication.resolvePaymentType(null) == item.id && entry.isValueZero(),
                    _enabled = entry.isValueZero(),
                    id = item.id,
                    changeList = changeList,
                    changeWithoutCurrencyList = changeDenominations,
                )
            )

    }
    return list
}

// A value of 0 marks an enabled payment method
fun Map.Entry<String, Int>.isValueZero() = value == 0


// First entry means no change needed, followed by the formatted denominations
fun changeOptions(
    changeDenominations: List<Int>?,
    transactionCurrency: String?,
    baseApplication: BaseApplication
): Array<String> {
    // A null denominations list gives an empty array without the none entry; [50, 100] gives three
    // labels. Formatting throws if generic data or its fraction digits are missing.
    val changeList = mutableListOf<String>()
    changeDenominations?.let { denominations ->
        changeList.add(baseApplication.translate("checkout_change_option_none"))
        denominations.forEach {
            changeList.add(
                KotlinUtils.formatCurrency(
                    it.toDouble(),
                    transactionCurrency,
                    LoginRepository(baseApplication).loadGenericData()?.currencyMaxFractionDigits!!
                )
            )
        }
    }
    return changeList.toTypedArray()
}
