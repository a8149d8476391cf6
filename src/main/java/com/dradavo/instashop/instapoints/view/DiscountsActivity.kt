package com.dradavo.instashop.instapoints.view

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ActivityDiscountsBinding
import com.dradavo.instashop.instapoints.customUI.AddCouponPopUpFragment

/**
 * Hosts DiscountsOverviewFragment, opened from the account screen, or the wallet (DiscountsFragment): in selection
 * mode with the shop when the cart or the checkout opens it ("ComingFromCart", the client key), else from the
 * overview's details.
 */
class DiscountsActivity : AppCompatActivity(), DiscountsOverviewFragment.ParentCallbacks, DiscountsFragment.ParentCallbacks {

    private lateinit var binding: ActivityDiscountsBinding
    private lateinit var baseApplication: BaseApplication

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_discounts)
        baseApplication = applicationContext as BaseApplication
        binding.toolbar.titleText.text = baseApplication.translate("discounts_menu_title")
        binding.toolbar.backButton.setOnClickListener { finish() }
        if (intent.getBooleanExtra("ComingFromCart", false)) {
            showWallet()
            return
        }
        val fragment = DiscountsOverviewFragment()
        fragment.setParentCallbacks(this)
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    private fun showWallet() {
        val fragment = DiscountsFragment.newInstance(
            intent.getBooleanExtra("ComingFromCart", false), intent.getLongExtra("com.dradavo.instashop.clientKey", -1))
        fragment.parentCallbacks = this
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    override fun onAddCouponRequested() {
        val couponFragment = AddCouponPopUpFragment()
        couponFragment.successListener = { couponFragment.dismiss() }
        couponFragment.cancelListener = { couponFragment.dismiss() }
        couponFragment.show(supportFragmentManager, "BACKSTACK_GLOBAL_POP_UP")
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /** Points are available: the wallet. */
    override fun onDiscountsAvailable() = showWallet()

    /** A coupon is chosen for the basket: back to the cart or checkout that opened this screen. */
    override fun onDiscountSelected() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
