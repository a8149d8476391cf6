package com.dradavo.instashop.openCategory

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.pojo_models.Category

/**
 * Binds localizedMsg to [TextView.setText] if found as [String]
 * in [Category.catMessage] with key [BaseApplication.getDisplayLanguage],
 * fallback to "en" (english) if nothing found in [BaseApplication.getDisplayLanguage].
 *
 * If no localizedMsg found in [Category.catMessage] then hide [TextView]
 */
@BindingAdapter("bindLocalizedText")
fun bindLocalizedText(textView: TextView, category: Category) {
    // The cast sits outside the try, so an application that is not a BaseApplication throws here
    // instead of being caught.
    val application = textView.context.applicationContext as BaseApplication
    // always need to clear previously set text, because it might be binded in [RecyclerView.Adapter]
    textView.visibility = View.GONE
    // Without a catMessage the view simply stays hidden.
    val catMessage = category.catMessage
    if (catMessage != null) {
        var msg: String? = null
        // check if have localized msg
        try {
            // A missing or non-object entry, or a non-string message value, ends in the catch
            // below with the view still hidden.
            val localizedMsg = catMessage.getAsJsonObject("localizedMsg")
            // default application display language
            val displayLanguage = application.displayLanguage
            // localized msg is present for the display language
            if (localizedMsg.has(displayLanguage)) {
                // get message for the display language
                msg = localizedMsg[displayLanguage].asString
                // (fallback to english)
            } else if (localizedMsg.has("en")) {
                // get message for english
                msg = localizedMsg["en"].asString
            }
            // set localized msg if locale supported
            if (msg != null) {
                textView.text = msg
                // and show only if we have set something
                textView.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            // The error is only logged; the TextView keeps the GONE state set above.
            e.printStackTrace()
        }
    }
}

/**
 * Binds [Category.getTitle] to [TextView.setText]
 * in localized language [BaseApplication.getDisplayLanguage] with fallback to [Category.getTitle]
 */
@BindingAdapter("bindCategoryName")
fun bindCategoryName(textView: TextView, category: Category) {
    // default application display language
    val displayLanguage = (textView.context.applicationContext as BaseApplication).displayLanguage
    val localizedTitle = category.localizedTitle
    // There is no English step here: a title missing for the display language falls straight back
    // to the plain title.
    if (localizedTitle != null && localizedTitle.has(displayLanguage)) {
        // get title for the display language
        textView.text = localizedTitle[displayLanguage].asString
    } else {
        // default title (fallback)
        textView.text = category.title
    }
}
