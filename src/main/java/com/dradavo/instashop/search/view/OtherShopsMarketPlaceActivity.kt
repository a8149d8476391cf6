/*
 * Hosts a MarketSearchFragment for one client's shops. onCreate reads the client id, flower order
 * and shop ids from the launching intent, resolves the client through the application and inflates
 * the layout. Each onResume then closes the screen when there is no client or no current user;
 * otherwise it attaches the search fragment once. The fragment reports back to this activity as
 * its listener. A RESULT_OK for request 546 is passed on to the caller and ends the screen.
 */
package com.dradavo.instashop.search.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.dradavo.instashop.BackPressHandler
import com.dradavo.instashop.BaseActivity3
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation
import com.dradavo.instashop.databinding.ActivityOtherShopsBinding

class OtherShopsMarketPlaceActivity : BaseActivity3(), BackPressHandler.CallToClientView {

    lateinit var baseApplication: BaseApplication

    private lateinit var binding: ActivityOtherShopsBinding
    private var flowerOrder: FlowerOrderModel? = null


    private var client: Client? = null

    /**
     * Falls back to an empty list when the intent has no shop ids, so the fragment never receives
     * null.
     */
    private lateinit var shopIds: ArrayList<String>
    /**
     * Stays -1 when the launching intent carries no client key.
     */
    private var clientId = -1L


    private fun onBackButtonClick(v: View?) {
        finish()
    }



    /**
     * The back arrow finishes without setting a result, so the caller gets RESULT_CANCELED.
     */
    override fun setToolbar(title: String, backgroundColor: Int) {
        val toolbar = binding.toolbar
        toolbar.titleText.text = title
        toolbar.backButton.setImageResource(R.drawable.ic_back_icon)
        toolbar.container.setBackgroundResource(backgroundColor)
        toolbar.backButton.setOnClickListener { backArrow: View? ->
            onBackButtonClick(backArrow)
        }
    }

    fun onFilterCleared() {
    }

    private fun showSearchFragment() {
        if (supportFragmentManager.findFragmentByTag(MarketSearchFragment::class.java.simpleName) != null) {
            return
        }
        // Flower clients use the flower order's delivery details or coordinates,
        // everyone else the application's stored location
        var restoreAddress: DeliveryDetailsLocation? = null

        // Flower clients try the order's delivery details first and raw coordinates second; a
        // flower client with neither uses the application's location like everyone else.
        if (client?.isFlowerShop() == true && flowerOrder?.getDeliveryDetails() != null) {
            restoreAddress = flowerOrder?.getDeliveryDetails()?.getLocation()
        } else if (client?.isFlowerShop() == true && flowerOrder?.getLocation() != null) {
            // Only latitude and longitude are copied, so any other address fields stay unset.
            restoreAddress = DeliveryDetailsLocation()
            restoreAddress.setLatitude(flowerOrder?.getLocation()?.latitude)
            restoreAddress.setLongitude(flowerOrder?.getLocation()?.longitude)
        } else {
            // A selected location takes precedence over the stored delivery details.
            if (baseApplication.getSelectedLocation() != null) {
                restoreAddress = baseApplication.getSelectedLocation()
            } else {
                restoreAddress = baseApplication.getDeliveryDetails().getLocation()
            }
        }

        // Called from every onResume, but the fragment is only created when none is attached yet.
        val marketSearchFragment = MarketSearchFragment.create(clientId, flowerOrder,client,shopIds,restoreAddress,intent?.getStringExtra("searchedBarcode"))
        // The tag is what lets the check at the start of this method find the fragment on later
        // resumes.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.shops_fragment_container,
                marketSearchFragment,
                MarketSearchFragment::class.java.simpleName
            )
            .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code or result only reaches super; the activity stays open.
        if (requestCode == 546) {
            if (resultCode == RESULT_OK) {
                val output = Intent()
                setResult(RESULT_OK, output)
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is MarketSearchFragment) {
            // Also runs for fragments the system restores, so a restored fragment still reports to
            // this activity.
            fragment.setListener(this)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseApplication = application as BaseApplication
        clientId = intent.getLongExtra("com.dradavo.instashop.clientKey", -1L)
        // Stays null without the extra, which makes both flower branches in showSearchFragment
        // fall through.
        flowerOrder = intent.getParcelableExtra("flowerDeliveryDetails")

        shopIds = intent.getStringArrayListExtra("shop_ids_arg")?:arrayListOf()

        // A null result is handled in onResume, which closes the screen.
        client = baseApplication.getClient(true, clientId)
        binding =
            DataBindingUtil.setContentView(
                this,
                R.layout.activity_other_shops
            )

    }

    fun onShopsLoaded() {

    }
    companion object {}
    /**
     * Finishing for a missing client sets no result, so the caller also sees RESULT_CANCELED.
     */
    override fun onResume() {
        super.onResume()
        baseApplication.trackScreen("OtherShopsMarketPlace", this, null)

        if (client == null) {
            finish()
            return
        }
        if (baseApplication.getCurrentUser() == null) {
            setResult(RESULT_CANCELED, Intent())
            finish()
        } else showSearchFragment()
    }

}
