/*
 * Displays a block notice whose banned flag, title and message all come from the arguments written
 * by newInstance. The host passes a BackPressHandler.CallToClientView through setCallback, and
 * onViewCreated uses it to put the title on the toolbar. The callback must therefore be set before
 * the view is created, or the toolbar title is not set.
 */
package com.dradavo.instashop.ipBlock.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.dradavo.instashop.BackPressHandler
import com.dradavo.instashop.R

/**
 * The block notice of IPBlockingActivity: the title goes to the host's toolbar and, for a banned
 * user, also above the message; both texts come from the arguments.
 */
class IPBlockingFragment : Fragment() {

    private var callback: BackPressHandler.CallToClientView? = null

    companion object {
        private const val ARG_BANNED = "com.dradavo.instashop.ipBlock.banned"
        private const val ARG_TITLE = "com.dradavo.instashop.ipBlock.title"
        private const val ARG_MESSAGE = "com.dradavo.instashop.ipBlock.message"

        fun newInstance(banned: Boolean, title: String?, message: String?): IPBlockingFragment {
            return IPBlockingFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_BANNED, banned)
                    putString(ARG_TITLE, title)
                    putString(ARG_MESSAGE, message)
                }
            }
        }
    }

    fun setCallback(callback: BackPressHandler.CallToClientView) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_ip_blocking, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = arguments?.getString(ARG_TITLE)
        // A null title becomes an empty toolbar title; the in-page title then simply shows
        // nothing.
        callback?.setToolbar(title ?: "", R.color.action_bar_background)
        val titleText = ViewCompat.requireViewById<TextView>(view, R.id.ipBlockingTitle)
        titleText.text = title
        // Missing arguments count as not banned, so only a banned user sees the title twice, once
        // on the toolbar and once above the message.
        titleText.visibility = if (arguments?.getBoolean(ARG_BANNED) == true) View.VISIBLE else View.GONE
        ViewCompat.requireViewById<TextView>(view, R.id.ipBlockingMessage).text = arguments?.getString(ARG_MESSAGE)
    }
}
