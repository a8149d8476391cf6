/*
 * Sets up a translated toolbar title, a back button that closes the screen, and a ViewPager2 whose
 * pages are created from orderTypes. TabLayoutMediator labels each tab with the translation of its
 * order type's value. Both the pager adapter and the tab labels index orderTypes by position, so
 * the order of that list sets both the page order and the tab order.
 */
package com.dradavo.instashop.order.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.cart.data.OrderType
import com.dradavo.instashop.databinding.FragmentOrderHistoryPagerBinding
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Order history, one OrderHistoryFragment tab per order type.
 */
class OrdersHistoryActivity : AppCompatActivity() {

    private lateinit var binding: FragmentOrderHistoryPagerBinding
    private val orderTypes = listOf(OrderType.TYPE_INSTANT, OrderType.TYPE_SCHEDULED, OrderType.TYPE_CLEANING)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_order_history_pager)
        val baseApplication = applicationContext as BaseApplication
        binding.toolbar.titleText.text = baseApplication.translate("order_history_title")
        binding.toolbar.backButton.setOnClickListener { finish() }
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = orderTypes.size
            override fun createFragment(position: Int): Fragment = OrderHistoryFragment.newInstance(orderTypes[position])
        }
        // A null type value falls back to translating an empty key.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = baseApplication.translate(orderTypes[position].value ?: "")
        }.attach()
    }
}
