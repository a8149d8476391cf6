package com.dradavo.instashop.substitution.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ActivityPartialSubstitutionBinding

/**
 * Shown after the substitutes are submitted (or once they expired): hosts
 * PartialSubstitutionCompletionFragment, whose arguments come from the extras of
 * PartialSubstitutionFragment. addItemsUntil is the seconds left to add items, so the
 * expiration timestamp is now plus those seconds, in milliseconds; an expired substitution
 * brings no addItemsUntil, so the expiration timestamp stays 0.
 */
class SubmitSubstitutesAndAddItemsDialogActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPartialSubstitutionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_partial_substitution)
        if (savedInstanceState != null) return
        val fragment = PartialSubstitutionCompletionFragment()
        fragment.arguments = Bundle().apply {
            putString("PartialSubstitutionCompletionFragment.orderID", intent.getStringExtra("order"))
            putString("PartialSubstitutionCompletionFragment.clientID", intent.getStringExtra("cId"))
            putDouble("PartialSubstitutionCompletionFragment.latitude", intent.getDoubleExtra("deliveryDetailsLat", 0.0))
            putDouble("PartialSubstitutionCompletionFragment.longitude", intent.getDoubleExtra("deliveryDetailsLng", 0.0))
            putLong("PartialSubstitutionCompletionFragment.expirationTimestamp",
                if (intent.hasExtra("addItemsUntil")) System.currentTimeMillis() + intent.getIntExtra("addItemsUntil", 0) * 1000L else 0L)
        }
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }
}
