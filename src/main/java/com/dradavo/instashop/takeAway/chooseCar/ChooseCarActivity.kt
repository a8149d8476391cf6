/*
 * Shows the car maker selection screen: onCreate sets the layout, then a toolbar with a localized
 * title and a back button, then puts a CarSelectionFragment for the intent's client key in the
 * container. onResume reports a screen view each time the screen returns to the foreground.
 */
package com.dradavo.instashop.takeAway.chooseCar

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ActivityChooseCarBinding

class ChooseCarActivity : AppCompatActivity() {

    companion object

    private lateinit var binding: ActivityChooseCarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_car)
        setupToolbar()
        showCarSelection()
    }

    private fun setupToolbar() {
        val baseApplication = (application as BaseApplication)

        binding.toolbar.apply {
            titleText.setText(baseApplication.getLocalizedText("carMaker_selection_screenTitle"))
            toolbarContainer.setBackgroundResource(R.color.red_pink)
            backButton.setOnClickListener { onBackPressed() }
        }
    }

    private fun showCarSelection() {
        // Without this extra the key is 0L, and that value goes to the fragment unchanged.
        val clientKey = intent.getLongExtra("com.dradavo.instashop.clientKey", 0L)
        val fragment = CarSelectionFragment.newInstance(clientKey)
        // savedInstanceState is not checked, so every onCreate, including one after recreation,
        // builds a new fragment and replaces whatever sits in the container.
        supportFragmentManager.beginTransaction().replace(R.id.containerFragment, fragment).commit()
    }

    override fun onResume() {
        super.onResume()
        (application as BaseApplication).trackScreenView("ChooseCarActivity", this, null)
    }
}
