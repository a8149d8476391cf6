/*
 * Hosts the address list as its only fragment and answers the list's callbacks. The list is looked
 * up in the container by type each time, so a callback that finds another fragment there does
 * nothing.
 */
package com.dradavo.instashop.delivery.view

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ActivityLocationBinding
import com.dradavo.instashop.models.pojo_models.DeliveryDetails

/**
 * The user's saved delivery addresses (from My Account); adding or editing one goes on in
 * LocationActivity, and the list reloads when the user comes back.
 */
class DeliveryAddressesActivity : AppCompatActivity(), DeliveryAddressesListFragment.ParentCallbacks {

    private lateinit var binding: ActivityLocationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_location)
        binding.backButton.setOnClickListener { onBackPressed() }
        // On recreation the fragment manager restores the list, so adding another would stack a
        // second one.
        if (savedInstanceState != null) return
        val fragment = DeliveryAddressesListFragment.newInstance(false, null)
        fragment.setParentCallbacks(this)
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    override fun onRestart() {
        super.onRestart()
        onAddressesChanged()
    }

    override fun onAddAddressRequested() {
        // The newAddress extra makes LocationActivity open its map in new-address mode.
        startActivity(Intent(this, LocationActivity::class.java).putExtra("com.dradavo.instashop.newAddress", true))
    }

    override fun onAddressesChanged() {
        (supportFragmentManager.findFragmentById(R.id.container) as? DeliveryAddressesListFragment)?.reloadAddresses()
    }

    override fun onAddressUpdateRequested(newAddress: Boolean?, deliveryDetails: DeliveryDetails?, changeCurrent: Boolean) {
        // LocationActivity opens the address form, not the map, when currentDeliveryDetails is
        // present.
        startActivity(Intent(this, LocationActivity::class.java).putExtra("currentDeliveryDetails", deliveryDetails))
    }

    override fun onMessage(message: String, showTitle: Boolean?) {
        // A null or false showTitle leaves the title alone.
        if (showTitle == true) binding.titleText.text = message
    }
}
