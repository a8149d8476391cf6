/*
 * Must be built through newInstance, which stores the order id, client name, client phone and
 * client id as arguments. onViewCreated reads them back with requireArguments, so creating the
 * fragment any other way throws. It sets the host's toolbar through the CallToClientView given by
 * setCallToClientView, shows the translated calling text with the client's name filled in, and
 * wires up the call button.
 */
package com.dradavo.instashop.orderStatus.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dradavo.instashop.BackPressHandler
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.repositories.OrdersRepository
import java.util.Date

/**
 * Calls the client of an order: records the call on the order and opens the dialer with the
 * client's number.
 */
class OrderStatusFragment : Fragment() {

    private var callToClientView: BackPressHandler.CallToClientView? = null

    fun setCallToClientView(callToClientView: BackPressHandler.CallToClientView) {
        this.callToClientView = callToClientView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_status_call, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val app = requireContext().applicationContext as BaseApplication
        val args = requireArguments()
        val clientPhone = args.getString(ARG_CLIENT_PHONE)
        // If no CallToClientView was set before the view is created, the toolbar is left
        // unchanged.
        callToClientView?.setToolbar(app.translate("Order_status_title"), R.color.colorSecondary)
        // Each "%client%" in the translated text is replaced by the client name; a missing name
        // leaves an empty string in its place.
        view.requireViewById<TextView>(R.id.callingText).text =
            app.translate("Calling_client").replace("%client%", args.getString(ARG_CLIENT_NAME) ?: "")
        val callButton = view.requireViewById<Button>(R.id.callButton)
        callButton.text = app.translate("call")
        callButton.setOnClickListener {
            // The call time is recorded on the order before the dialer opens, whether or not a
            // dialer is found. The order id must be present, or the !! throws.
            OrdersRepository(app).updateOrderUserCalledShopField(args.getString(ARG_ORDER_ID)!!, Date())
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$clientPhone"))
            // The dial intent is started only when resolveActivity finds a handler; otherwise the
            // tap just records the call.
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(intent)
            }
        }
    }

    companion object {
        private const val ARG_ORDER_ID = "orderId"
        private const val ARG_CLIENT_NAME = "clientName"
        private const val ARG_CLIENT_PHONE = "clientPhone"
        private const val ARG_CLIENT_ID = "clientId"

        fun newInstance(orderId: String, clientName: String, clientPhone: String, clientId: String): OrderStatusFragment {
            return OrderStatusFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ORDER_ID, orderId)
                    putString(ARG_CLIENT_NAME, clientName)
                    putString(ARG_CLIENT_PHONE, clientPhone)
                    putString(ARG_CLIENT_ID, clientId)
                }
            }
        }
    }
}
