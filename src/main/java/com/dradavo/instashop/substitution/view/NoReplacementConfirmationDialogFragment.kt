package com.dradavo.instashop.substitution.view

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Asks to confirm or refuse going on without a replacement; the answer goes back to the parent
 * fragment as the fragment result "NoReplacementConfirmationDialogFragment.confirm" or ".refuse".
 * The message may carry a bold part given by its start index and length.
 */
class NoReplacementConfirmationDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val message = SpannableString(args.getString("NoReplacementConfirmationDialogFragment.confirmationMessage") ?: "")
        if (args.containsKey("NoReplacementConfirmationDialogFragment.boldTextStartIndex")) {
            val start = args.getInt("NoReplacementConfirmationDialogFragment.boldTextStartIndex")
            val end = start + args.getInt("NoReplacementConfirmationDialogFragment.boldTextLength")
            message.setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
        }
        return AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(args.getString("NoReplacementConfirmationDialogFragment.confirmButtonText")) { _, _ ->
                parentFragmentManager.setFragmentResult("NoReplacementConfirmationDialogFragment.confirm", Bundle())
            }
            .setNegativeButton(args.getString("NoReplacementConfirmationDialogFragment.refuseButtonText")) { _, _ ->
                parentFragmentManager.setFragmentResult("NoReplacementConfirmationDialogFragment.refuse", Bundle())
            }
            .create()
    }
}
