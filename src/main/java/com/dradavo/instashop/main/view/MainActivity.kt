/*
 * Hosts one fragment container that switches between the category list, the sub-category screen
 * and the additional products screen, and it wires each fragment's callbacks back to itself. The
 * view model is built from the launch extras and drives two one-shot events, which the activity
 * observes and then acknowledges. Cart counts arrive as "ToActivity" broadcasts at a receiver that
 * is registered in onCreate and unregistered in onDestroy. On recreation, the fragments that the
 * fragment manager restored get their callbacks set again, and no new fragments are added.
 */
package com.dradavo.instashop.main.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.cart.event.ModifyCartEvent
import com.dradavo.instashop.cart.view.AdditionalProductsFragment
import com.dradavo.instashop.customUiDelegates.CartFloatingButtonDelegate
import com.dradavo.instashop.databinding.ActivityMainBinding
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.main.viewodel.MainActivityViewModel
import com.dradavo.instashop.main.viewodel.MainActivityViewModelFactory
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.subCategories.view.SubCategoriesFragment

/**
 * The shop screen: the categories of the client stored under the "clientKey" extra, then the
 * sub-categories and products of the category picked. The view model clears the cart and restores the
 * stored one (restoreCartFromDb, each unit it re-adds a productAddedEvent put in the cart), or prepares
 * it when items are added to a placed order ("fromAddItems"). The floating cart button shows while the
 * lists' "ToActivity" broadcasts count products in the cart, and opens the cart, or, once the view model
 * signals adding items (addItemsEvent), the items to add (AdditionalProductsFragment) in its place.
 */
class MainActivity : BaseActivity(), CategoryListFragmentV2.ParentCallbacks, SubCategoriesFragment.ParentCallbacks {

    private lateinit var binding: ActivityMainBinding
    private lateinit var viewModel: MainActivityViewModel
    /**
     * This is 0 when the extra is absent. The value is passed unchanged to the view model, the
     * fragments and the cart.
     */
    private var clientKey: Long = 0L
    /**
     * Kept only so cart results can be forwarded in onActivityResult. It stays null after a
     * restore into the sub-category screen.
     */
    private var categories: CategoryListFragmentV2? = null
    /**
     * Set by the add-items event and never reset here. While it is true, the cart button opens the
     * additional products screen.
     */
    private var addingItems = false

    private val cartReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The button stays hidden while the additional products screen holds the container,
            // even when the cart has items.
            val shown = supportFragmentManager.findFragmentById(R.id.fragment_container) is AdditionalProductsFragment
            // A missing count reads as 0, which hides the button.
            binding.cartButton.visibility = if (intent.getIntExtra("ProductsNumber", 0) > 0 && !shown) View.VISIBLE else View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        clientKey = intent.getLongExtra("com.dradavo.instashop.clientKey", 0L)
        // ViewModelProvider returns the existing view model after a configuration change, so the
        // factory and these extras matter only the first time.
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
        binding.cartButton.text = (application as BaseApplication).getLocalizedString("View_basket")
        binding.cartButton.setOnClickListener {
            if (addingItems) showAdditionalProducts()
            else CartFloatingButtonDelegate.startCart(this, application as BaseApplication, clientKey, viewModel.flowerOrder)
        }
        // The event is acknowledged right after the flag is set, in the same way as the product
        // event below.
        viewModel.addItemsEvent.observe(this) { if (it == true) { addingItems = true; viewModel.consumeAddItemsEvent() } }
        viewModel.productAddedEvent.observe(this) { product ->
            if (product == null) return@observe
            val app = application as BaseApplication
            // Each emitted product adds one unit to the cart. The new count is then broadcast so
            // the receiver above can update the cart button.
            app.modifyCart(product, ModifyCartEvent.Action.ADD, this, false, viewModel.client, null)
            viewModel.consumeProductAddedEvent()
            sendBroadcast(Intent("ToActivity").putExtra("ProductsNumber", app.getCartCount(viewModel.client.objectId)))
        }
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, cartReceiver, IntentFilter("ToActivity"), ContextCompat.RECEIVER_NOT_EXPORTED)
        // Only a fresh start adds the category list and restores the stored cart, because after
        // recreation the fragment manager has already refilled the container.
        if (savedInstanceState == null) {
            val fragment = CategoryListFragmentV2.newInstance(clientKey)
            fragment.setParentCallbacks(this)
            categories = fragment
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
            // This is skipped when adding items, since the view model then prepares the cart
            // itself.
            if (!intent.getBooleanExtra("fromAddItems", false)) viewModel.restoreCartFromDb()
        } else {
            // A recreated fragment does not keep the callback object set on the old instance, so
            // it is attached again here.
            val restored = supportFragmentManager.findFragmentById(R.id.fragment_container)
            if (restored is CategoryListFragmentV2) {
                restored.setParentCallbacks(this)
                categories = restored
            }
            if (restored is SubCategoriesFragment) restored.setParentCallbacks(this)
        }
    }

    private fun showAdditionalProducts() {
        // The button is hidden at once, without waiting for the next count broadcast.
        binding.cartButton.visibility = View.GONE
        // A back stack entry is added so that back returns to the previous screen. There, the next
        // count broadcast above 0 shows the button again.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, AdditionalProductsFragment.newInstance(clientKey))
            .addToBackStack(AdditionalProductsFragment::class.java.simpleName).commit()
    }

    override fun onResume() {
        super.onResume()
        (application as BaseApplication).setCurrentActivity("MainActivity", this, null)
    }

    override fun onDestroy() {
        // This undoes the registration made in onCreate.
        unregisterReceiver(cartReceiver)
        // The user left the shop: its KPI logs (category and product taps) end here and are queued for saveDeviceLogs.
        if (isFinishing) (application as BaseApplication).uploadKpiLogs(this, clientKey)
        super.onDestroy()
    }

    /** The cart's codes (CartFloatingButtonDelegate: 1010 with push, else 10) go to the categories' cart branch (10). */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Nothing is forwarded while categories is null, for example after a restore into the
        // sub-category screen.
        if (requestCode == 10 || requestCode == 1010) categories?.onActivityResult(10, resultCode, data)
    }

    /** A shop with one category: its products in place of the list (the category is already selected). */
    override fun onCategoriesLoaded() {
        // Unlike onCategoryConfirmed, no back stack entry is added here.
        val fragment = SubCategoriesFragment.newInstance(clientKey)
        fragment.setParentCallbacks(this)
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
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
        // The back stack entry lets back return to the category list.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(SubCategoriesFragment::class.java.simpleName)
            .commit()
    }

    override fun setToolbar(title: String, icon: Int, subTitle: String?) {
        // Both toolbar callbacks share one implementation.
        onToolbarUpdate(title, icon, subTitle)
    }

    override fun onToolbarUpdate(title: String, icon: Int, subtitle: String?) {
        binding.toolbar.title.text = title
        // An icon of 0 leaves the current left button image in place.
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
