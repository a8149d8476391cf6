package com.dradavo.instashop.personalData.adapter

import com.dradavo.instashop.personalData.model.PersonalDataHighlight
import com.dradavo.instashop.personalData.model.PersonalDataHistoryItem

/** The rows of the personal data screen, top to bottom. */
sealed class PersonalDataRow {
    object Header : PersonalDataRow()
    class Highlight(val highlight: PersonalDataHighlight) : PersonalDataRow()
    object Divider : PersonalDataRow()
    class Items(val rows: List<ItemRows>) : PersonalDataRow()
    object LoadMore : PersonalDataRow()
}

/** The entries inside one Items row (one page of history). */
sealed class ItemRows {
    class Entry(val item: PersonalDataHistoryItem) : ItemRows()
}
