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
 * Hosts DiscountsOverviewFragment; opened from the cart, the checkout ("ComingFromCart") and the
 * account screen.
 */
class DiscountsActivity : AppCompatActivity(), DiscountsOverviewFragment.ParentCallbacks {

    private lateinit var binding: ActivityDiscountsBinding
    private lateinit var baseApplication: BaseApplication

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_discounts)
        baseApplication = applicationContext as BaseApplication
        binding.toolbar.titleText.text = baseApplication.translate("discounts_menu_title")
        binding.toolbar.backButton.setOnClickListener { finish() }
        val fragment = DiscountsOverviewFragment()
        fragment.setParentCallbacks(this)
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

    /** Points are available: back to the cart or checkout that opened this screen. */
    override fun onDiscountsAvailable() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
