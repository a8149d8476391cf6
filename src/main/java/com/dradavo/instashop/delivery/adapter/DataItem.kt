package com.dradavo.instashop.delivery.adapter

import com.dradavo.instashop.scheduled.data.ChipGroupItemModel

/**
 * Holds the chip options shown by one row of the AddressNicknamesAdapter.
 */
class DataItem (val options: List<ChipGroupItemModel> = emptyList())
