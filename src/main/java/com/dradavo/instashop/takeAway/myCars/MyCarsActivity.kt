/*
 * Shows the user's cars: onCreate sets the layout, then a toolbar with a localized title, a back
 * button and a visible refresh action, then a MyCarsFragment in the container. The refresh action
 * finds that fragment again and asks it to reload its cars. onResume reports a screen view.
 */
package com.dradavo.instashop.takeAway.myCars

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.utils.AppUtils
import com.dradavo.instashop.databinding.ActivityMyCarsBinding

class MyCarsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMyCarsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_cars)
        setupToolbar()
        showMyCarsFragment()
    }

    private fun setupToolbar() {
        val baseApplication = (application as BaseApplication)

        binding.toolbar.apply {
            titleText.setText(baseApplication.getLocalizedText("vehicle_selection_title"))
            toolbarContainer.setBackgroundResource(R.color.red_pink)
            backButton.setOnClickListener { onBackPressed() }
            actionButton.visibility = View.VISIBLE
            actionButton.setImageResource(R.drawable.ic_autorenew)
            // The refresh action calls refreshCarList, which reaches the fragment through the
            // container id rather than a stored reference.
            AppUtils.setRefreshAction(actionButton) { refreshCarList() }
            // requireViewById throws if the toolbar has no view with this id, instead of returning
            // null.
            root.requireViewById<TextView>(R.id.actionButtonLabel).setText(R.string.control_refresh)
        }
    }

    private fun refreshCarList() {
        // Returns null until the fragment transaction has run, and then the refresh does nothing.
        val myCarsFragment = supportFragmentManager.findFragmentById(R.id.containerFragment)
        if (myCarsFragment != null) {
            (myCarsFragment as MyCarsFragment?)?.reloadCars()
        }
    }

    private fun showMyCarsFragment() {
        val fragment = MyCarsFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.containerFragment, fragment).commit()
    }

    override fun onResume() {
        super.onResume()
        (application as BaseApplication).trackScreenView("MyCarsActivity", this, null)
    }
}
