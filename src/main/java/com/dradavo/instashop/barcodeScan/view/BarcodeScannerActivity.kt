package com.dradavo.instashop.barcodeScan.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.databinding.BarcodeScannerBinding
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import scanner.ActivityComponent

class BarcodeScannerActivity : AppCompatActivity() {

    // Lazy presenter
    private val presenterLazy = lazy { createPresenter(this) }
    /**
     * The presenter is built on first access, so release in onDestroy creates one even if it was
     * never used.
     */
    fun getPresenter(): ActivityComponent = presenterLazy.value

    private lateinit var binding: BarcodeScannerBinding

    companion object Launcher {
        private const val CLIENT_KEY = "BarcodeScannerActivity.clientKey"

        fun createIntent(
            context: Context,
            clientKey: Long?
        ): Intent = Intent(context, BarcodeScannerActivity::class.java)
                .putExtra(CLIENT_KEY, clientKey)

    }

    private fun createPresenter(activity: BarcodeScannerActivity) = ActivityComponent(activity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.barcode_scanner)
        showScannerFragment()
    }

    private fun showScannerFragment() {
        // A null clientKey in createIntent leaves the extra unset, so the fragment receives -1
        // instead.
        val clientKey = intent.getLongExtra(CLIENT_KEY, -1)
        val fragment = BarcodeScannerFragment.newInstance(clientKey)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    override fun onResume() {
        super.onResume()
        (application as BaseApplication).trackScreen(
            "BarcodeScannerActivity", this, null
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The permission result is forwarded after the framework handles it, so the presenter sees
        // the final grant state.
        getPresenter()?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release runs after super.onDestroy, on every destroy including configuration changes.
        getPresenter()?.release()
    }
}
