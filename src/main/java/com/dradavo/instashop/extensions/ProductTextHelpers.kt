@file:JvmName("ProductTextHelpers")

package com.dradavo.instashop.extensions

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import java.math.BigDecimal
import java.math.RoundingMode

/** The product's title in the app language. */
fun productDisplayName(product: CategoryDataProduct, baseApplication: BaseApplication): String =
    product.getLocalizedProductTitle(baseApplication)

fun getLocalizedTitle(product: CategoryDataProduct, baseApplication: BaseApplication): String =
    product.getLocalizedProductTitle(baseApplication)

/** Rounded half-up to the given number of decimals, e.g. 2.345.roundTo(2) gives 2.35. */
fun Double.roundTo(decimals: Int): Double =
    BigDecimal.valueOf(this).setScale(decimals, RoundingMode.HALF_UP).toDouble()

/** Calls onChanged with the new text on every change. */
fun EditText.onTextChanged(onChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onChanged(s?.toString() ?: "")
        }
        override fun afterTextChanged(s: Editable?) {}
    })
}

object DensityUtils {
    fun dpToPx(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density
}

fun CategoryDataProduct.localizedTitleText(baseApplication: BaseApplication): String =
    getLocalizedProductTitle(baseApplication)

/** The drawable resource as a map marker icon. */
fun getBitmapDescriptor(@androidx.annotation.DrawableRes resId: Int, context: Context) =
    resId.drawableToBitmapDescriptor(context)

/** Upper-case ISO country code, e.g. "ae" gives "AE". */
fun normalizeCountryCode(countryCode: String, context: Context): String =
    countryCode.trim().uppercase(java.util.Locale.ROOT)

/** Runs of whitespace as one space, without leading or trailing spaces. */
fun normalizeSpaces(text: String): String = text.trim().replace(Regex("\\s+"), " ")

/** Every word with an upper-case first letter, e.g. "light blue" gives "Light Blue". */
fun String.capitalizeWords(): String =
    split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }

/** The price text struck through, for HTML text. */
fun String.asOldPrice(): String = "<strike>$this</strike>"
