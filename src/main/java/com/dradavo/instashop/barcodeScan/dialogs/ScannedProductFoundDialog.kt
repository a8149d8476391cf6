/*
 * Shows a scanned product that can be ordered, with its image, localized name, packaging, a price
 * for the current shop and a quantity picker, and hands the chosen product and quantity to the
 * caller. newInstance puts the product JSON and a client key in the arguments. onCreateDialog
 * binds the views and labels the add button, then parses the product through the application and
 * binds it. The quantity lives only in the text of quantityView, which the minus, plus and add
 * handlers read and rewrite. Dismissal and adding are reported through one registered listener,
 * and onResume sizes the window.
 */
package com.dradavo.instashop.barcodeScan.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.KotlinUtils
import org.json.JSONException
import org.json.JSONObject

class ScannedProductFoundDialog : DialogFragment() {

    private var image: ImageView? = null
    private var closeButton: ImageView? = null
    private var nameView: AppCompatTextView? = null
    private var packagingView: AppCompatTextView? = null
    private var priceView: AppCompatTextView? = null
    private var quantityView: AppCompatTextView? = null
    private var minusButton: Button? = null
    private var plusButton: Button? = null
    private var addButton: Button? = null
    private var listener: OnScannedProductSelected? = null
    /**
     * Selects the shop for price and currency; it is -1 when the argument is absent.
     */
    private var clientKey: Long = -1

    private fun bindViews(dialog: Dialog) {
        image = dialog.findViewById(R.id.image)
        closeButton = dialog.findViewById(R.id.close_button)
        minusButton = dialog.findViewById(R.id.minus_btn)
        plusButton = dialog.findViewById(R.id.plus_btn)
        addButton = dialog.findViewById(R.id.add_btn)
        quantityView = dialog.findViewById(R.id.quantity_txt)
        nameView = dialog.findViewById(R.id.name_txt)
        packagingView = dialog.findViewById(R.id.unit_txt)
        priceView = dialog.findViewById(R.id.price_txt)

            // Closing by the button notifies the listener before dismissing.
            closeButton?.setOnClickListener {
                listener?.onDismissed()
                dialog.dismiss()
            }
    }

    private fun bindProduct(product: CategoryDataProduct?, application: BaseApplication) {
        // Returns before touching any view when no shop matches clientKey, so the image, name,
        // price and all three quantity buttons stay unbound; the add button then keeps only the
        // label set in onCreateDialog.
        val currentClient = application.getArgsShop(true, clientKey) ?: return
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

            // The name uses the display-language entry of the localized title, and falls back to
            // the plain title when that map is null, when the entry is empty or when the lookup
            // throws.
            try {
                if (product.localizedTitle != null) {
                    val result = product.localizedTitle!!.get(application.displayLanguage).asString
                    if (result.isEmpty())
                        nameView!!.text = product.title
                    else
                        nameView!!.text = result
                } else   nameView!!.text = product.title
            } catch (e: Exception) { nameView!!.text = product.title }

            packagingView!!.text = product.packagingString
            val currency = currentClient.currency
            // The price is the product's retail price for this shop's objectId, rounded by the
            // application, then formatted with the shop currency and the stored number of
            // decimals.
            val roundedPrice = (activity?.applicationContext as? BaseApplication)
                ?.roundPrice(product.getRetailPriceNew(currentClient.objectId))
            // The price stays empty when no decimals setting is stored
            priceView!!.text = LoginRepository(application).loadGenericData()?.decimals?.let { decimals ->
                KotlinUtils.formatCurrency(roundedPrice!!, currency, decimals.toInt())
            }

            // Lowers the quantity by one but never below zero: "2" becomes "1", then "0", and
            // further taps leave "0".
            minusButton!!.setOnClickListener {
                if (quantityView!!.text != null) {
                    if (quantityView!!.text.toString().toInt() > 0) {
                        quantityView!!.text =
                                (quantityView!!.text.toString().toInt() - 1).toString()
                    }
                }
            }

            // Raises the quantity by one, with no upper bound.
            plusButton!!.setOnClickListener {
                if (quantityView!!.text != null) {
                    quantityView!!.text =
                            (quantityView!!.text.toString().toInt() + 1).toString()
                }
            }

                // Only a quantity above zero is accepted. With a listener set, the listener
                // receives the product and the quantity text, e.g. "3", and the dialog closes.
                // Without a listener the tap does nothing. A zero quantity makes the field shake
                // for one second instead.
                addButton!!.setOnClickListener {
                    if (quantityView!!.text != null) {
                        if (quantityView!!.text.toString().toInt() > 0) {
                            listener?.let { selectedListener ->
                                selectedListener.onAddToCart(product, quantityView!!.text.toString())
                                dismiss()
                            }
                            return@setOnClickListener
                        }
                    }
                    YoYo.with(Techniques.Shake)
                        .duration(1000)
                        .playOn(quantityView)
                }
        }
    }

    fun setListener(listener: OnScannedProductSelected?) {
        this.listener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed()
    }

    override fun onResume() {
        super.onResume()
        // The window takes 80% of the display width, e.g. 1080 px gives 864 px, and is centred
        // with its height wrapping the content.
        val window = dialog!!.window
        val size = Point()
        window?.windowManager?.defaultDisplay?.getSize(size)
        val width = size.x
        window?.setLayout((width * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.fragment_scanned_product_found)

        bindViews(dialog)
        // Read before bindProduct, which looks the shop up with this key.
        clientKey = arguments?.getLong("com.dradavo.instashop.clientKey", -1) ?: -1
        arguments?.let {
            if (it.containsKey("product"))
                try {
                    val product = JSONObject(it.getString("product")!!)
                    try {
                        val application = activity?.applicationContext as? BaseApplication
                        // The add button label is set before binding, so it shows even when
                        // bindProduct returns early.
                        addButton?.text = application?.getTransForThisKey("bc_add_product_btnTitle")
                        // When the application is not a BaseApplication the let block ends and no
                        // product is bound.
                        bindProduct(application?.parseProduct(product), application ?: return@let)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } catch (e: JSONException) {
                    // Malformed JSON is printed; the dialog is still returned, without product
                    // data.
                    e.printStackTrace()
                }
        }

        this.isCancelable = true
        return dialog
    }

    interface OnScannedProductSelected {
        fun onDismissed()

        /**
         * qty is the quantity text exactly as shown, which the add button has already checked
         * parses to a number above zero.
         */
        fun onAddToCart(product: CategoryDataProduct, qty: String)
    }

    companion object {
        fun newInstance(product: String?, clientKey: Long): ScannedProductFoundDialog {
            val args = Bundle()
            args.putString("product", product)
            args.putLong("com.dradavo.instashop.clientKey", clientKey)
            val fragment = ScannedProductFoundDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
