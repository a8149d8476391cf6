package com.dradavo.instashop.delivery.data

import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.scheduled.data.ChipGroupItemModel

/**
 * One saved address of the addresses list: every row can be tapped, the current address is the
 * selected one (the trailing icon).
 */
class DeliveryAddressesItemModel(
    override var title: String?,
    override val subtitle: String?,
    override var isSelected: Boolean,
    val deliveryDetails: DeliveryDetails,
    override val isEnabled: Boolean = true,
    override val itemId: Int? = null
) : SingleSelectionModel()

fun DeliveryDetails.createItemModel(baseApplication: BaseApplication): DeliveryAddressesItemModel =
    DeliveryAddressesItemModel(
        locationInfo?.firstAddressLine,
        locationInfo?.secondAddressLine,
        baseApplication.getCurrentDeliveryDetails()?.objectId == objectId,
        this
    )

fun createItemModels(baseApplication: BaseApplication, list: List<DeliveryDetails>?): List<DeliveryAddressesItemModel> =
    list?.map { it.createItemModel(baseApplication) } ?: emptyList()

/**
 * A nickname chip of the address form.
 */
class AddressNicknameItemModel(
    override val title: String?,
    override var isSelected: Boolean = false
) : ChipGroupItemModel()

fun addressNicknameItemModel(): List<ChipGroupItemModel> =
    listOf("Home", "Work", "Other").map { AddressNicknameItemModel(it) }
