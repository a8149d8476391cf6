/*
 * Swaps one fragment at a time into the container, pushing later screens on the back stack, and
 * reads its three mode flags from the intent once in onCreate. The fragments reach the activity
 * through their ParentCallbacks, so each screen change happens in a callback. Leaving with a
 * result goes through finishWith, which reports RESULT_OK in every case and adds the flower order
 * only when there is one.
 */
package com.dradavo.instashop.delivery.view

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ActivityLocationBinding
import com.dradavo.instashop.delegates.permissions.PermissionDelegate
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.tabBar.view.TabBarActivity

/**
 * Picks the delivery location: the map first, then the address form, the saved addresses or the
 * not-available notice. A saved or chosen address returns RESULT_OK (with the flower order when
 * there is one); the first address, saved as a new one, opens the home tabs. An address given to
 * edit (currentDeliveryDetails) opens in the address form.
 */
class LocationActivity : AppCompatActivity(), LocationMapFragment.ParentCallbacks,
    EditAddressDetailsFragment.ParentCallbacks, DeliveryAddressesListFragment.ParentCallbacks,
    NotAvailableAreaFragment.ParentCallbacks {

    private lateinit var binding: ActivityLocationBinding
    private lateinit var permissionDelegate: PermissionDelegate
    private var firstAddress = false
    private var newAddress = false
    private var forceToThisAddress = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_location)
        permissionDelegate = PermissionDelegate(this)
        // Each flag defaults to false when its extra is absent. firstAddress also forces the form
        // into new-address mode and makes a saved address open the home tabs.
        firstAddress = intent.getBooleanExtra("firstAddress", false)
        newAddress = intent.getBooleanExtra("com.dradavo.instashop.newAddress", false)
        forceToThisAddress = intent.getBooleanExtra("com.dradavo.instashop.forceToThisAddress", false)
        binding.backButton.setOnClickListener { onBackPressed() }
        // let returns Unit, never null, so the map opens only when no address to edit was passed.
        // On recreation neither runs, because the fragment manager restores the screen.
        if (savedInstanceState == null) intent.getParcelableExtra<DeliveryDetails>("currentDeliveryDetails")
            ?.let { showEditDeliveryDetails(true, it, false) } ?: showMap(newAddress, false)
    }

    private fun show(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.container, fragment)
        // With a null entry name, back returns to the fragment this one replaced.
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun showMap(newAddress: Boolean, addToBackStack: Boolean) {
        // The map gets the activity's flags plus the caller's extras. Absent strings pass as null,
        // and flowershop defaults to false.
        val fragment = LocationMapFragment.newInstance(
            firstAddress,
            newAddress,
            forceToThisAddress,
            intent.getStringExtra("currentClientId"),
            intent.getStringExtra("currentClientName"),
            intent.getBooleanExtra("flowershop", false)
        )
        fragment.setParentCallbacks(this)
        show(fragment, addToBackStack)
    }

    private fun finishWith(flowerOrder: FlowerOrderModel?) {
        val data = Intent()
        flowerOrder?.let { data.putExtra("flowerDeliveryDetails", it) }
        // The result is RESULT_OK whether or not an order is given; without one, the returned
        // intent has no flowerDeliveryDetails extra.
        setResult(RESULT_OK, data)
        finish()
    }

    /** No shop delivers to the chosen point: the not-available notice. */
    override fun onLocationSelected(locationName: String?, deliveryDetails: DeliveryDetails?) {
        val fragment = NotAvailableAreaFragment.newInstance(intent.getStringExtra("businessType"), deliveryDetails)
        fragment.setParentCallbacks(this)
        show(fragment, true)
    }

    override fun onPlaceName(name: String, flowerShop: Boolean?) {
        binding.titleText.text = name
    }

    override fun onAddressSelectionRequested() {
        val fragment = DeliveryAddressesListFragment.newInstance(false, null)
        fragment.setParentCallbacks(this)
        show(fragment, true)
    }

    override fun showEditDeliveryDetails(matchedClient: Boolean?, deliveryDetails: DeliveryDetails?, newAddress: Boolean) {
        // firstAddress makes this a new address whatever the caller passes: firstAddress true with
        // newAddress false still gives true.
        val fragment = EditAddressDetailsFragment.newInstance(firstAddress, newAddress || firstAddress, forceToThisAddress, deliveryDetails)
        fragment.setParentCallbacks(this)
        // The back stack is used only if a fragment is already showing. When the form is the first
        // screen (an address to edit), back leaves the activity.
        show(fragment, supportFragmentManager.findFragmentById(R.id.container) != null)
    }

    override fun goToNextScreen(flowerOrder: FlowerOrderModel?) = finishWith(flowerOrder)

    override fun getPermissionDelegate(): PermissionDelegate? = permissionDelegate

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The delegate gets every permission result after the framework's own handling.
        permissionDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun updateAddressesList(deliveryDetails: DeliveryDetails?) {
        // The first address ends this flow: the home tabs open instead of a result being returned.
        if (firstAddress) {
            startActivity(Intent(this, TabBarActivity::class.java))
            finish()
            return
        }
        val list = supportFragmentManager.findFragmentById(R.id.container) as? DeliveryAddressesListFragment
        // With the list showing, the saved address is selected there. Otherwise the activity
        // finishes with RESULT_OK and no order.
        if (list != null) list.selectAddress(deliveryDetails) else finishWith(null)
    }

    /** The address form's title. */
    override fun onAddressSaved(address: String, closeActivity: Boolean?) {
        binding.titleText.text = address
    }

    /**
     * The map is pushed in new-address mode, so back returns to the previous screen.
     */
    override fun onAddAddressRequested() = showMap(true, true)

    override fun onAddressesChanged() = finishWith(null)

    override fun onAddressUpdateRequested(newAddress: Boolean?, deliveryDetails: DeliveryDetails?, changeCurrent: Boolean) =
        showEditDeliveryDetails(true, deliveryDetails, newAddress == true)

    override fun onMessage(message: String, showTitle: Boolean?) {
        if (showTitle == true) binding.titleText.text = message
    }

    override fun setToolbarTitle(text: String, canGoBack: Boolean?) {
        binding.titleText.text = text
    }
}
