/*
 * Switches one container between the saved-card list and card entry. onCreate picks the first
 * fragment from the intent, once. The list and entry fragments report back through the callbacks
 * here to set the toolbar title, show a short toast or ask for card entry. Card entry opened from
 * the list goes on the back stack, so back returns to the list.
 */
package com.dradavo.instashop.creditCard.view

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ActivityPaymentDetailsBinding

/**
 * Saved cards (CreditCardsListFragment) and card entry (EditCreditCardFragment). Opened with
 * "creditCard.view.EditCreditCardActivity.comingFrom" (cart, declined payment) it starts on card
 * entry; the entry fragment sets this activity's result and finishes it.
 */
class PaymentDetailsActivity : AppCompatActivity(), CreditCardsListFragment.ParentCallbacks,
    EditCreditCardFragment.ParentCallbacks {

    private lateinit var binding: ActivityPaymentDetailsBinding
    private lateinit var baseApplication: BaseApplication

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment_details)
        baseApplication = applicationContext as BaseApplication
        binding.toolbar.backButton.setOnClickListener { onBackPressed() }
        // After recreation the fragment manager restores the fragment already shown, so no
        // fragment is added again.
        if (savedInstanceState != null) return
        if (intent.hasExtra(COMING_FROM)) {
            // Direct entry is not put on the back stack, so back leaves the activity.
            supportFragmentManager.beginTransaction().replace(R.id.container, createEditFragment()).commit()
        } else {
            onTitleSet("payment_details_title")
            val listFragment = CreditCardsListFragment()
            listFragment.setCallbacks(this)
            supportFragmentManager.beginTransaction().replace(R.id.container, listFragment).commit()
        }
    }

    /**
     * Every setting of the entry fragment comes from this activity's intent extras, so it gets the
     * same values whether it opens directly or from the list. The flow type defaults to 0 and
     * returning home after the confirmation defaults to true.
     */
    private fun createEditFragment(): EditCreditCardFragment =
        EditCreditCardFragment.newInstance(
            intent.getStringExtra(COMING_FROM),
            intent.getStringExtra("com.dradavo.instashop.orderId"),
            intent.getStringExtra("orderType"),
            intent.getStringExtra("creditCard.view.EditCreditCardActivity.message"),
            intent.getBooleanExtra("creditCard.view.EditCreditCardActivity.shouldReturnHomeAfterClosingConfirmation", true),
            intent.getIntExtra("creditCard.view.EditCreditCardActivity.flowType", 0)
        ).also { it.setParentCallbacks(this) }

    override fun onAddCardRequested() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, createEditFragment())
            .addToBackStack(null)
            .commit()
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onTitleSet(title: String) {
        // The title passed in is a translation key, looked up here.
        binding.toolbar.titleText.text = baseApplication.translate(title)
    }

    companion object {
        private const val COMING_FROM = "creditCard.view.EditCreditCardActivity.comingFrom"
    }
}
