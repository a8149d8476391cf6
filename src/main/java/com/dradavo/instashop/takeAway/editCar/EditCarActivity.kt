/*
 * Shows the edit screen for one car maker: createIntent packs the maker name and image URL into
 * extras, and onCreate reads them back to title the toolbar and to build an EditCarFragment that
 * fills the container. onResume reports a screen view.
 */
package com.dradavo.instashop.takeAway.editCar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ActivityEditCarBinding

class EditCarActivity : AppCompatActivity() {

    companion object {
        /**
         * The two extra keys written here are the same strings read in setupToolbar and
         * showEditCarFragment, so a change to one must be made in all three places.
         */
        fun createIntent(context: Context, carMakerName: String?, carMakerImageURL: String): Intent {
            return Intent(context, EditCarActivity::class.java).apply {
                putExtra("EditCarActivity.carMakerName", carMakerName)
                putExtra("EditCarActivity.carMakerImageURL", carMakerImageURL)
            }
        }
    }

    private lateinit var binding: ActivityEditCarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_car)
        setupToolbar()
        showEditCarFragment()
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            // The toolbar title is the maker name from the intent, so it is null when that extra
            // is absent.
            titleText.setText(intent.getStringExtra("EditCarActivity.carMakerName"))
            toolbarContainer.setBackgroundResource(R.color.red_pink)
            backButton.setOnClickListener { onBackPressed() }
        }
    }

    private fun showEditCarFragment() {
        val carMakerName = intent.getStringExtra("EditCarActivity.carMakerName")
        // Although createIntent takes a non-null URL, this read is nullable and gives null if the
        // activity was started without createIntent.
        val carMakerImageURL = intent.getStringExtra("EditCarActivity.carMakerImageURL")

        val fragment = EditCarFragment.newInstance(carMakerName, carMakerImageURL)
        supportFragmentManager.beginTransaction().replace(R.id.containerFragment, fragment).commit()
    }

    override fun onResume() {
        super.onResume()
        (application as BaseApplication).trackScreenView("EditCarActivity", this, null)
    }
}
