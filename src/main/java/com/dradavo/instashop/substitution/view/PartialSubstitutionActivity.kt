/*
 * On first creation, copies the launching intent's extras into PartialSubstitutionFragment
 * arguments and places that fragment in the container. Back presses go to the fragment when it
 * implements PartialSubstitutionActivityDelegate.
 */
package com.dradavo.instashop.substitution.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ActivityPartialSubstitutionBinding

/**
 * Hosts the substitutions of an order; the extras of the substitutes popup become the fragment's
 * arguments, and the back press goes to the fragment.
 */
class PartialSubstitutionActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPartialSubstitutionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_partial_substitution)
        // After recreation, the fragment manager restores the fragment itself. Adding it again
        // would place a second copy.
        if (savedInstanceState != null) return
        // Numeric extras are checked with hasExtra, so an absent coordinate or expiry reaches the
        // fragment as null rather than 0.
        val fragment = PartialSubstitutionFragment.newInstance(
            intent.getStringExtra("order"),
            intent.getStringExtra("cId"),
            intent.getStringExtra("phone"),
            intent.getStringExtra("currency"),
            if (intent.hasExtra("deliveryDetailsLat")) intent.getDoubleExtra("deliveryDetailsLat", 0.0) else null,
            if (intent.hasExtra("deliveryDetailsLng")) intent.getDoubleExtra("deliveryDetailsLng", 0.0) else null,
            intent.getStringExtra("items"),
            intent.getStringExtra("selectedCustomOptions"),
            if (intent.hasExtra("SubstitutionExpires")) intent.getLongExtra("SubstitutionExpires", 0) else null
        )
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Any other fragment in the container, or none at all, falls back to the default back
        // behaviour.
        val delegate = supportFragmentManager.findFragmentById(R.id.container) as? PartialSubstitutionActivityDelegate
        if (delegate != null) delegate.onBackPressed() else super.onBackPressed()
    }
}
