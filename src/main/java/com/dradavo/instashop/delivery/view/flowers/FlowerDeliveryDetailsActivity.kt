package com.dradavo.instashop.delivery.view.flowers

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ActivityLocationBinding
import com.dradavo.instashop.delegates.permissions.PermissionDelegate
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.delivery.view.DeliveryAddressesListFragment
import com.dradavo.instashop.delivery.view.LocationMapFragment
import com.dradavo.instashop.models.pojo_models.DeliveryDetails

/**
 * Where a flower order goes: the map in its flower-shop mode picks the recipient's location; the
 * flower order it builds returns as "flowerDeliveryDetails" with RESULT_OK, or leads to the flower shops.
 */
class FlowerDeliveryDetailsActivity : AppCompatActivity(), LocationMapFragment.ParentCallbacks,
    DeliveryAddressesListFragment.ParentCallbacks {

    private lateinit var binding: ActivityLocationBinding
    private lateinit var permissionDelegate: PermissionDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_location)
        permissionDelegate = PermissionDelegate(this)
        binding.backButton.setOnClickListener { onBackPressed() }
        if (savedInstanceState != null) return
        val fragment = LocationMapFragment.newInstance(flowerShop = true)
        fragment.setParentCallbacks(this)
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    private fun finishWith(flowerOrder: FlowerOrderModel?) {
        val data = Intent()
        (flowerOrder ?: intent.getParcelableExtra<FlowerOrderModel>("flowerDeliveryDetails"))
            ?.let { data.putExtra("flowerDeliveryDetails", it) }
        setResult(RESULT_OK, data)
        finish()
    }

    override fun onLocationSelected(locationName: String?, deliveryDetails: DeliveryDetails?) {
        locationName?.let { binding.titleText.text = it }
    }

    override fun onPlaceName(name: String, flowerShop: Boolean?) {
        binding.titleText.text = name
    }

    override fun onAddressSelectionRequested() {
        val fragment = DeliveryAddressesListFragment.newInstance(false, null)
        fragment.setParentCallbacks(this)
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit()
    }

    override fun showEditDeliveryDetails(matchedClient: Boolean?, deliveryDetails: DeliveryDetails?, newAddress: Boolean) {
        finishWith(deliveryDetails?.let { FlowerOrderModel(it.locationInfo, null, it) })
    }

    /** Opened for a result (the cart), the order goes back; opened from a shop list, the flower shops found follow. */
    override fun goToNextScreen(flowerOrder: FlowerOrderModel?) {
        if (callingActivity != null) return finishWith(flowerOrder)
        supportFragmentManager.beginTransaction().replace(R.id.container, FlowersMarketPlaceFragment.newInstance(flowerOrder))
            .addToBackStack(null).commit()
    }

    override fun getPermissionDelegate(): PermissionDelegate? = permissionDelegate

    override fun onAddAddressRequested() {
        supportFragmentManager.popBackStack()
    }

    override fun onAddressesChanged() {
        (supportFragmentManager.findFragmentById(R.id.container) as? DeliveryAddressesListFragment)?.reloadAddresses()
    }

    override fun onAddressUpdateRequested(newAddress: Boolean?, deliveryDetails: DeliveryDetails?, changeCurrent: Boolean) =
        showEditDeliveryDetails(true, deliveryDetails, newAddress == true)

    override fun onMessage(message: String, showTitle: Boolean?) {
        if (showTitle == true) binding.titleText.text = message
    }
}
