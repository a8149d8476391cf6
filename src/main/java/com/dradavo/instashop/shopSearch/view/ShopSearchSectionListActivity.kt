/*
 * Shows a stack of shop-search section lists inside one activity. onCreate builds the first list
 * fragment from intent extras, and each openSearchSection callback from a hosted fragment adds
 * another one with slide animations. The `fragment` property tracks the visible list: it is set on
 * creation, recovered on restore, and refreshed after each pop, so the toolbar's right action
 * reaches the list on screen. The toolbar is set from the callback arguments when the stack grows,
 * and reset from the intent extras when it shrinks.
 */
package com.dradavo.instashop.shopSearch.view

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.dradavo.instashop.BaseActivity2
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.extensions.hide
import com.dradavo.instashop.extensions.show
import com.dradavo.instashop.models.kotlin_models.ShopSearchProduct
import com.dradavo.instashop.utils.AppUtils
import com.dradavo.instashop.databinding.ActivitySectionListBinding

/**
 * Hosts one ShopSearchSectionListFragment at a time in sectionLayout. Opening a nested section stacks a new
 * fragment, and back pops it before the screen itself closes.
 */
class ShopSearchSectionListActivity : BaseActivity2(), ShopSearchSectionListFragment.Listener {
    private lateinit var binding: ActivitySectionListBinding
    private lateinit var baseApplication: BaseApplication
    /**
     * Target of the right action button; it can be uninitialized only if no list fragment was
     * created or found in sectionLayout.
     */
    private lateinit var fragment: ShopSearchSectionListFragment

    /**
     * Title and right button follow the arguments. The KPI flag, client id and category ids come
     * from this activity's intent. The final false is passed where setupFragment passes whether
     * the intent product lacks an objectId.
     */
    override fun openSearchSection(searchType: String?, searchSource: String?, selectedBusinessType: String?, sectionName: String?, sectionTitle: String?, productBusinessType: String?, searchID: String?, searchQuery: String, searchBarcode: String?, product: ShopSearchProduct?) {
        binding.toolbarLayout.toolbarTitle.text = baseApplication.getLocalizedString(sectionTitle)
        updateRightActionButton(product)

        val logClientConversionKPI = intent?.getBooleanExtra("com.dradavo.instashop.logClientConversionKPI", false) ?: false
        val categoryIdFromIntent = intent.getStringExtra("product_category_id")
        val subcategoryIdFromIntent = intent.getStringExtra("product_subcategory_id")

        fragment = ShopSearchSectionListFragment.newInstance(
            selectedBusinessType,
            sectionName,
            searchID,
            searchQuery,
            productBusinessType,
            searchBarcode,
            product,
            searchType,
            searchSource,
            logClientConversionKPI,
            intent.getStringExtra("clientId"),
            categoryIdFromIntent,
            subcategoryIdFromIntent,
            false
        )

        // addToBackStack makes each nested section poppable. The initial fragment from
        // setupFragment has no entry, so backStackEntryCount counts only nested sections.
        supportFragmentManager
                .beginTransaction()
                .addToBackStack(ShopSearchSectionListFragment::class.java.simpleName)
                .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                .add(R.id.sectionLayout, fragment)
                .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_section_list)
        baseApplication = application as BaseApplication
        // On recreation the FragmentManager restores its fragments itself, so only the reference
        // is recovered; adding again would stack a duplicate list.
        if (savedInstanceState == null) {
            setupFragment()
        } else {
            (supportFragmentManager.findFragmentById(R.id.sectionLayout) as? ShopSearchSectionListFragment)?.let { fragment = it }
        }
        setupToolbar()
    }

    override fun onResume() {
        super.onResume()
        baseApplication.trackScreen(this::class.java.simpleName, this, null)
    }

    /**
     * Gives every hosted list fragment this activity as listener, including restored ones, so
     * their openSearchSection calls arrive here.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if(fragment is ShopSearchSectionListFragment) {
            fragment.setListener(this)
        }
    }

    private fun handleBackClick(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Example: after two nested opens the count is 2. The first back returns to the first
        // nested section, the second to the initial list, and the third reaches handleDefaultBack.
        if (supportFragmentManager.backStackEntryCount > 0) {
            // The pop runs synchronously, so findFragmentById on the next line already sees the
            // newly visible fragment.
            supportFragmentManager.popBackStackImmediate()
            (supportFragmentManager.findFragmentById(R.id.sectionLayout) as? ShopSearchSectionListFragment)?.let { fragment = it }
            setupToolbar()
        } else {
            handleDefaultBack()
        }
    }

    /**
     * Each fragment argument comes from its own extra key and is passed in the same order
     * openSearchSection uses. The final flag is true when the intent has no product or its product
     * has a null objectId.
     */
    private fun setupFragment() {
        val logClientConversionKPI = intent?.getBooleanExtra("com.dradavo.instashop.logClientConversionKPI", false) ?: false

        val shopId = intent.getStringExtra("com.dradavo.instashop.selectedBusinessType")
        val categoryId = intent.getStringExtra("com.dradavo.instashop.sectionName")
        val subcategoryId = intent.getStringExtra("com.dradavo.instashop.searchID")
        val productId = intent.getStringExtra("com.dradavo.instashop.searchQuery")
        val customUrl = intent.getStringExtra("com.dradavo.instashop.productBusinessType")
        val productName = intent.getStringExtra("com.dradavo.instashop.searchBarcode")
        val shopSearchProduct: ShopSearchProduct? = intent.getParcelableExtra("shopSearchProduct")

        val businessTypeIds = intent.getStringExtra("com.dradavo.instashop.searchType")
        val title = intent.getStringExtra("shopSearchSource")
        val activityName = intent.getStringExtra("clientId")

        val categoryIdFromIntent = intent.getStringExtra("product_category_id")
        val subcategoryIdFromIntent = intent.getStringExtra("product_subcategory_id")

        val searchProduct: ShopSearchProduct? = intent.getParcelableExtra("shopSearchProduct")
        fragment = ShopSearchSectionListFragment.newInstance(
            shopId,
            categoryId,
            subcategoryId,
            productId,
            customUrl,
            productName,
            shopSearchProduct,
            businessTypeIds,
            title,
            logClientConversionKPI,
            activityName,
            categoryIdFromIntent,
            subcategoryIdFromIntent,
            searchProduct?.objectId == null
        )

        supportFragmentManager
                .beginTransaction()
                .add(R.id.sectionLayout, fragment)
                .commit()
    }

    /**
     * Runs from onCreate and after every back pop. It reapplies the launch title and product from
     * the intent, not the arguments of the section being returned to.
     */
    fun setupToolbar() {
        binding.toolbarLayout.toolbarTitle.text = baseApplication.getLocalizedString(intent.getStringExtra("com.dradavo.instashop.sectionTitle"))

        binding.toolbarLayout.appBarLayout.setBackgroundResource(R.color.action_bar_background)

        binding.toolbarLayout.backIcon.setOnClickListener { handleBackClick(it) }

        val shopSearchProduct: ShopSearchProduct? = intent.getParcelableExtra("shopSearchProduct")
        updateRightActionButton(shopSearchProduct)
    }

    /**
     * A non-null product shows a primary-tinted add icon with a debounced click. A null product
     * hides the button. Each call registers the click handler again.
     */
    private fun updateRightActionButton(product: ShopSearchProduct?) {
        if (product != null) {
            binding.toolbarLayout.rightActionButton.show()
            binding.toolbarLayout.rightActionButton.setImageResource(R.drawable.ic_add_circle_24px)
            binding.toolbarLayout.rightActionButton.setColorFilter(
                PorterDuffColorFilter(
                    ContextCompat.getColor(this, R.color.colorPrimary),
                    PorterDuff.Mode.SRC_ATOP
                )
            )
            AppUtils.setDebouncedClick(binding.toolbarLayout.rightActionButton) {
                onRightActionClick()
            }
        } else {
            binding.toolbarLayout.rightActionButton.hide()
        }
    }

    private fun onRightActionClick() {
        // Prevents a click from throwing when no fragment reference was assigned, e.g. after a
        // restore where sectionLayout held no list fragment.
        if (::fragment.isInitialized) {
            fragment.performRightAction()
        }
    }

    companion object
}
