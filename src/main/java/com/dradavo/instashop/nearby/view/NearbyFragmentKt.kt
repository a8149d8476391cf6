/*
 * Holds the translation key for the nearby screen's toolbar title.
 */
package com.dradavo.instashop.nearby.view

const val NEARBY_TABBAR_TITLE = "nearby_tabBar_title"
