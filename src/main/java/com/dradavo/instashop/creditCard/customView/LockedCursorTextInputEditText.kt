package com.dradavo.instashop.creditCard.customView

import android.content.Context
import android.util.AttributeSet
import com.dradavo.instashop.R
import com.google.android.material.textfield.TextInputEditText

/**
 * Input whose cursor stays at the end of the text, so formatted values (expiry "MM/YY") are only
 * typed or deleted from the end.
 */
class LockedCursorTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyleAttr) {

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        val end = text?.length ?: 0
        if (selStart != end || selEnd != end) {
            setSelection(end)
            return
        }
        super.onSelectionChanged(selStart, selEnd)
    }
}
