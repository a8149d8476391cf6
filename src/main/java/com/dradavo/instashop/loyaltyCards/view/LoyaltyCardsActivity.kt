/*
 * Presents loyalty card selection inside a header with a localized title and a back button.
 * newIntent stores the client id, the multiple-cards flag and the preselected card id as extras.
 * onCreate binds the layout, sets up the header and then reads those extras to create
 * LoyaltyCardsFragment in body_container. onResume registers the activity with BaseApplication.
 */
package com.dradavo.instashop.loyaltyCards.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.BaseActivity3
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.LoyaltyCardsBinding

class LoyaltyCardsActivity : BaseActivity3() {

    private lateinit var binding: LoyaltyCardsBinding

    /**
     * Show the loyalty cards fragment
     */
    private fun showCardsFragment() {
        val selectedCardId = intent.getStringExtra("selectedLoyaltyCardId")
        val clientId = intent.getStringExtra("LoyaltyCardsActivity.clientID")
        // The keys must match the ones newIntent writes; a missing flag reads as false and missing
        // ids as null.
        val allowMultipleCards = intent.getBooleanExtra("LoyaltyCardsActivity.allowMultipleCards", false)

        val fragment = LoyaltyCardsFragment.newInstance(clientId, allowMultipleCards, selectedCardId)

        supportFragmentManager.beginTransaction()
            .replace(R.id.body_container, fragment)
            .commit()
    }

    private fun setupViews() {
        val application = application as BaseApplication

        binding.header.titleText.text = application.getLocalizedString("loyalty_card_select_btnTitle")
        binding.header.header.setBackgroundResource(R.color.colorSecondary)

        val activity = this
        // The back button behaves like the system back press.
        binding.header.startImageButton.setOnClickListener(View.OnClickListener { view -> goBack(activity, view) })

    }

    private fun goBack(activity: LoyaltyCardsActivity, view: View) {
        activity.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.loyalty_cards)
        // binding must be set before setupViews touches the header.
        setupViews()
        showCardsFragment()
    }

    override fun onResume() {
        super.onResume()
        val application = application as BaseApplication

        application.setCurrentActivity("LoyaltyCardsActivity", this, null)
    }

    companion object {
        fun newIntent(
            context: Context,
            clientID: String?, allowMultipleCards: Boolean?, selectedCardId: String?
        ): Intent {
            // allowMultipleCards is nullable, and a null or absent value reaches the fragment as
            // false through getBooleanExtra.
            return Intent(context, LoyaltyCardsActivity::class.java).apply {
                putExtra("LoyaltyCardsActivity.clientID", clientID)
                putExtra("LoyaltyCardsActivity.allowMultipleCards", allowMultipleCards)
                putExtra("selectedLoyaltyCardId", selectedCardId)
            }
        }
    }
}
