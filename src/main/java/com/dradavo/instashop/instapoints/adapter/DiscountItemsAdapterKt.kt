/*
 * Gives DataItem.DiscountTypeItem a second name, couponSelectedListenerType.
 */
package com.dradavo.instashop.instapoints.adapter

typealias couponSelectedListenerType =  DataItem.DiscountTypeItem
