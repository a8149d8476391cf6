/*
 * Keeps the fragment registered on the shared event bus only while resumed, pairing register in
 * onResume with unregister in onPause.
 */
package com.dradavo.instashop.repositories

import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.BusProvider

open class BaseBusFragmentV2 : BaseFragmentV2<BaseActivity>() {
    
    override fun onPause() {
        super.onPause()
        BusProvider.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
    }
}
