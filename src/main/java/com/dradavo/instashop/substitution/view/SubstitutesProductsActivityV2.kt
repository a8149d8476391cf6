/*
 * Builds a substitution screen for an order from intent extras. It cancels notifications, parses
 * the product list and optional custom options from JSON, marks the order in shared preferences,
 * and attaches a list adapter whose rows report back to this activity. Only when the expired extra
 * is true does it show the expiration message, fill the list, and wire the close and call buttons.
 * Image requests from rows look up the companion's cachedProducts by position and open a
 * full-screen Fresco viewer.
 */
package com.dradavo.instashop.substitution.view

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.SubtituteProductFragmentTabBinding
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.CustomOption
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.splash.RootActivity
import com.dradavo.instashop.substitution.viewModel.SubstitutesProductsActivityV2ViewModel
import com.stfalcon.frescoimageviewer.ImageViewer
import java.lang.reflect.Type
import org.json.JSONException
import timber.log.Timber

class SubstitutesProductsActivityV2 : RootActivity(),
    SubstitutesProdViewHolderListener {

    private lateinit var binding: SubtituteProductFragmentTabBinding
    private var itemsJson: String? = null
    private var products: MutableList<CategoryDataProduct> = ArrayList()
    private var selectedCustomOptions: List<CustomOption>? = null
    private var categoryId: String? = null
    private lateinit var notificationManager: NotificationManager
    /**
     * getBooleanExtra defaults to false, so this is null only when there is no intent.
     */
    private var expired: Boolean? = null
    private var phone: String? = null
    private var adapter: SubstitutesProdAdapterV2? = null
    private var currency: String? = null
    private var orderId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.subtitute_product_fragment_tab)
        val viewModel: SubstitutesProductsActivityV2ViewModel =
            ViewModelProvider(this)[SubstitutesProductsActivityV2ViewModel::class.java]
        val data: MutableMap<String, Any> = HashMap<String, Any>()
        notificationManager = getSystemService(
            NOTIFICATION_SERVICE
        ) as NotificationManager
        // cancelAll removes every notification this app has posted, not only the one that opened
        // this screen.
        notificationManager.cancelAll()
        currency = intent?.getStringExtra("currency")
        expired = intent?.getBooleanExtra("expired", false)
        itemsJson = intent?.getStringExtra("items")
        categoryId = intent?.getStringExtra("cId")
        phone = intent?.getStringExtra("phone")
        orderId = intent?.getStringExtra("order")

        // Bundle.getDouble returns 0.0 for an absent key, so these are null only when the intent
        // has no extras.
        val deliveryLat = intent?.extras?.getDouble("deliveryDetailsLat")
        val deliveryLng = intent?.extras?.getDouble("deliveryDetailsLng")
        val responseToCloud = intent?.getStringExtra("responseToCloud")
        // A missing SubstitutionExpires extra reads as 0.
        val substitutionExpires = intent?.getLongExtra("SubstitutionExpires", 0)

        // Parse failures are only printed.
        try {
            val listType0 = object : TypeToken<List<CategoryDataProduct?>?>() {}.type
            products = Gson().fromJson(itemsJson, listType0)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        if (intent?.hasExtra("selectedCustomOptions") == true) {
            try {
                val listType0: Type = object :
                    TypeToken<List<CustomOption?>?>() {}.type
                selectedCustomOptions = Gson().fromJson(
                    intent?.getStringExtra("selectedCustomOptions"), listType0
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // The substitutes marker is cleared, and true is stored under the order id as the key.
        // apply writes asynchronously.
        val prefs = getSharedPreferences("MY_GLOBAL_SETTINGS", MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString("SHOW_THIS_ORDER_SUBTITUTES_TO_USER", "")
        editor.putBoolean(orderId, true)
        editor.apply()
        // The activity is the row listener, so row callbacks land in onProductClick and
        // openProductImage below.
        adapter = SubstitutesProdAdapterV2(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Only this path fills the list and sets the button listeners.
        if (expired == true) {
            showExpiredScreen(viewModel, categoryId, deliveryLat, deliveryLng, responseToCloud, substitutionExpires)
        }
    }

    override fun onResume() {
        super.onResume()
        APP.recordTrace("SubstitutesProductsActivityV2", this, null)
    }

    private fun showExpiredScreen(
        viewModel: SubstitutesProductsActivityV2ViewModel,
        categoryId: String?,
        deliveryLat: Double?,
        deliveryLng: Double?, responseToCloud: String?, cloudCommunicationDate: Long?
    ) {
        // Hides the content, secondary and empty layouts and shows the call button. The primary
        // button finishes the activity.
        binding.footerText.text = APP.translate("Substitution_expiration_screen_title")
        binding.contentLayout.visibility = View.GONE
        binding.secondaryButton.visibility = View.GONE
        binding.emptyLayout.visibility = View.GONE
        binding.headerText.text = APP.translate("Substitution_expiration_screen_message")
        binding.tertiaryButton.visibility = View.VISIBLE
        showProducts(products)
        binding.primaryButton.setOnClickListener { v: View? ->
            onCloseClick(
                v
            )
        }
        binding.tertiaryButton.setOnClickListener { v: View? ->
            onPhoneClick(
                v
            )
        }
    }

    private fun onPhoneClick(v: View?) {
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in rather than
        // placing the call.
        if (!TextUtils.isEmpty(phone)) {
            dialPhone(phone)
        }
    }

    private fun dialPhone(num: String?) {
        val callIntent = Intent(Intent.ACTION_DIAL).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            data = Uri.parse("tel:$num")
        }
        try {
            // resolveActivity returns null when no app handles tel:, in which case nothing starts.
            // The catch logs anything startActivity throws.
            callIntent.resolveActivity(packageManager)?.let {
                startActivity(callIntent)
            }
        } catch (e: Exception) {
            Timber.d("No activity found to resolve the call")
        }
    }

    private fun onCloseClick(v: View?) {
        finish()
    }

    override fun onProductClick(product: CategoryDataProduct, position: Int) {

    }

    override fun openProductImage(product: CategoryDataProduct, position: Int) {
        if (expired == true) return
        val repo =
            LoginRepository(
                APP
            )
        // Unless the enableScreenShots preference is on, FLAG_SECURE blocks screenshots and screen
        // recording of this window. Nothing here clears the flag again.
        if (!repo.isPreferenceEnabled("enableScreenShots")) {
            this.window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        // originalUrl is preferred, and imageUrl is used when it is null or empty. An out-of-range
        // position yields null through elementAtOrNull; for example, position 3 on a two-item list
        // gives null.
        val imageUrl: String? =
            if (!cachedProducts?.elementAtOrNull(position)?.originalUrl.isNullOrEmpty()) {
                cachedProducts?.elementAtOrNull(position)?.originalUrl
            } else {
                cachedProducts?.elementAtOrNull(position)?.imageUrl
            }
        // The elvis return exits when no URL was resolved, so the viewer never receives a null.
        showImageViewer(listOf(imageUrl ?: return))
    }

    private fun showImageViewer(imageUrls: List<String>) {
        val imageViewer: ImageViewer.Builder<String>
        // Only index 0 is shown, so an empty list or an empty first URL stops here.
        if (imageUrls.isEmpty()) {
            return
        }
        if (imageUrls.getOrNull(0)
                .isNullOrEmpty()
        ) {
            return
        }
        // The Fresco hierarchy shows the loader while an image loads and the splash drawable when
        // it fails.
        val hierarchy = GenericDraweeHierarchyBuilder.newInstance(resources)
        hierarchy.setFailureImage(R.drawable.splash)
        hierarchy.setProgressBarImage(R.drawable.basicloader)
        hierarchy.setPlaceholderImage(R.drawable.basicloader)
        imageViewer = ImageViewer.Builder<String>(this, imageUrls)
        imageViewer.hideStatusBar(false)
        imageViewer.setBackgroundColorRes(R.color.color_background_transparent_product)
        imageViewer.setStartPosition(0)
        imageViewer.setCustomDraweeHierarchyBuilder(hierarchy)
        imageViewer.show()
    }

    private fun showProducts(products: MutableList<CategoryDataProduct>?) {
        // A null or empty list hides the RecyclerView with INVISIBLE, which keeps its layout
        // space. Otherwise the adapter gets categoryId, currency and the list, then the view fades
        // in over 500 ms.
        if (products == null || products.isEmpty()) {
            binding.recyclerView.visibility = View.INVISIBLE
        } else {
            adapter?.updateData(categoryId, currency, products)
            binding.recyclerView.visibility = View.VISIBLE
            val animator: YoYo.AnimationComposer = YoYo.with(Techniques.FadeIn)
                .duration(500)
            animator.playOn(binding.recyclerView)
        }
    }

    companion object {

        /**
         * Kept in the companion object, so the list is shared by every instance of the activity
         * and outlives any one of them. Its elements may be null.
         */
        private var cachedProducts: ArrayList<CategoryDataProduct?>? =
            null
    }
}
