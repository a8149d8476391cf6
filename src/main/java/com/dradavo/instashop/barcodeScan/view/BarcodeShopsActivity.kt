/*
 * Hosts the list of shops that match a scanned barcode. createIntent turns the shop ID list into a
 * JSON string with Gson and stores it with the barcode as extras. onCreate inflates the layout and
 * passes both strings unchanged to BarcodeShopsFragment, which decodes the JSON.
 */
package com.dradavo.instashop.barcodeScan.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.databinding.BarcodeShopsBinding
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R

class BarcodeShopsActivity : AppCompatActivity() {

    private lateinit var binding: BarcodeShopsBinding

    companion object Launcher {
        private const val SHOP_IDS = "BarcodeShopsActivity.shopIDs"
        private const val BARCODE = "BarcodeShopsActivity.barcode"

        fun createIntent(
            context: Context,
            shopIDs: List<String>?,
            barcode: String?
        ): Intent = Intent(context, BarcodeShopsActivity::class.java)
                .apply {
                    // A null or empty list adds no extra, so the fragment later reads a null JSON
                    // string. For example, ["a","b"] is stored as the text ["a","b"].
                    if (!shopIDs.isNullOrEmpty()) {
                        val json = Gson().toJson(shopIDs)
                        putExtra(SHOP_IDS, json)
                    }
                    // The barcode is always put, even when null.
                    putExtra(BARCODE, barcode)
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.barcode_shops)
        showShopsFragment()
    }

    private fun showShopsFragment() {
        // шукаємо аргументи у extras
        val shopIdsJson = intent?.getStringExtra(SHOP_IDS)
        // A missing barcode extra gives null, which the fragment accepts.
        val barcode = intent.getStringExtra(BARCODE)
        val fragment = BarcodeShopsFragment.createFragment(shopIdsJson, barcode)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    override fun onResume() {
        super.onResume()
        (application as BaseApplication).trackScreen(
            "BarcodeShopsActivity", this, null
        )
    }
}
