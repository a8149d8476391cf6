/*
 * Hosts one fragment at a time for a flower order, swapping the flower-shop map, the saved-address
 * list, the recipient form and the shops list into the same container. A picked place or saved
 * address becomes a FlowerOrderModel for the form. The form then calls onFlowerOrderSaved, which
 * either returns the order or shows the shops.
 */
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
 * Where a flower order goes: the map in its flower-shop mode picks the recipient's location, the recipient details
 * form fills in the order; it returns as "flowerDeliveryDetails" with RESULT_OK, or leads to the flower shops.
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
        // After recreation the fragment manager restores the current screen.
        if (savedInstanceState != null) return
        // The cart opens it for the recipient details of the order it holds; everyone else for the map.
        if (!intent.getBooleanExtra("isFlowerMapView", true)) return showRecipientDetails(intent.getParcelableExtra("flowerDeliveryDetails"))
        // The map is the first screen, so it goes in without a back-stack entry and back leaves
        // the activity.
        val fragment = LocationMapFragment.newInstance(flowerShop = true)
        fragment.setParentCallbacks(this)
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    override fun onLocationSelected(locationName: String?, deliveryDetails: DeliveryDetails?) {
        // A null name leaves the title as it was.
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
        // A saved address becomes an order with its own locationInfo, the address itself and no
        // Location. Without an address, the form gets a null order.
        showRecipientDetails(deliveryDetails?.let { FlowerOrderModel(it.locationInfo, null, it) })
    }

    /** The recipient's place is picked: the recipient details form follows. */
    override fun goToNextScreen(flowerOrder: FlowerOrderModel?) = showRecipientDetails(flowerOrder)

    private fun showRecipientDetails(flowerOrder: FlowerOrderModel?) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.container, EditFlowerAddressDetailsFragment.newInstance(flowerOrder))
        // The form is pushed on the back stack only when another screen is showing, so when it is
        // opened first from the cart, back leaves the activity.
        if (supportFragmentManager.findFragmentById(R.id.container) != null) transaction.addToBackStack(null)
        transaction.commit()
    }

    /** Opened for a result (the cart), the order with its recipient goes back; opened from a shop list, the flower shops found follow. */
    fun onFlowerOrderSaved(flowerOrder: FlowerOrderModel) {
        if (callingActivity != null) return setResult(RESULT_OK, Intent().putExtra("flowerDeliveryDetails", flowerOrder)).also { finish() }
        // Pushed, so back returns from the shops to the form.
        supportFragmentManager.beginTransaction().replace(R.id.container, FlowersMarketPlaceFragment.newInstance(flowerOrder))
            .addToBackStack(null).commit()
    }

    override fun getPermissionDelegate(): PermissionDelegate? = permissionDelegate

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onAddAddressRequested() {
        // The list was pushed over the map, so popping returns to the map to pick a new place.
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
