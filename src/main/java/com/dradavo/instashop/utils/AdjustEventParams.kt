/*
 * Declares AdjustEventParams as a singleton object; its body declares no members.
 */
package com.dradavo.instashop.utils

object AdjustEventParams
