/*
 * Builds a confirm-or-refuse dialog entirely from its arguments bundle: the message, an optional
 * bold range inside it, and both button labels. requireArguments means the dialog must be created
 * with arguments. Either button posts an empty fragment result to the parent fragment manager,
 * under a key that tells which button was pressed, and then dismisses the dialog. Whoever shows it
 * must listen on that same manager under those two keys.
 */
package com.dradavo.instashop.substitution.view

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dradavo.instashop.databinding.DialogFragmentNoReplacementsBinding

/**
 * Asks to confirm or refuse going on without a replacement; the answer goes back to the parent
 * fragment as the fragment result "NoReplacementConfirmationDialogFragment.confirm" or ".refuse".
 * The message may carry a bold part given by its start index and length.
 */
class NoReplacementConfirmationDialogFragment : DialogFragment() {

    private lateinit var binding: DialogFragmentNoReplacementsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFragmentNoReplacementsBinding.inflate(inflater)
        val args = requireArguments()
        // A missing message becomes an empty string. The bold range below is not checked against
        // the message length: start 4 with length 5 needs at least 9 characters.
        val message = SpannableString(args.getString("NoReplacementConfirmationDialogFragment.confirmationMessage") ?: "")
        if (args.containsKey("NoReplacementConfirmationDialogFragment.boldTextStartIndex")) {
            val start = args.getInt("NoReplacementConfirmationDialogFragment.boldTextStartIndex")
            // The end is exclusive, so start 4 and length 5 bolds characters 4 through 8. A
            // missing length reads as 0, which gives an empty span.
            val end = start + args.getInt("NoReplacementConfirmationDialogFragment.boldTextLength")
            message.setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
        }
        binding.messageText.text = message
        binding.confirmButton.text = args.getString("NoReplacementConfirmationDialogFragment.confirmButtonText")
        binding.cancelButton.text = args.getString("NoReplacementConfirmationDialogFragment.refuseButtonText")
        binding.confirmButton.setOnClickListener { sendResult("NoReplacementConfirmationDialogFragment.confirm") }
        binding.cancelButton.setOnClickListener { sendResult("NoReplacementConfirmationDialogFragment.refuse") }
        return binding.root
    }

    private fun sendResult(key: String) {
        // The bundle is empty because the result key alone carries the answer.
        parentFragmentManager.setFragmentResult(key, Bundle())
        dismiss()
    }
}
