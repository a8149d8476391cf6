/*
 * Base fragment that holds a typed reference to its host from onAttach until onDetach and pushes
 * its title and subtitle to the host's action bar on each resume. onCreate stores the application
 * in a companion field shared by every instance, so getApp returns null until one of these
 * fragments has been created.
 */
package com.dradavo.instashop.repositories

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.SharedPreferenceWrapper

abstract class BaseFragmentV2<A : BaseActivity> : Fragment() {

    private var activity: A? = null

    /**
     * Subclasses override this and getSubtitle; the empty defaults are what onResume sends to the
     * action bar.
     */
    open fun getTitle(): String {
        return ""
    }

    open fun getSubtitle(): String {
        return ""
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.activity = getActivity() as? A
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        app = getActivity()?.application as BaseApplication
        // The returned wrapper is not kept; the call only hands it the application.
        SharedPreferenceWrapper.getInstance(app)
        super.onCreate(savedInstanceState)
    }

    override fun onDetach() {
        super.onDetach()
        this.activity = null
    }

    override fun onResume() {
        super.onResume()
        // Both calls require an attached host of type A.
        this.activity!!.setActionBarSubtitle(getSubtitle())
        this.activity!!.setActionBarTitle(getTitle())
    }

    companion object {
        /**
         * Static across all subclasses, and overwritten by each onCreate.
         */
        private var app: BaseApplication? = null

        fun getApp(): BaseApplication? {
            return app
        }
    }

}
