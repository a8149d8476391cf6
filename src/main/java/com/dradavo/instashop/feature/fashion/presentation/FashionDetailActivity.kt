/*
 * Shows a fashion product's detail screen: onCreate reads the product and client extras, hands
 * them to the view model and puts a ProductFragment into product_container. After that,
 * observeEvents turns each view model event into a fragment transaction, a bottom sheet, a dialog,
 * a message or a back action. The isTransitionActive flag is written by ShowProduct events and
 * read by showProductFragment, and it decides whether replacing the product fragment can be undone
 * with back.
 */
package com.dradavo.instashop.feature.fashion.presentation

import com.dradavo.instashop.feature.fashion.presentation.animation.TimedTransition
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.transition.Fade
import android.view.View
import android.window.OnBackInvokedDispatcher
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dradavo.instashop.R
import com.dradavo.instashop.extensions.normalize
import com.dradavo.instashop.feature.fashion.presentation.models.BasicFashionItem
import com.dradavo.instashop.feature.fashion.presentation.viewmodel.FashionDetailViewModel
import dagger.hilt.android.AndroidEntryPoint
import com.dradavo.instashop.databinding.FashionDetailBinding
import com.dradavo.instashop.feature.fashion.presentation.fragments.BottomSheetFragment
import com.dradavo.instashop.feature.fashion.presentation.fragments.ImageFragment
import com.dradavo.instashop.feature.fashion.presentation.fragments.ProductFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FashionDetailActivity : BaseFashionActivity() {

    private val viewModel: FashionDetailViewModel by viewModels()

    private lateinit var binding: FashionDetailBinding
    /**
     * This starts false on each new instance. Events are collected only from STARTED onward, so
     * the first showProductFragment call from onCreate never adds a back stack entry.
     */
    private var isTransitionActive = false

    companion object {}

    // Registers the back handling each time the dispatcher is requested.
    override fun getOnBackInvokedDispatcher(): OnBackInvokedDispatcher {
        onBackPressedDispatcher.addCallback {
            // Each back press undoes one back-stack transaction, such as an ImageFragment added by
            // showFragment. Only when the stack is empty does the activity close.
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
        }
        return super.getOnBackInvokedDispatcher()
    }

    private fun observeEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle cancels this collection below STARTED and restarts it on
                // return, so events are handled only while the screen is visible.
                viewModel.events.collectLatest { event ->
                    when (event) {
                        is FashionEvent.ShowBottomSheet -> showBottomSheet(event.url)
                        is FashionEvent.ShowFragment -> showFragment(event)
                        is FashionEvent.ShowProduct -> {
                            // This must be set before the call below, because showProductFragment
                            // reads the flag to choose its transaction.
                            isTransitionActive = event.transitionActive
                            showProductFragment(event.item, viewModel.client)
                        }

                        is FashionEvent.ShowAlert -> {
                            hideLoading()
                            showDialog(event.title, event.message)
                        }

                        is FashionEvent.ShowMessage -> {
                            hideLoading()
                            showMessage(event.message)
                        }

                        is FashionEvent.Loading -> if (event.loading) setLoading(false) else hideLoading()
                        // This goes through the same dispatcher as a system back press, so the
                        // registered callback chooses between popping and finishing.
                        FashionEvent.Back -> onBackPressedDispatcher.onBackPressed()
                        FashionEvent.None -> {}

                    }

                }

            }
        }

    }
    private fun showProductFragment(item: BasicFashionItem, clientId: String) {
        val fragment = ProductFragment.newInstance(clientId, item)
        if (isTransitionActive) {
            // The entry name joins the ImageFragment simple name with the item id, so back
            // restores the fragment that was replaced. The else branch replaces without a way
            // back.
            supportFragmentManager.beginTransaction()
                .addToBackStack(ImageFragment::class.java.simpleName + item.id)
                .replace(R.id.product_container, fragment)
                .commit()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.product_container, fragment)
                .commit()
        }

    }

    private fun showBottomSheet(url: String) {
        val bottomSheetDialogFragment =
            BottomSheetFragment(url)
        // Each call builds a new sheet, and every sheet uses the same fixed tag.
        bottomSheetDialogFragment.show(
            supportFragmentManager,
            "bottomSheetDialogFragment"
        )
    }


    private fun showFragment(event: FashionEvent.ShowFragment) {
        val fragment = ImageFragment.newInstance(event).apply {
            // The transitions are set before the commit so they apply to this transaction.
            sharedElementEnterTransition = TimedTransition()
            enterTransition = Fade()
            exitTransition = Fade()
            sharedElementReturnTransition = TimedTransition()
        }
        supportFragmentManager.beginTransaction()
            .addToBackStack(ImageFragment::class.java.simpleName)
            .addSharedElement(findViewById<View>(R.id.viewpager)!!, "viewpager")
            .replace(R.id.product_container, fragment)
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FashionDetailBinding.inflate(layoutInflater)
        observeEvents()
        // On API 33 and later the typed getParcelableExtra is used. Older versions cast with as?,
        // so an extra of another type yields null.
        val product: BasicFashionItem? =
            intent?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelableExtra("ARG_PRODUCT", BasicFashionItem::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelableExtra<Parcelable>("ARG_PRODUCT") as? BasicFashionItem
                }
            }

        val clientId: String = intent?.getStringExtra("ARG_CLIENT_ID") ?: ""
        // getLongExtra falls back to -1 when the key is missing, so clientKey is null only when
        // there is no intent.
        val clientKey: Long? = intent?.getLongExtra("ARG_CLIENT_KEY", -1)

        viewModel.setClientInfo(product?.id.normalize(), clientId, clientKey)

        // Without a product extra the container stays empty until a ShowProduct event arrives.
        product?.let {
            showProductFragment(it, viewModel.client)
        }
        // The view is set last. commit only schedules the transaction, so product_container exists
        // by the time the fragment is attached.
        setContentView(binding.root)
    }
}
