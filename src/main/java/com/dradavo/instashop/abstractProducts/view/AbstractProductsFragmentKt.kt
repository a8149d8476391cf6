package com.dradavo.instashop.abstractProducts.view

import com.dradavo.instashop.databinding.FragmentProductsBinding

// The fragment_products views under the names the subclasses of AbstractProductsFragment use
val FragmentProductsBinding.productList get() = recyclerView
val FragmentProductsBinding.progressBar get() = secondFrame
val FragmentProductsBinding.suggestionList get() = textView
val FragmentProductsBinding.emptyContainer get() = linearLayout
val FragmentProductsBinding.emptyImage get() = imageView
val FragmentProductsBinding.emptyText get() = firstTextView
val FragmentProductsBinding.messageText get() = secondTextView
val FragmentProductsBinding.actionButton get() = thirdTextView
val FragmentProductsBinding.cartButtonLayout get() = firstFrame
val FragmentProductsBinding.cartButton get() = button

// The fragment's shop key and flower order read as properties
val AbstractProductsFragment.clientKey get() = getClientKey()
val AbstractProductsFragment.flowerOrder get() = getFlowerOrder()
