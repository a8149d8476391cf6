/*
 * Callbacks through which ImpulseProductViewHolder hands product taps, long presses, binds and
 * age-check requests to its owner; requestAgeConfirmation receives a listener whose onAgeConfirmed
 * resumes the deferred add.
 */
package com.dradavo.instashop.viewholder

import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.subCategories.AgeConfirmationListener

interface ImpulseProductViewHolderListener {
    fun onCustomOptionsRequested(product: CategoryDataProduct?)
    fun onAddToCartRequested(product: CategoryDataProduct)
    fun onProductLongClick(product: CategoryDataProduct)
    fun onProductBound(product: CategoryDataProduct)
    fun requestAgeConfirmation(listener: AgeConfirmationListener)
}
