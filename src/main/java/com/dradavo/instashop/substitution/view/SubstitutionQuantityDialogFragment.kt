/*
 * Shows a dialog where the user picks a quantity for a substitute product and can mark it as the
 * default substitution, reading every input from the fragment arguments. onCreateDialog inflates
 * the binding and attaches click and checked-change listeners, and onResume binds the image, texts
 * and checkbox state each time the dialog returns to the foreground. The field quantity is shared
 * by the plus and minus handlers, the quantity label and the Done result. Checking or unchecking
 * the checkbox goes to LoginRepository or OrdersRepository right away, while Done only publishes a
 * fragment result and closes the dialog.
 */
package com.dradavo.instashop.substitution.view

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonObject
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.database.entry.UserEntry
import com.dradavo.instashop.databinding.DialogFragmentSubstitutionQuantityBinding
import com.dradavo.instashop.extensions.hasMostlyTransparentCorners
import com.dradavo.instashop.extensions.parseJsonObject
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.OrdersRepository
import com.dradavo.instashop.utils.Utility
import java.util.Locale

/**
 * Every input arrives through arguments under the keys in the companion object, so callers must
 * fill the bundle before the dialog is shown.
 */
class SubstitutionQuantityDialogFragment : DialogFragment() {

    private lateinit var binding: DialogFragmentSubstitutionQuantityBinding

    /**
     * Current quantity, kept at 1 or more by the clamp in onCreateDialog and the guard in
     * onDecrementClicked.
     */
    private var quantity: Int = 1

    /**
     * Guards applyDefaultState so the stored default is pushed into the checkbox on the first
     * resume only.
     */
    private var defaultStateApplied = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogFragmentSubstitutionQuantityBinding.inflate(LayoutInflater.from(requireContext()))

        // Bundle.getInt returns 0 for a missing key, so arguments without a quantity give 0, and
        // the next line turns that into 1.
        quantity = arguments?.getInt(PRODUCT_QUANTITY_KEY) ?: 1
        if (quantity < 1) quantity = 1

        // The binding must exist before these calls because they set labels and listeners on its
        // views.
        setupButtons()
        setupDefaultSwitch()
        setCancelable(true)

        // The dialog only wraps the inflated layout; titles and buttons come from the layout, not
        // from the AlertDialog builder.
        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create()
    }

    override fun onResume() {
        super.onResume()

        // A transparent window background leaves only the layout's own drawing visible around its
        // content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Runs on every resume, so the image request is issued again each time the dialog comes
        // back.
        displayProductImage()
        // The checked-change listener is already attached in onCreateDialog. Changing the checked
        // state here therefore runs onDefaultCheckedChanged, just as a user tap would. This runs
        // on the first resume only, so later resumes keep the user's choice.
        applyDefaultState()
        // These views are filled in onResume, not in onCreateDialog, so they are set again on
        // every resume.
        bindProductTitle()
        bindPackagingInfo()
        updateQuantityText()
        bindTranslatedMessage()
    }

    private fun applyDefaultState() {
        // Unchecked CompoundButtons only call their listener when the state changes, so a stored
        // false leaves the listener silent, while a stored true runs enableDefaultSubstitution.
        if (defaultStateApplied) return
        defaultStateApplied = true
        binding.selectCheckBox.isChecked =
            arguments?.getBoolean(IS_DEFAULT_KEY) ?: false
    }

    /**
     * Builds the checkbox label from a translated template in which %item% is replaced by the
     * missing product's title, and that title is set in bold.
     */
    private fun bindTranslatedMessage() {

        val application = requireContext().applicationContext as BaseApplication

        val translatedMessage = application.translate(DEFAULT_SUBSTITUTION_KEY_IN_LANGUAGE)

        val productTitle =
            arguments?.getString(MISSING_PRODUCT_LOCALIZED_TITLE_KEY).orEmpty()

        // A missing title becomes an empty string, so the placeholder is simply removed from the
        // text.
        val finalText = translatedMessage.replace("%item%", productTitle)

        val spannable = SpannableString(finalText)

        // The bold span starts where the template's text before the first %item% ends. For the
        // template "Swap %item% now" and the title "Milk", the prefix "Swap " has length 5, so
        // characters 5 to 9 are bold.
        val parts = translatedMessage.split("%item%")

        val prefixLength = parts.getOrNull(0)?.length
        val itemLength = productTitle.length

        // isSpanInRange rejects an empty title and a template without %item%; in the second case
        // the prefix is the whole template, so the span would end past the text.
        if (prefixLength != null && isSpanInRange(spannable.length, prefixLength, itemLength)) {
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                prefixLength,
                prefixLength + itemLength,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        binding.selectCheckBox.text = spannable
    }

    /**
     * Loads the substitute's image and chooses between FIT_CENTER and CENTER_CROP from the URL's
     * extension and the background flag in the arguments.
     */
    private fun displayProductImage() {

        val imageUrl = arguments?.getString(PRODUCT_IMAGE_URL_KEY)

        binding.productImage.scaleType = ImageView.ScaleType.FIT_CENTER

        // With no URL, the placeholder drawable is set as the view background and no request is
        // made.
        if (imageUrl.isNullOrEmpty()) {

            binding.productImage.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.basicloader)

        } else {

            val application = requireContext().applicationContext as BaseApplication

            binding.productImage.scaleType = ImageView.ScaleType.FIT_CENTER

            val requestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.drawable.basicloader)

            // Locale.US keeps the lowercase step the same on every device locale, so ".PNG" still
            // matches ".png".
            val lowerUrl = imageUrl.lowercase(Locale.US)

            val isTransparentUrl =
                lowerUrl.endsWith(".png") || lowerUrl.endsWith(".gif")

            // -1 comes only from null arguments or an explicit -1, because getInt returns 0 for a
            // missing key.
            val productIsImageWithBackground =
                arguments?.getInt(PRODUCT_IS_IMAGE_WITH_BACKGROUND_KEY) ?: -1

            // The corner check runs only when the flag is -1 and the URL is not PNG or GIF. For
            // example, a ".jpg" URL with -1 goes here, while a ".png" URL always skips to the
            // other branch.
            val shouldAutoCheckBackgroundTransparency =
                productIsImageWithBackground == -1 && !isTransparentUrl

            if (shouldAutoCheckBackgroundTransparency) {

                val request =
                    Glide
                        .with(application)
                        .load(imageUrl)
                        .apply(requestOptions)
                        .transition(DrawableTransitionOptions.withCrossFade())

                // Glide.with(application) ties this request to the application, so it is not
                // paused or cleared together with this fragment.
                request
                    .listener(object : RequestListener<Drawable> {

                        // Returning false lets Glide go on and show the error drawable from
                        // requestOptions.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean = false

                        // The scale type is changed before Glide sets the drawable, because
                        // returning false at the end hands the resource back to Glide to display
                        // with the cross-fade.
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {

                            // For a user who is not logged in, the scale type stays at FIT_CENTER.
                            if (application.isUserLoggedIn()) {

                                val hasBackground = resource
                                    ?.hasMostlyTransparentCorners(
                                        arguments?.getString(PRODUCT_TITLE_KEY),
                                        imageUrl
                                    ) ?: false

                                // hasMostlyTransparentCorners gets the product title and URL along
                                // with the drawable; a true result makes the image fill the view.
                                if (hasBackground) {
                                    binding.productImage.scaleType = ImageView.ScaleType.CENTER_CROP
                                } else {
                                    binding.productImage.scaleType = ImageView.ScaleType.FIT_CENTER
                                }
                            }

                            return false
                        }
                    })
                    .into(binding.productImage)

            } else {

                // The flag already decides the scale here, so the drawable is not examined.
                val request =
                    Glide
                        .with(application)
                        .load(imageUrl)
                        .apply(requestOptions)
                        .transition(DrawableTransitionOptions.withCrossFade())

                request.into(binding.productImage)

                // Only a non-PNG/GIF URL whose flag is 0 is cropped. A ".jpg" URL with flag 0
                // gives CENTER_CROP; a ".gif" URL or a flag of 1 gives FIT_CENTER.
                if (!isTransparentUrl && productIsImageWithBackground == 0) {
                    binding.productImage.scaleType = ImageView.ScaleType.CENTER_CROP
                } else {
                    binding.productImage.scaleType = ImageView.ScaleType.FIT_CENTER
                }
            }
        }
    }

    /**
     * The packaging text is shown in quantityText; the quantity number itself goes to titleText.
     */
    private fun bindPackagingInfo() {
        val productPackaging = arguments?.getString(PRODUCT_PACKAGING_INFO_KEY)
        binding.quantityText.text = productPackaging
    }

    private fun updateQuantityText() {
        binding.titleText.text = quantity.toString()
    }

    /**
     * The localized product title is shown in priceText.
     */
    private fun bindProductTitle() {
        val title = arguments?.getString(PRODUCT_LOCALIZED_TITLE)
        binding.priceText.text = title
    }

    /**
     * At quantity 1 the decrement button looks inactive: light gray, black icon, no elevation.
     * Above 1 it turns dark green with a white icon and 12 dp elevation.
     */
    private fun updateQuantityButtons() {
        if (quantity > 1) {
            binding.decrementButton.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.dark_green)

            binding.decrementButton.imageTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.white)

            binding.decrementButton.elevation =
                Utility.dpToPx(requireContext(), 12f)
        } else {
            binding.decrementButton.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.very_light_gray)

            binding.decrementButton.imageTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.black)

            binding.decrementButton.elevation =
                Utility.dpToPx(requireContext(), 0f)
        }
    }

    /**
     * confirmButton gets the translated "cancel" label and incrementButton the "done" label;
     * accents are removed from both before display.
     */
    private fun setupButtons() {

        val application = requireContext().applicationContext as BaseApplication

        binding.confirmButton.text =
            BaseApplication.stripAccents(application.translate(CANCEL))

        binding.incrementButton.text =
            BaseApplication.stripAccents(application.translate(DONE))

        // The handlers go by what each one does: confirmButton closes the dialog, incrementButton
        // publishes the result.
        binding.confirmButton.setOnClickListener { onCancelClicked(it) }
        binding.incrementButton.setOnClickListener { onDoneClicked(it) }
        binding.decrementButton.setOnClickListener { onDecrementClicked(it) }
        // removeButton raises the quantity through onIncrementClicked.
        binding.removeButton.setOnClickListener { onIncrementClicked(it) }

        // Brings the decrement button's look in line with the starting quantity, which is 1 unless
        // the arguments say otherwise.
        updateQuantityButtons()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    /**
     * The product ID is copied back unchanged, so it is null in the result when the arguments
     * lacked it.
     */
    private fun onDoneClicked(view: View) {
        val bundle = Bundle().apply {
            putString(PRODUCT_ID_KEY, arguments?.getString(PRODUCT_ID_KEY))
            putInt(
                PRODUCT_QUANTITY_KEY,
                quantity
            )
            putBoolean(IS_DEFAULT_KEY, binding.selectCheckBox.isChecked)
        }

        // A listener registered for DONE_KEY on the same fragment manager receives the bundle; the
        // dialog is dismissed right after.
        setFragmentResult(DONE_KEY, bundle)

        dismiss()
    }

    /**
     * Quantity never goes below 1; at 1 a tap does nothing.
     */
    private fun onDecrementClicked(view: View) {
        if (quantity > 1) {
            quantity--
            updateQuantityText()
            updateQuantityButtons()
        }
    }

    /**
     * There is no upper limit, so the quantity grows by one on each tap.
     */
    private fun onIncrementClicked(view: View) {
        quantity++
        updateQuantityText()
        updateQuantityButtons()
    }

    private fun setupDefaultSwitch() {

        binding.selectCheckBox.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->

            onDefaultCheckedChanged(buttonView, isChecked)
        }
    }

    /**
     * Checking asks to turn on the default flag, unchecking sends a remove-default request; both
     * also run when applyDefaultState changes the box.
     */
    private fun onDefaultCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

        if (isChecked) {
            enableDefaultSubstitution()
        } else {
            submitRemoveDefault()
        }
    }

    /**
     * Reads the stored user's preferences JSON and returns quietly if the user, the preferences,
     * the parsed object or the defaultSubstitutionEnabled entry is missing.
     */
    private fun enableDefaultSubstitution() {
        val baseApplication = requireContext()
            .applicationContext as BaseApplication

        val repository = LoginRepository(baseApplication)
        val user = repository.loadUser() ?: return
        val userProfileJsonString = user.preferences ?: return
        val userProfileJsonObject = userProfileJsonString.parseJsonObject() ?: return
        val defaultSubstitutionEnabledJsonElement =
            userProfileJsonObject.get("defaultSubstitutionEnabled") ?: return
        val defaultSubstitutionEnabled = defaultSubstitutionEnabledJsonElement.asBoolean

        // When the flag is already true nothing else happens. Otherwise a confirmation alert is
        // shown, and choosing "no" only closes it, leaving the checkbox checked.
        if (!defaultSubstitutionEnabled) {

            val confirmationDialog =
                SweetAlertDialog(requireContext(), SweetAlertDialog.NORMAL_TYPE)

            confirmationDialog.setTitleText(baseApplication.translate("default_substitution_modal_title"))
            confirmationDialog.setContentText(baseApplication.translate("default_substitution_modal_subtitle"))
            confirmationDialog.setConfirmText(baseApplication.translate("Yes"))
            confirmationDialog.setCancelText(baseApplication.translate("no"))
            confirmationDialog.setConfirmClickListener { dialog ->

                onDefaultConfirmed(user, baseApplication, dialog)
            }

            confirmationDialog.setCancelable(true)
            confirmationDialog.show()
        }
    }

    /**
     * Runs only after the user confirms; it sets defaultSubstitutionEnabled to true in the user's
     * preferences and saves them.
     */
    private fun onDefaultConfirmed(
        user: UserEntry,
        baseApplication: BaseApplication,
        dialog: SweetAlertDialog
    ) {
        val userProfileJsonString = user.preferences

        // Preferences that are missing or fail to parse are replaced by an empty object, so only
        // the flag is kept in that case.
        val userProfileJsonObject =
            if (userProfileJsonString != null) {
                userProfileJsonString.parseJsonObject() ?: JsonObject()
            } else {
                JsonObject()
            }

        // The updated JSON is written back onto the in-memory UserEntry as a string before the
        // repository call.
        userProfileJsonObject.addProperty("defaultSubstitutionEnabled", true)

        user.preferences = userProfileJsonObject.toString()

        // This object holds only the changed field, while the full profile object is passed as the
        // first argument.
        val preferencesJSONObject = JsonObject().apply {
            addProperty("defaultSubstitutionEnabled", true)
        }

        val repository = LoginRepository(baseApplication)
        // The middle argument is a fixed tag string that is passed on to the repository.
        repository.savePreferences(
            userProfileJsonObject,
            "defaultButton.setDefaultSubstitutionEnabled",
            preferencesJSONObject
        )

        dialog.dismiss()
    }

    /**
     * Sends a request to remove the default substitution for the pair of missing product and
     * substitute product, tagged with this class name.
     */
    private fun submitRemoveDefault() {

        val application = requireContext().applicationContext as BaseApplication
        val missingProductID = arguments?.getString(MISSING_PRODUCT_ID_KEY)
        val productID = arguments?.getString(PRODUCT_ID_KEY)

        // Both IDs are required; if either argument is absent, no request is made.
        if (missingProductID == null || productID == null) return
        val repository = OrdersRepository(application)
        val caller = "SubstitutionQuantityDialogFragment"

        repository.submitRemoveDefault(
            missingProductID,
            productID,
            caller
        ) {

        }
    }

    /**
     * Reports whether [start, start + length) is a non-empty range inside a text of textLength
     * characters.
     */
    private fun isSpanInRange(
        textLength: Int,
        start: Int,
        length: Int
    ): Boolean {

        if (textLength <= 0) return false
        if (start < 0 || length < 0) return false
        if (start > textLength) return false

        val end = start + length

        // Rejects a zero length, so an empty product title gets no span.
        if (end <= start) return false

        // With text length 10, start 5 and length 5, end is 10 and the span is accepted; with
        // length 6 it would run past the text and is rejected.
        return end <= textLength
    }

    /**
     * The argument keys carry the class name as a prefix so they do not clash with other entries
     * in a shared bundle.
     */
    companion object {

        private const val PRODUCT_QUANTITY_KEY = "SubstitutionQuantityDialogFragment.productQuantity"
        private const val IS_DEFAULT_KEY = "SubstitutionQuantityDialogFragment.isDefault"
        private const val MISSING_PRODUCT_LOCALIZED_TITLE_KEY =
            "SubstitutionQuantityDialogFragment.missingProductLocalizedTitle"
        private const val PRODUCT_IMAGE_URL_KEY = "SubstitutionQuantityDialogFragment.productImageURL"
        private const val PRODUCT_IS_IMAGE_WITH_BACKGROUND_KEY =
            "SubstitutionQuantityDialogFragment.productIsImageWithBackground"
        private const val PRODUCT_TITLE_KEY = "SubstitutionQuantityDialogFragment.productTitle"
        private const val PRODUCT_PACKAGING_INFO_KEY = "SubstitutionQuantityDialogFragment.productPackagingInfo"
        private const val PRODUCT_LOCALIZED_TITLE = "SubstitutionQuantityDialogFragment.productLocalizedTitle"
        private const val PRODUCT_ID_KEY = "SubstitutionQuantityDialogFragment.productID"
        private const val MISSING_PRODUCT_ID_KEY = "SubstitutionQuantityDialogFragment.missingProductID"
        private const val DONE_KEY = "SubstitutionQuantityDialogFragment.done"
        /**
         * These last three are translation keys passed to BaseApplication.translate, not argument
         * keys.
         */
        private const val DEFAULT_SUBSTITUTION_KEY_IN_LANGUAGE = "substitution_defaultLbl"
        private const val CANCEL = "cancel"
        private const val DONE = "done"
    }
}
