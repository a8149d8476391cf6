/*
 * Lets the user choose how many units of one missing product to report, up to a limit, add an
 * optional comment, and send the choice back to the activity that launched it. onCreate reads the
 * limit, any earlier reported quantity, any comment and the product JSON from the launching
 * intent, and then bindTexts fills the translated labels and wires the buttons. quantity and
 * quantityLimit are the shared state: each increment or decrement re-runs the error, quantity-text
 * and button-style updates, and these all depend on canIncrement. Save returns RESULT_OK with the
 * quantity, the product JSON and the comment, while Cancel returns RESULT_CANCELED with no data.
 */
package com.dradavo.instashop.contact.view

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dradavo.instashop.BaseActivity3
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.extensions.DensityUtils
import com.dradavo.instashop.extensions.hide
import com.dradavo.instashop.extensions.hasMostlyTransparentCorners
import com.dradavo.instashop.extensions.onTextChanged
import com.dradavo.instashop.extensions.productDisplayName
import com.dradavo.instashop.extensions.show
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.utils.Converters
import com.dradavo.instashop.databinding.ReportMissingItemQuantityBinding

class ReportMissingItemQuantityActivity : BaseActivity3() {
    companion object

    /**
     * Starts at 1 and stays 1 when the intent carries no reported quantity. The decrement button
     * can lower it to 0, and the increment button never raises it past quantityLimit.
     */
    private var quantity = 1
    /**
     * Upper bound taken from the intent and clamped to at least 0 in onCreate. A limit of 0 greys
     * out the increment button and shows the error message from the start.
     */
    private var quantityLimit = 0
    /**
     * Trimmed comment text, or null when the field is empty.
     */
    private var comments: String? = null
    private lateinit var baseApplication: BaseApplication
    private var product: CategoryDataProduct? = null
    private lateinit var binding: ReportMissingItemQuantityBinding

    /**
     * An emptied field resets the comments to null, so clearing the comment sends back no
     * comment.
     */
    private fun onCommentChanged(comment: String) {
        // A field holding only spaces trims to an empty string, and onSaveClicked then sends that
        // as null.
        if (!binding.commentEditText.text.isNullOrEmpty()) {
            comments = binding.commentEditText.text.toString().trim()
        } else {
            comments = null
        }
    }

    private fun onSaveClicked(activeView: View) {
        val data = Intent()
        // The chosen quantity goes back under the same key the caller used to pass the limit in.
        data.putExtra(MISSING_PRODUCT_QUANTITY, quantity)
        // The product is encoded back to JSON from the copy parsed in onCreate, so the caller gets
        // the whole product back.
        data.putExtra(MISSING_PRODUCT, Converters().categoryDataProductToJson(product))
        data.putExtra(MISSING_PRODUCT_COMMENTS, if (comments.isNullOrEmpty()) { null } else { comments })
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun onDecrementClicked(activeView: View) {
        // Quantity can go down to 0 but never below it. The increment side is restyled too,
        // because leaving the limit re-enables it. For example, with limit 3 and quantity 3, a
        // decrement gives 2, canIncrement becomes true, the error hides and the increment button
        // turns blue.
        if (quantity > 0) {
            quantity--
            updateErrorMessageVisibility()
            updateQuantityText()
            updateDecrementStyle()
            updateIncrementStyle()
        }
    }

    private fun onIncrementClicked(activeView: View) {
        // Returning early at the limit keeps quantity from passing quantityLimit.
        if (!canIncrement()) {
            return
        }
        quantity++
        updateQuantityText()
        updateErrorMessageVisibility()
        updateDecrementStyle()
        updateIncrementStyle()
    }

    private fun updateDecrementStyle() {
        // The button gets the active look (white, blue icon, 12dp elevation) while quantity can
        // still drop, and turns flat grey at 0.
        if (quantity > 0) {
            binding.decrementButton.backgroundTintList = ContextCompat.getColorStateList(this, R.color.white)
            binding.decrementButton.imageTintList = ContextCompat.getColorStateList(this, R.color.primary_blue)
            binding.decrementButton.elevation = DensityUtils.dpToPx(12f, this)
        } else {
            binding.decrementButton.backgroundTintList = ContextCompat.getColorStateList(this, R.color.background_grey_300)
            binding.decrementButton.imageTintList = ContextCompat.getColorStateList(this, R.color.secondary_grey)
            binding.decrementButton.elevation = DensityUtils.dpToPx(0f, this)
        }
    }

    private fun updateIncrementStyle() {
        // Mirrors the decrement styling: the button is grey and flat once the limit is reached,
        // and white with a blue icon otherwise.
        if (!canIncrement()) {
            binding.incrementButton.backgroundTintList = ContextCompat.getColorStateList(this, R.color.background_grey_300)
            binding.incrementButton.imageTintList = ContextCompat.getColorStateList(this, R.color.secondary_grey)
            binding.incrementButton.elevation = DensityUtils.dpToPx(0f, this)
        } else {
            binding.incrementButton.backgroundTintList = ContextCompat.getColorStateList(this, R.color.white)
            binding.incrementButton.imageTintList = ContextCompat.getColorStateList(this, R.color.primary_blue)
            binding.incrementButton.elevation = DensityUtils.dpToPx(12f, this)
        }
    }

    private fun updateErrorMessageVisibility() {
        // The error shows exactly when incrementing is blocked. This includes the start, when the
        // incoming quantity already equals or exceeds the limit.
        if (!canIncrement()) {
            binding.errorMessageView.show()
        } else {
            binding.errorMessageView.hide()
        }
    }

    private fun canIncrement(): Boolean {
        // The comparison is strict. With limit 2, quantity 1 can rise to 2 and then stops.
        return quantityLimit > quantity
    }

    private fun loadProductImage() {
        // Reads the product again from the intent JSON here, not from the product field.
        val category = Converters().categoryDataProductFromJson(intent?.getStringExtra(MISSING_PRODUCT))
        val imageUrl = category?.imageUrl
        binding.productImage.scaleType = ImageView.ScaleType.FIT_CENTER
        binding.productImage.scaleType = ImageView.ScaleType.FIT_CENTER
        // Caches images on disk, and a failed load shows the product placeholder.
        val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.img_product_placeholder)
        Glide
                .with(this)
                .load(imageUrl)
                .apply(options)
                .transition(withCrossFade())
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide go on and put the error drawable into the
                        // view.
                        return false
                    }

                    override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                    ): Boolean {
                        // Only when the application's crop flag is on, the scale type is chosen
                        // per loaded image: CENTER_CROP when hasMostlyTransparentCorners holds for
                        // it, otherwise FIT_CENTER. With the flag off, the FIT_CENTER set above
                        // stays.
                        if (baseApplication.isCropEnabled) {
                            if (resource.hasMostlyTransparentCorners(
                                            category?.title,
                                            imageUrl
                                    )) {
                                binding.productImage.scaleType = ImageView.ScaleType.CENTER_CROP
                            } else {
                                binding.productImage.scaleType = ImageView.ScaleType.FIT_CENTER
                            }
                        }
                        // Returning false lets Glide set the drawable itself, with the cross-fade.
                        return false
                    }

                })
                .into(binding.productImage)
    }

    private fun updatePackagingText() {
        binding.packagingText.text = product?.packagingString
    }

    private fun updateQuantityText() {
        binding.quantityText.text = quantity.toString()
    }

    private fun updateTitleText() {
        binding.productNameText.text = product?.let { product ->
            productDisplayName(product, baseApplication)
        }
    }

    private fun bindTexts() {
        // Runs first so the error state matches the limit and quantity already set in onCreate.
        updateErrorMessageVisibility()
        binding.cancelButton.text = BaseApplication.formatText(baseApplication.getTransForThisKey("cancel"))
        binding.saveButton.text = BaseApplication.formatText(baseApplication.getTransForThisKey("save"))
        binding.titleText.text = baseApplication.getTransForThisKey("missing_product_modal_title")
        binding.missingAttributedText.text = baseApplication.getTransForThisKey("missing_product_modal_attributed_2")
        binding.commentsLabel.text = baseApplication.getTransForThisKey("order_history_details_comments")
        binding.commentEditText.hint = baseApplication.getTransForThisKey("type_issue_placeholder")
        // Restores a comment passed in by the caller. This runs before the text listener is
        // attached below.
        comments?.let { comments ->
            binding.commentEditText.setText(comments)
        }
        var upperLimitText = baseApplication.getTransForThisKey("missing_product_modal_attributed_1")
        // Fills the %upperLimit% placeholder with the limit, so a limit of 5 puts 5 into the
        // translated sentence.
        upperLimitText = upperLimitText.replace("%upperLimit%", quantityLimit.toString())
        binding.upperLimitText.text = upperLimitText
        binding.cancelButton.setOnClickListener(this::onCancelClicked)
        binding.commentEditText.onTextChanged(this::onCommentChanged)
        binding.saveButton.setOnClickListener(this::onSaveClicked)
        binding.decrementButton.setOnClickListener(this::onDecrementClicked)
        binding.incrementButton.setOnClickListener(this::onIncrementClicked)
        // Sets the starting button looks from the quantity read in onCreate.
        updateDecrementStyle()
        updateIncrementStyle()
    }

    private fun onCancelClicked(activeView: View) {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseApplication = applicationContext as BaseApplication
        binding = DataBindingUtil.setContentView(this, R.layout.report_missing_item_quantity_activity)
        // The limit arrives under MISSING_PRODUCT_QUANTITY, the same key onSaveClicked reuses for
        // the result. A missing extra gives 0.
        quantityLimit = intent?.getIntExtra(MISSING_PRODUCT_QUANTITY, 0) ?: 0
        // A quantity from an earlier report, if sent, replaces the default of 1.
        quantity = intent?.getIntExtra(MISSING_PRODUCT_QUANTITY_REPORTED, quantity) ?: quantity
        comments = intent?.getStringExtra(MISSING_PRODUCT_COMMENTS) ?: comments
        // A negative limit would make canIncrement false everywhere, and clamping keeps the value
        // shown in the upper-limit text at 0 or more.
        if (quantityLimit < 0) {
            quantityLimit = 0
        }
        product = Converters().categoryDataProductFromJson(intent?.getStringExtra(MISSING_PRODUCT))
        // bindTexts needs the limit, quantity and comments above to be set already.
        bindTexts()
    }

    override fun onResume() {
        super.onResume()
        // Image, title, packaging and quantity are refreshed on every resume, not only at
        // creation.
        loadProductImage()
        updateTitleText()
        updatePackagingText()
        updateQuantityText()
        // Reports the screen under this class's simple name.
        baseApplication.trackScreen(ReportMissingItemQuantityActivity::class.java.simpleName, this, null)
    }
}
