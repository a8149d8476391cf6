/*
 * A marker interface with no members, so implementing it adds no behavior.
 */
package com.dradavo.instashop.myAccount.callback

interface ParentFragmentCallback
