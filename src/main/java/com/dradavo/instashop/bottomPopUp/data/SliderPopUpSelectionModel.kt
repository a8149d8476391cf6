/*
 * Holds everything the bottom sheet shows: header title, option list, confirm button text, and an
 * optional extra action with its title.
 */
package com.dradavo.instashop.bottomPopUp.data

class SliderPopUpSelectionModel(
    val title: String = "",
    val dataList: List<SingleSelectionModel> = emptyList(),
    val buttonText: String = "",
    val hasAction: Boolean = false,
    val actionTitle: String? = null
)
