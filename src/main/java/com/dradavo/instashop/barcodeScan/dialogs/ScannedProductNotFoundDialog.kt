/*
 * Shows a form for requesting a product that the scan did not find, with a message, a text field
 * and a send button whose texts all come from the arguments. newInstance stores the three strings;
 * onCreateDialog inflates the layout, fills the views and wires the send button. A non-empty name
 * goes to the listener and closes the dialog, and every dismissal is reported through the same
 * listener.
 */
package com.dradavo.instashop.barcodeScan.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Point
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.dradavo.instashop.R

class ScannedProductNotFoundDialog : DialogFragment() {

    private var listener: OnRequestProduct? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.fragment_request_products)
        // requireViewById throws if the layout lacks one of these ids, instead of returning null.
        val messageText = dialog.requireViewById<AppCompatTextView>(R.id.txt_scanned_product_not_found)
        val requestProductName = dialog.requireViewById<EditText>(R.id.request_products_name)
        val sendButton = dialog.requireViewById<AppCompatTextView>(R.id.send_txt)
        // A missing argument leaves its view with null text or a null hint.
        arguments?.let {
            messageText.text = arguments?.getString("text")
            requestProductName.hint = arguments?.getString("editText")
            sendButton.text = arguments?.getString("ok")
        }

            sendButton.setOnClickListener {
                // Only the length is checked, so a single space still gets sent; an empty field
                // makes the field shake for one second and the dialog stays open.
                if (requestProductName.text != null
                    && requestProductName.text.length != 0
                ) {
                    // The dialog closes even when no listener is set, and the typed name is then
                    // dropped.
                    listener?.onRequested(requestProductName.text.toString())
                    dismiss()
                } else
                    YoYo.with(Techniques.Shake)
                        .duration(1000)
                        .playOn(requestProductName)
            }
        this.isCancelable = true
        return dialog
    }

    fun setListener(listener: OnRequestProduct?) {
        this.listener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed()
    }

    override fun onResume() {
        super.onResume()
        val window =
            dialog?.window
        val size = Point()
        // With no window, size stays 0 and no layout is applied; otherwise the window gets 75% of
        // the display width, e.g. 1080 px gives 810 px.
        var display : Display? = null
        if(window!=null)display = window.windowManager.defaultDisplay
        if(display!=null)display.getSize(size)
        val width = size.x
        window?.setLayout((width * 0.75).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
    }

    interface OnRequestProduct {
        fun onDismissed()

        fun onRequested(productName: String)
    }

    companion object {
        /**
         * The three strings become the message, the field hint and the send label, in that order.
         */
        fun newInstance(text: String?, editText: String?, ok: String?): ScannedProductNotFoundDialog {
            val args = Bundle()
            args.putString("text", text)
            args.putString("editText", editText)
            args.putString("ok", ok)
            val fragment = ScannedProductNotFoundDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
