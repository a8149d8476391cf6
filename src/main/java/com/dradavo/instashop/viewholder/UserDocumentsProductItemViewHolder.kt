/*
 * Shows one product tile, with its title and image, in a horizontal product strip. bind stores the
 * product and starts a Glide load into a single target owned by the holder. When the drawable
 * arrives, the target shows it, with a crossfade where possible. It then picks the scale type from
 * the stored product's URL, the application's zoom mode and, for some images, the bitmap's corner
 * pixels.
 */
package com.dradavo.instashop.viewholder

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ListItemUserDocumentProductItemBinding
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import java.util.Locale

class UserDocumentsProductItemViewHolder private constructor(private val binding:ListItemUserDocumentProductItemBinding): RecyclerView.ViewHolder(binding.root) {

    /**
     * Read back when the image arrives, so the scale decision uses whichever product was bound
     * last.
     */
    private var product: CategoryDataProduct? = null

    /**
     * With one target per holder, a new request or clear replaces this row's previous load.
     */
    private var imageTarget: CustomTarget<Drawable> = object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            val listener = DrawableImageViewTarget(binding.productImage)
            // If the transition is null or does not handle the drawable, transitionHandled is not
            // true, so the drawable is set directly.
            val transitionHandled = transition?.transition(resource, listener)

            if(transitionHandled != true){
                binding.productImage.setImageDrawable(resource)
            }

            updateScaleType(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            //Nothing implemented here
        }
    }

    fun bind(context: Context, product:CategoryDataProduct){
        this.product = product
        binding.productName.text = product.title
        loadImage(context, product)
    }

    private fun loadImage(context: Context, product:CategoryDataProduct){
        val url = product.imageUrl
        // Cleared first, so a recycled row does not keep the previous product's picture while the
        // new one loads.
        binding.productImage.setImageDrawable(null)

        if(url.isNullOrEmpty()){
            // Cancels any load still aimed at the shared target, so it cannot land after the
            // placeholder background is set.
            Glide.with(itemView.context.applicationContext).clear(imageTarget)
            binding.productImage.background = ContextCompat.getDrawable(context, R.drawable.basicloader)
        }else{
            val application = itemView.context.applicationContext as BaseApplication
            val glideOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).error(R.drawable.basicloader)
            Glide.with(application)
                .asDrawable()
                .apply(glideOptions)
                .apply {
                    transition(DrawableTransitionOptions.withCrossFade())
                    load(product.imageUrl)
                    into(imageTarget)
                }
        }
    }

    /**
     * The drawable must be a BitmapDrawable, or the cast throws. The method samples the four
     * points 2 px in from each corner and counts those whose colour int is greater than the
     * threshold; it returns true when fewer than two corners pass.
     */
    private fun isDarkBackground(drawable: Drawable): Boolean {
        val bitmap = (drawable as BitmapDrawable).bitmap
        val whiteValue = "-724000".toInt()
        var whiteCorners = 0
        if (bitmap.getPixel(2, 2) > whiteValue) {
            whiteCorners++
        }
        if (bitmap.getPixel(2, bitmap.height - 2) > whiteValue) {
            whiteCorners++
        }
        if (bitmap.getPixel(bitmap.width - 2, 2) > whiteValue) {
            whiteCorners++
        }
        if (bitmap.getPixel(bitmap.width - 2, bitmap.height - 2) > whiteValue) {
            whiteCorners++
        }

        return whiteCorners < 2
    }

    private fun updateScaleType(drawable: Drawable){
        product?.let {
            if(it.imageUrl != null){
                val application = binding.root.context.applicationContext as BaseApplication
                val url = it.imageUrl!!.lowercase(Locale.US)
                val isPngImage = url.endsWith(".png") || url.endsWith(".gif")
                var zoomMode = application.getImageZoomMode(it)
                // The corner test runs only for a URL that is not PNG or GIF, with zoom mode -1
                // and a user who is logged in. For example, "X.JPG" lowercases to "x.jpg", and a
                // true test result sets mode 0, giving CENTER_CROP. Any PNG or GIF, or any mode
                // other than 0, fits the whole image.
                if (!isPngImage && zoomMode == -1 && application.isUserLoggedIn) {
                    zoomMode = if (isDarkBackground(drawable)) 0 else 1
                }

                if(isPngImage || zoomMode != 0){
                    binding.productImage.scaleType = ImageView.ScaleType.FIT_CENTER
                }else{
                    binding.productImage.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }
        }
    }

    companion object {

        fun create(parent: ViewGroup): UserDocumentsProductItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ListItemUserDocumentProductItemBinding.inflate(layoutInflater, parent, false)

            return UserDocumentsProductItemViewHolder(binding)
        }
    }

}
