/*
 * Forwards the first value it receives to the wrapped observer, then removes itself from liveData;
 * both properties must be set before use.
 */
package com.dradavo.instashop.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class ObserveOnceObserver : Observer<Any?> {
    lateinit var liveData: LiveData<Any>
    lateinit var observer: Observer<Any?>
    override fun onChanged(t: Any?) {
        observer.onChanged(t)
        liveData.removeObserver(this)
    }
}
