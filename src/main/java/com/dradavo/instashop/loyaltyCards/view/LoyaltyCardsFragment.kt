/*
 * Shows one text field, filled with the card id passed in at creation, and a confirm button whose
 * labels come from the application's localized strings. The arguments bundle built by newInstance
 * is the only state, and it is read both when the view is set up and again at click time. On
 * confirm the input is split and trimmed, then the result is set on the host activity, which is
 * finished. The result reaches a caller only if that caller started the host activity for a
 * result.
 */
package com.dradavo.instashop.loyaltyCards.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R

/**
 * Takes the loyalty card to use with the client's order, starting from the card chosen before; the
 * confirmed card goes back to the caller as "selectedLoyaltyCardId" (with the client id). With
 * multiple cards allowed, several numbers may be entered separated by commas.
 */
class LoyaltyCardsFragment : Fragment() {

    companion object {
        /**
         * The keys written here are the ones onViewCreated reads back. A null clientId or
         * selectedCardId is stored as null, which later gives an empty field or a null extra.
         */
        fun newInstance(clientId: String?, allowMultipleCards: Boolean, selectedCardId: String?): LoyaltyCardsFragment {
            return LoyaltyCardsFragment().apply {
                arguments = Bundle().apply {
                    putString("clientId", clientId)
                    putBoolean("allowMultipleCards", allowMultipleCards)
                    putString("selectedCardId", selectedCardId)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_loyalty_cards, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val app = requireActivity().application as BaseApplication
        val cardInput = view.requireViewById<EditText>(R.id.loyaltyCardInput)
        cardInput.setText(arguments?.getString("selectedCardId"))
        cardInput.hint = app.getLocalizedString("loyalty_card_number_placeholder")
        val confirmButton = view.requireViewById<Button>(R.id.confirmLoyaltyCardButton)
        confirmButton.text = app.getLocalizedString("loyalty_card_select_btnTitle")
        confirmButton.setOnClickListener {
            // For example, " 12, ,34 " splits into " 12", " " and "34 ". Trimming gives "12", ""
            // and "34", and the empty entry is dropped, leaving 12 and 34.
            val entered = cardInput.text.toString().split(",").map { it.trim() }.filter { it.isNotEmpty() }
            // Blank or comma-only input leaves the screen open with no result set.
            if (entered.isEmpty()) return@setOnClickListener
            // Without the multiple-card flag only the first entry is kept, so the example above
            // sends "12". A missing arguments bundle also counts as a single card.
            val cards = if (arguments?.getBoolean("allowMultipleCards") == true) entered else entered.take(1)
            // Both extras travel in one RESULT_OK intent, and the card ids are rejoined with
            // commas and no spaces, as in "12,34".
            requireActivity().setResult(Activity.RESULT_OK, Intent()
                .putExtra("selectedLoyaltyCardId", cards.joinToString(","))
                .putExtra("LoyaltyCardsActivity.clientID", arguments?.getString("clientId")))
            requireActivity().finish()
        }
    }
}
