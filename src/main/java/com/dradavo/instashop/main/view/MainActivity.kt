package com.dradavo.instashop.main.view

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ActivityMainBinding
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.main.viewodel.MainActivityViewModel
import com.dradavo.instashop.main.viewodel.MainActivityViewModelFactory
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.subCategories.view.SubCategoriesFragment

/**
 * The shop screen: the categories of the client stored under the "clientKey" extra, then the
 * sub-categories and products of the category picked. The view model clears the cart, or prepares
 * it when items are added to a placed order ("fromAddItems").
 */
class MainActivity : BaseActivity(), CategoryListFragmentV2.ParentCallbacks, SubCategoriesFragment.ParentCallbacks {

    private lateinit var binding: ActivityMainBinding
    private lateinit var viewModel: MainActivityViewModel
    private var clientKey: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        clientKey = intent.getLongExtra("com.dradavo.instashop.clientKey", 0L)
        viewModel = ViewModelProvider(
            this,
            MainActivityViewModelFactory(
                application,
                clientKey,
                intent.getBooleanExtra("fromAddItems", false),
                intent.getStringExtra("addItemsOrder"),
                intent.getStringExtra("currentOrderId"),
                intent.getParcelableExtra<FlowerOrderModel>("flowerDeliveryDetails")
            )
        ).get(MainActivityViewModel::class.java)
        binding.toolbar.leftActionButton.setOnClickListener { onBackPressed() }
        if (savedInstanceState == null) {
            val fragment = CategoryListFragmentV2.newInstance(clientKey)
            fragment.setParentCallbacks(this)
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        (application as BaseApplication).setCurrentActivity("MainActivity", this, null)
    }

    override fun onCategoriesLoaded() {
    }

    override fun onCategoriesRefreshed() {
    }

    override fun onCloseRequested() {
        finish()
    }

    override fun onCategoryConfirmed(selectedCategory: HashMap<String, Any>?, searchClient: Client) {
        (application as BaseApplication).setSelectedCategory(selectedCategory)
        val fragment = SubCategoriesFragment.newInstance(clientKey)
        fragment.setParentCallbacks(this)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(SubCategoriesFragment::class.java.simpleName)
            .commit()
    }

    override fun setToolbar(title: String, icon: Int, subTitle: String?) {
        onToolbarUpdate(title, icon, subTitle)
    }

    override fun onToolbarUpdate(title: String, icon: Int, subtitle: String?) {
        binding.toolbar.title.text = title
        if (icon != 0) {
            binding.toolbar.leftActionButton.setImageResource(icon)
        }
    }

    override fun onBack() {
        onBackPressed()
    }

    override fun onEvent(
        productID: String?,
        title: String?,
        subtitle: String?,
        image: String?,
        price: String?,
        stock: Boolean,
        unit: String?,
        defaultQuantity: Long
    ) {
        (application as BaseApplication).trackProductEvent("product", "view", title, productID)
    }
}
