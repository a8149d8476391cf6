/*
 * Declares a singleton object that has no members or state.
 */
package com.dradavo.instashop.utils

object FirebaseEventParams
