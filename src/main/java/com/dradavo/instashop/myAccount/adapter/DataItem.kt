/*
 * Row models for the account list, as a sealed class with header, item and footer subclasses. Each
 * subclass passes an optional MyAccountItem up as `item`. Because the class is sealed, the
 * adapter's `when` can cover all three kinds without an else branch.
 */
package com.dradavo.instashop.myAccount.adapter

import com.dradavo.instashop.myAccount.data.MyAccountItem

sealed class DataItem(val item: MyAccountItem?) {
    /**
     * The header always passes null as the base item. Its equality and hash use only its own
     * myAccountItem and userName, which only this class can change.
     */
    class HeaderType protected constructor() : DataItem(null) {
        private var myAccountItem: MyAccountItem? = null
        var userName: String? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HeaderType) return false
            if (myAccountItem != other.myAccountItem) return false
            if (userName != other.userName) return false
            return true
        }

        override fun hashCode(): Int {
            var result = myAccountItem?.hashCode() ?: 0
            result = 31 * result + (userName?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "HeaderType(myAccountItem=$myAccountItem, userName=$userName)"
        }
    }

    data class ItemType(private val myAccountItem: MyAccountItem) : DataItem(myAccountItem)

    /**
     * shouldShowLogout is part of the data-class equality, so two footers for the same item but
     * different logout flags are not equal.
     */
    data class FooterType(private val myAccountItem: MyAccountItem, val shouldShowLogout: Boolean) :
DataItem(myAccountItem)


}
