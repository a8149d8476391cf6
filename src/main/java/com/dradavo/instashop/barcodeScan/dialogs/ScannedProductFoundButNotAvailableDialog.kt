/*
 * Shows a modal telling the user that a scanned product exists but cannot be ordered from the
 * current shop, with the product image, its packaging text and a translated message naming the
 * product and the shop. A caller builds it through newInstance, which stores the product JSON and
 * a client key in the arguments. onCreateDialog inflates the layout and binds the views, then
 * parses the JSON through the application and fills the views. The close button and every
 * dismissal report back through the single registered listener, and onResume sizes the window once
 * it exists.
 */
package com.dradavo.instashop.barcodeScan.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import org.json.JSONException
import org.json.JSONObject

class ScannedProductFoundButNotAvailableDialog: DialogFragment() {

    private var image: ImageView? = null
    private var closeButton: ImageView? = null
    private var packagingView: AppCompatTextView? = null
    private var messageView: AppCompatTextView? = null
    private var listener: OnScannedProductSelected? = null
    /**
     * Key of the shop whose name goes into the message; it stays -1 when the argument is absent,
     * and it is read in onCreateDialog before bindProduct uses it.
     */
    private var clientKey: Long = -1

    private fun bindViews(dialog: Dialog) {
        image = dialog.findViewById(R.id.not_available_image)
        closeButton = dialog.findViewById(R.id.not_available_close_button)
        packagingView = dialog.findViewById(R.id.not_available_unit_txt)
        messageView = dialog.findViewById(R.id.message_text)

            // Closing by the button notifies the listener before dismissing, so the caller learns
            // that the dialog went away.
            closeButton?.setOnClickListener {
                listener?.onDismissed()
                dialog.dismiss()
            }
    }

    /**
     * Does nothing when parsing gave no product, leaving the layout's default content in place.
     */
    private fun bindProduct(product: CategoryDataProduct?, application: BaseApplication) {
        if (product != null) {
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate()
                .placeholder(R.drawable.logo)
                .centerInside()

            Glide.with(application)
                .load(product.imageUrl)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(image!!)

            packagingView?.text = product.packagingString

            // Any failure while building the message, including no shop being found for clientKey
            // at the !! below, is only printed, and the message view keeps the layout's text.
            try {
                // Picks the title in the app's display language, falling back to the plain title
                // when no localized map exists, when the entry is empty or when the lookup throws.
                var title = try {
                    when {
                        product.localizedTitle != null -> {
                            val result = product.localizedTitle!!.get(application.displayLanguage).asString
                            if (result.isEmpty())
                                product.title
                            else
                                result
                        }
                        else -> product.title
                    }
                } catch (e: Exception) {
                    product.title
                }

                // The translated template carries %product% and %client% placeholders; a null
                // title becomes an empty string, so only the shop name is filled in.
                title = application.getTransForThisKey("bc_unavailableForClient")
                    .replace("%product%", if (title != null) title else "")
                    .replace("%client%", application.getArgsShop(true, clientKey)!!.name)
                messageView?.text = title
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setListener(listener: OnScannedProductSelected) {
        this.listener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed()
    }

    override fun onResume() {
        super.onResume()
        // The window is sized here rather than in onCreateDialog: it takes 80% of the display
        // width, e.g. 1080 px gives 864 px, and its height wraps the content.
        val window = dialog!!.window
        val size = Point()
        window?.windowManager?.defaultDisplay?.getSize(size)
        val width = size.x
        window?.setLayout((width * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.fragment_scanned_product_does_not_belong_to_order)

        bindViews(dialog)
        // Must be read before bindProduct, which looks the shop up by this key.
        clientKey = arguments?.getLong("com.dradavo.instashop.clientKey", -1) ?: -1
        arguments?.let {
            if (it.containsKey("product"))
                try {
                    val product = JSONObject(it.getString("product")!!)
                    try {
                        val app = activity?.applicationContext as? BaseApplication
                        // parseProduct runs only when the application is a BaseApplication;
                        // otherwise the let block ends and the views stay unbound.
                        bindProduct(app?.parseProduct(product), app ?: return@let)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } catch (e: JSONException) {
                    // Malformed product JSON is printed and the dialog is still returned, without
                    // product data.
                    e.printStackTrace()
                }
        }

        this.isCancelable = true
        return dialog
    }

    interface OnScannedProductSelected {
        fun onDismissed()
    }

    companion object {
        /**
         * The product is passed as a JSON string and stored with the client key under the same
         * keys that onCreateDialog reads back.
         */
        fun newInstance(product: String?, clientKey: Long): ScannedProductFoundButNotAvailableDialog {
            val args = Bundle()
            args.putString("product", product)
            args.putLong("com.dradavo.instashop.clientKey", clientKey)
            val fragment = ScannedProductFoundButNotAvailableDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
