/*
 * Glide loaders for image views, each building RequestOptions with automatic disk caching and a
 * scaling transform before loading into the receiver. The two AppCompatImageView variants load the
 * URL when it is non-empty, otherwise the resource id, with a cross-fade. loadImageScaled takes
 * only a resource and uses no transition.
 */
@file:JvmName("ImageExtensionsKt")

package com.dradavo.instashop.extensions

import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

fun AppCompatImageView.loadImageInside(resource: Int? = -1, imageUrl: String? = "") {
    val options = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .fitCenter()
        .centerInside()

    // A null or empty URL, the default, selects the resource id, which itself defaults to -1.
    if (imageUrl != null && imageUrl.isNotEmpty()) {
        Glide.with(this@loadImageInside)
            .load(imageUrl)
            .apply(options)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(this)
    } else {
        Glide.with(this@loadImageInside)
            .load(resource)
            .apply(options)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(this)
    }
}

/**
 * Makes the same URL-or-resource choice as loadImageInside but applies a cropping transform
 * instead of fit-center.
 */
fun AppCompatImageView.loadImageCropped(resource: Int? = -1, imageUrl: String? = "") {
    val options = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .centerInside()
        .centerCrop()

    if (imageUrl != null && imageUrl.isNotEmpty()) {
        Glide.with(this@loadImageCropped)
            .load(imageUrl)
            .apply(options)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(this)
    } else {
        Glide.with(this@loadImageCropped)
            .load(resource)
            .apply(options)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(this)
    }
}

/** Shows the resource id scaled to fit the view. */
fun android.widget.ImageView.loadImageScaled(resource: Int? = -1) {
    Glide.with(this@loadImageScaled)
        .load(resource)
        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).fitCenter())
        .into(this)
}
