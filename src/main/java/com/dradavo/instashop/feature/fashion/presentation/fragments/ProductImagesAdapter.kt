/*
 * Supplies ViewPager2 with one full-size ImageView page per image. The zoomed flag picks the scale
 * type when a page is created and the URL when it is bound.
 */
package com.dradavo.instashop.feature.fashion.presentation.fragments

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dradavo.instashop.feature.fashion.network.response.ProductImage

/**
 * Pages of a product's images; [zoomed] pages load the original picture instead of the preview.
 */
class ProductImagesAdapter(
    private val images: List<ProductImage>,
    private val zoomed: Boolean,
) : RecyclerView.Adapter<ProductImagesAdapter.ImageHolder>() {

    class ImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder =
        ImageHolder(ImageView(parent.context).apply {
            /**
             * ViewPager2 requires its pages to fill it, hence MATCH_PARENT in both directions.
             */
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            /**
             * Zoomed pages fit the whole picture inside the page, while previews crop to fill it.
             */
            scaleType = if (zoomed) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
        })

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        val image = images[position]
        // The original URL is used only when zoomed and non-empty; otherwise the preview loads, so
        // a zoomed image without an original still shows its preview.
        Glide.with(holder.imageView)
            .load(if (zoomed && image.originalUrl.isNotEmpty()) image.originalUrl else image.imageUrl)
            .into(holder.imageView)
    }

    override fun getItemCount(): Int = images.size
}
