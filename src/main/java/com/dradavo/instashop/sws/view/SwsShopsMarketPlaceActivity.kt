/*
 * Hosts a list of shops: onCreate reads shop ids, business types and classification types from the
 * launching intent, sets the layout, then builds a ShopsFragment from them plus a location and
 * puts it in the container. When a ShopsFragment attaches, this activity becomes its header
 * callback, so the fragment can call setToolbar to set the title, back arrow and background. The
 * back arrow finishes the activity.
 */
package com.dradavo.instashop.sws.view

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.dradavo.instashop.BackPressHandler
import com.dradavo.instashop.BaseActivity3
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.databinding.ActivityOtherShopsBinding

class SwsShopsMarketPlaceActivity : BaseActivity3(), BackPressHandler.CallToClientView {
    // data
    private lateinit var shopIds: String
    private lateinit var businessTypes: ArrayList<String>
    private lateinit var classificationTypes: ArrayList<String>
    lateinit var baseApplication: BaseApplication

    // binding
    private lateinit var binding: ActivityOtherShopsBinding

    /**
     * Both callbacks are empty and do nothing when called.
     */
    fun onDataLoaded() = Unit
    fun onDataCleared() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseApplication = application as BaseApplication
        // Missing extras become an empty string or an empty list instead of null, so the fragment
        // never receives null for these three values.
        shopIds = intent.getStringExtra("shop_ids_arg") ?: ""
        businessTypes = intent.getStringArrayListExtra("business_types_arg") ?: arrayListOf()
        classificationTypes = intent.getStringArrayListExtra("classification_types_arg") ?: arrayListOf()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_other_shops)

        showShopsFragment()
    }


    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is ShopsFragment) {
            // This registration is how the fragment reaches setToolbar below.
            fragment.setHeaderCallback(this)
        }
    }

    private fun showShopsFragment() {
        // Falls back to the default location when none was selected
        val currentLocation = Location().apply {
            // The let block ends in an assignment, so it yields Unit rather than null; the run
            // branch runs only when selectedLocation itself is null, and then reads both
            // coordinates from the "defaultLocation" object in scheduling.
            baseApplication.selectedLocation?.let { customLocationInfo ->
                latitude = customLocationInfo.latitude
                longitude = customLocationInfo.longitude
            } ?: run {
                latitude = baseApplication.scheduling.getJSONObject("defaultLocation").getDouble("latitude")
                longitude = baseApplication.scheduling.getJSONObject("defaultLocation").getDouble("longitude")
            }
        }
        // May be null when the screen was not opened from a banner, and it is passed on as is.
        val sourceBannerId = intent?.getStringExtra("sourceBannerID")
        val shopsFragment =
            ShopsFragment.newInstance(shopIds, businessTypes, currentLocation, sourceBannerId, classificationTypes)

        supportFragmentManager.beginTransaction().replace(
            R.id.containerFragment,
            shopsFragment, ShopsFragment::class.java.simpleName
        )
            .commit()

    }

    /**
     * backgroundColor goes to setBackgroundResource, so it must be a resource id, not a colour
     * value.
     */
    override fun setToolbar(title: String, backgroundColor: Int) {
        binding.toolbar.apply {
            titleText.setText(title)
            backButton.setImageResource(R.drawable.arrow_back)
            headerBackground.setBackgroundResource(backgroundColor)
            backButton.setOnClickListener { finish() }
        }
    }

    override fun onResume() {
        super.onResume()
        baseApplication.trackScreenView("SwsShopsMarketPlace", this, null)
    }

}
