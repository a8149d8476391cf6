/*
 * Shows one product's custom selections: a header product with title, packaging and image, a list
 * of its variants with add and remove controls, the total price and an add-one-more button.
 * onCreateView builds the view model from the fragment arguments, then sets up the list, the
 * buttons and the LiveData observers, which feed the show methods. The snapshot product drives the
 * header, and its image is loaded through Glide into one shared target that also picks the image's
 * scale type. onResume refreshes the view model each time the screen returns.
 */
package com.dradavo.instashop.customSelections.view

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.customOptions.view.CustomOptionsActivityV2
import com.dradavo.instashop.customSelections.adapter.CustomSelectionsAdapter
import com.dradavo.instashop.customSelections.viewHolder.CustomSelectionsViewHolder
import com.dradavo.instashop.customSelections.viewModel.CustomSelectionsViewModel
import com.dradavo.instashop.customSelections.viewModel.CustomSelectionsViewModelFactory
import com.dradavo.instashop.databinding.FragmentCustomSelectionsBinding
import com.dradavo.instashop.extensions.getLocalizedProductTitle
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.EventManager
import java.util.Locale

/**
 * Create it through newInstance so the arguments hold the client key and selected product id;
 * without them the key falls back to -1 and the id is null.
 */
class CustomSelectionsFragment : Fragment() {

    /**
     * binding, viewModel and baseApplication are all assigned in onCreateView; reading them before
     * that throws for an uninitialized lateinit property.
     */
    private lateinit var binding: FragmentCustomSelectionsBinding
    private lateinit var viewModel: CustomSelectionsViewModel
    private lateinit var baseApplication: BaseApplication

    /**
     * One target serves every image load, and it writes to whatever binding is current when the
     * drawable arrives.
     */
    private val imageTarget: CustomTarget<Drawable> =
        object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?,
            ) {
                // When there is no transition, or the cross-fade declines to run, the drawable is
                // set directly so the image is never left empty.
                if (transition == null || !transition.transition(resource, DrawableImageViewTarget(binding.iconImage))) {
                    binding.iconImage.setImageDrawable(resource)
                }
                // The scale type is chosen only after delivery, because the corner check needs the
                // loaded pixels.
                updateImageScaleType(resource)
            }

            // Nothing is released here, so the view keeps the drawable it last showed.
            override fun onLoadCleared(placeholder: Drawable?) {}
        }

    private fun loadProductImage(product: CategoryDataProduct) {
        val imageUrl = product.imageUrl
        // Clearing first stops the previous product's image from showing while the new one loads.
        binding.iconImage.setImageDrawable(null)
        when {
            imageUrl.isNullOrEmpty() -> {
                // With no URL, no request is made and the loader drawable is set as the
                // background, not as the image.
                binding.iconImage.background = ContextCompat.getDrawable(requireContext(), R.drawable.basicloader)
            }
            else -> {
                // DATA caches the original source bytes on disk. The request is bound to the
                // application, not to this fragment, so it is not paused or cleared with the
                // fragment's lifecycle.
                val options =
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(R.drawable.basicloader)
                (
                    Glide
                        .with(baseApplication)
                        .asDrawable()
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .load(product.imageUrl)
                ).into(imageTarget)
            }
        }
    }

    private fun updateImageScaleType(drawable: Drawable) {
        // This reads the current snapshot, not the product whose image was loaded, so a newer
        // snapshot decides the scale type.
        val product: CategoryDataProduct? = viewModel.productSnapshotLiveData.getValue()
        product ?: return
        val url = product.imageUrl ?: return
        val isPngOrGif =
            url.lowercase(Locale.US).endsWith(".png") ||
                url.lowercase(Locale.US).endsWith(".gif")

        // -1 means no stored mode. Only then, and only for non-PNG/GIF URLs and logged-in users,
        // is the mode worked out from the pixels.
        var imageZoomMode = baseApplication.getImageZoomMode(product)
        if (imageZoomMode == -1 && !isPngOrGif && baseApplication.isUserLoggedIn) {
            imageZoomMode = if (cornersAreMostlyBlank(drawable)) 0 else 1
        }

        // Example: a .jpg with mode -1, a logged-in user and one bright corner gives mode 0 and
        // CENTER_CROP; with three bright corners it gives mode 1 and FIT_CENTER. Any .png or .gif
        // always gets FIT_CENTER.
        if (!isPngOrGif && imageZoomMode == 0) {
            binding.iconImage.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            binding.iconImage.scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }

    // Counts the near-white corner pixels; true when fewer than two corners are near-white
    private fun cornersAreMostlyBlank(drawable: Drawable): Boolean {
        // The cast assumes Glide delivered a BitmapDrawable.
        val bitmap = (drawable as BitmapDrawable).bitmap
        // Each sampled color is compared as a raw signed int against this threshold.
        val wastedWhiteCriteria = -724000
        var corners = 0

        // Four points are sampled, one near each corner of the bitmap.
        if (bitmap.getPixel(2, 2) > wastedWhiteCriteria) {
            corners += 1
        }
        if (bitmap.getPixel(2, bitmap.height - 2) > wastedWhiteCriteria) {
            corners += 1
        }
        if (bitmap.getPixel(bitmap.width - 2, 2) > wastedWhiteCriteria) {
            corners += 1
        }
        if (bitmap.getPixel(bitmap.width - 2, bitmap.height - 2) > wastedWhiteCriteria) {
            corners += 1
        }

        // Example: if 0 or 1 of the four samples pass the threshold, the result is true and the
        // caller chooses mode 0.
        return corners < 2
    }

    private fun showPackaging(product: CategoryDataProduct) {
        val packagingString = product.packagingString
        binding.tertiaryLabel.text = packagingString
    }

    private fun showTitle(product: CategoryDataProduct) {
        // The title comes from the localized product title, read through the application.
        val title = product.getLocalizedProductTitle(baseApplication)
        binding.primaryLabel.text = title
    }

    private fun showProduct(product: CategoryDataProduct?) {
        // A null snapshot hides the whole content layout and skips the image load.
        if (product == null) {
            binding.contentLayout.visibility = View.GONE
            return
        }

        binding.contentLayout.visibility = View.VISIBLE
        showTitle(product)
        showPackaging(product)
        loadProductImage(product)
    }

    private fun showHeader(text: String?) {
        binding.secondaryLabel.text = text
    }

    private fun showPrice(text: String?) {
        // The same total text fills both the footer and the title label.
        binding.footerText.text = text
        binding.titleText.text = text
    }

    private fun showProducts(products: List<CategoryDataProduct>?) {
        // A null list is ignored and the rows already shown stay. If the adapter is not a
        // CustomSelectionsAdapter, the call does nothing.
        products ?: return
        (binding.optionsList.adapter as? CustomSelectionsAdapter)?.setProducts(products)
    }

    private fun startCustomOptions(
        product: CategoryDataProduct,
        isSelectProduct: Boolean,
    ) {
        // The product is registered with the application before the options screen opens.
        baseApplication.setProductViews(null, null, null, product)

        val context = requireContext()
        val intent = Intent(context, CustomOptionsActivityV2::class.java)

        // Rounding happens before the extra is taken off. Example: a rounded 12.5 with
        // productExtraPrice 2.0 sends 10.5, and that result is not rounded again.
        var price = baseApplication.roundPrice(product.getRetailPriceNew(viewModel.client.objectId))

        // Any exception while reading the options keeps the rounded base price.
        try {
            val options = product.thisProductOptions
            options?.get("productExtraPrice")?.let {
                price -= it.asDouble
            }
        } catch (e: Exception) {
            // keep the base price when the extra price can't be read
        }

        intent.putExtra("price", price)
        intent.putExtra("pId", product.objectId)
        val configuration = LoginRepository(baseApplication)
        val entry = configuration.loadGenericData()
        // The currency comes from stored generic data and is null when nothing is stored.
        intent.putExtra("currency", entry?.currency)

        // When isSelectProduct is false, the screen gets comingFromCart true and readOnly false.
        // The list's item tap always passes false.
        if (!isSelectProduct) {
            intent.putExtra("comingFromCart", true)
        }
        intent.putExtra("currentClientId", viewModel.client.objectId)
        intent.putExtra("pQuantity", product.quantity?.toString())
        intent.putExtra("readOnly", isSelectProduct)
        // The product's custom options travel to the next screen as a JSON string.
        intent.putExtra("customOptions", Gson().toJson(product.mCustomOptions))

        requireActivity().startActivity(intent)
    }

    private fun onAddOneMoreClicked(view: View) {
        val products = viewModel.productsLiveData.getValue()
        // A null or empty list does nothing. Otherwise only the first product is copied.
        products ?: return
        val product =
            products.firstOrNull() ?: return
        // The Gson round trip gives a separate copy, so the cart gets its own instance and not the
        // one shown in the list.
        val productJson = Gson().toJson(product)
        val clonedProduct = Gson().fromJson(productJson, CategoryDataProduct::class.java)

        baseApplication.setProductViews(null, null, null, clonedProduct)

        val activity = requireActivity()

        baseApplication.addToCart(
            clonedProduct,
            activity,
            false,
            false,
            viewModel.clientKey,
        )
    }

    private fun setupButtons() {
        // Both labels come from translation keys, so their text follows the app's language.
        binding.hintText.text = baseApplication.translate("checkout_total")

        with(binding.saveButton) {
            text = baseApplication.translate("custom_options_addOneMore_btnTitle")
            setOnClickListener { onAddOneMoreClicked(it) }
        }
    }

    private fun setupRecyclerView() {
        // A row tap opens the editable options screen, while the plus and minus taps change
        // quantity through the view model.
        val listener =
            object : CustomSelectionsViewHolder.CustomSelectionsViewHolderListener {
                override fun onItemClick(product: CategoryDataProduct) {
                    startCustomOptions(product, false)
                }

                override fun onAddClick(product: CategoryDataProduct) {
                    viewModel.increaseQuantity(product)
                }

                override fun onRemoveClick(product: CategoryDataProduct) {
                    viewModel.decreaseQuantity(product)
                }
            }

        with(binding.optionsList) {
            layoutManager = LinearLayoutManager(requireContext())
            // The adapter needs viewModel.client, which is why the view model must be created
            // before this runs.
            adapter = CustomSelectionsAdapter(viewModel.client, listener)
        }
    }

    private fun observeViewModel() {
        // Every observer is tied to viewLifecycleOwner, so updates stop once the view is
        // destroyed. The count text fills the header label.
        viewModel.productsLiveData.observe(
            viewLifecycleOwner,
        ) { items -> showProducts(items) }

        viewModel.productSnapshotLiveData.observe(
            viewLifecycleOwner,
        ) { selected -> showProduct(selected) }

        viewModel.totalPriceLiveData.observe(
            viewLifecycleOwner,
        ) { totalPrice -> showPrice(totalPrice) }

        viewModel.countLiveData.observe(
            viewLifecycleOwner,
        ) { count -> showHeader(count) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This cast requires the application class to be BaseApplication.
        baseApplication = requireContext().applicationContext as BaseApplication
        binding = DataBindingUtil.inflate<FragmentCustomSelectionsBinding>(
            inflater,
            R.layout.fragment_custom_selections,
            container,
            false,
        )

        // A missing argument bundle gives a key of -1.
        val clientKey = arguments?.getLong(CLIENT_KEY_ARG, -1L) ?: -1L
        val selectedProductId = arguments?.getString(SELECTED_PRODUCT_ID)

        val viewModelFactory = CustomSelectionsViewModelFactory(baseApplication, clientKey, selectedProductId)
        // The provider is scoped to this fragment, so the view model survives configuration
        // changes. The factory's values are used only when it is first created.
        val viewModel = ViewModelProvider(this, viewModelFactory)
        this.viewModel = viewModel.get(CustomSelectionsViewModel::class.java)

        // These steps come after the view model is assigned, because all three read it.
        setupRecyclerView()
        setupButtons()
        observeViewModel()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        EventManager.logScreenView(baseApplication, "product_customisation_overview")
        // The data is refreshed on every resume, for example after returning from the options
        // screen.
        viewModel.refresh()
    }

    companion object {
        /**
         * These keys are shared by newInstance and onCreateView, so a change must stay the same in
         * both.
         */
        private const val CLIENT_KEY_ARG = "com.dradavo.instashop.clientKey"
        private const val SELECTED_PRODUCT_ID = "com.dradavo.instashop.CustomSelectionsFragment.selectedProductID"

        fun newInstance(
            clientKey: Long,
            selectedProductID: String?,
        ): CustomSelectionsFragment {
            val args = Bundle()
            args.putLong(CLIENT_KEY_ARG, clientKey)
            args.putString(SELECTED_PRODUCT_ID, selectedProductID)
            val fragment = CustomSelectionsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
