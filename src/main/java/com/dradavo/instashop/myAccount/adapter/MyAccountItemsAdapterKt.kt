/*
 * View-type ids that the account adapter returns for each row kind.
 */
package com.dradavo.instashop.myAccount.adapter

const val HEADER_TYPE = 0
const val ITEM_TYPE = 1
const val FOOTER_TYPE = 2
