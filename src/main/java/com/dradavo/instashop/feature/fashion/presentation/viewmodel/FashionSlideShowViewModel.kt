/*
 * Keeps a fashion product and its wishlist state in LiveData for the UI. The init block collects
 * the repository's product flow into productLiveData. checkWishlistStatus stores the product and
 * client ids and publishes whether the product is in the wishlist. updateWishlist uses the stored
 * clientId, so checkWishlistStatus should run first. updateWishlist sends an add or remove request
 * on the IO dispatcher and posts each response state.
 */
package com.dradavo.instashop.feature.fashion.presentation.viewmodel

import com.dradavo.instashop.feature.wishlist.data.WishlistRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.dradavo.instashop.feature.fashion.data.FashionRepository
import com.dradavo.instashop.feature.fashion.data.FashionProduct
import com.dradavo.instashop.feature.wishlist.data.WishlistResult
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.Resource
import com.dradavo.instashop.utils.ResultState
import com.dradavo.instashop.feature.wishlist.data.WishlistRepository

class FashionSlideShowViewModel(
    private val androidApplication: Application,
    private val fashionRepository: FashionRepository,
    private val wishlistRepository: WishlistRepository,
    private val loginRepository: LoginRepository,
) : AndroidViewModel(androidApplication) {

    private val mutableProduct = MutableLiveData<FashionProduct>()
    val productLiveData: LiveData<FashionProduct> = mutableProduct

    /**
     * Starting at Loading means observers see loading until the first non-loading id list arrives.
     */
    private val mutableWishState = MutableLiveData<ResultState<Boolean>>(ResultState.Loading)
    val wishStateLiveData: LiveData<ResultState<Boolean>> = mutableWishState

    private val baseApplication = androidApplication as BaseApplication

    /**
     * Both stay empty until checkWishlistStatus runs, so an earlier updateWishlist sends an empty
     * clientId.
     */
    private var productId = ""
    private var clientId = ""

    init {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed
            // here, unlike the postValue calls in updateWishlist.
            fashionRepository.productFlow().collectLatest { mutableProduct.value = it }
        }
    }

    fun checkWishlistStatus(productId: String, clientId: String) {
        this.productId = productId
        this.clientId = clientId
        viewModelScope.launch {
            // Each call starts another collector without cancelling older ones, and all of them
            // read the shared productId field, so every one compares against the latest id.
            wishlistRepository.wishlistIds().collectLatest { result ->
                if (result is Resource.Loading) return@collectLatest
                // A null id list counts as not wishlisted, so it publishes Success(false).
                val ids = result.data
                // Compares against the product id current at collection time
                val isWishListed = ids?.any { it == this@FashionSlideShowViewModel.productId } ?: false
                mutableWishState.value = ResultState.Success(isWishListed)
            }
        }
    }

    fun updateWishlist(productId: String, isWishListed: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // With no loaded user, the request goes out with an empty userId.
            val userId = loginRepository.loadUser()?.objectId ?: ""
            val request = WishlistRequest(productId, clientId = clientId, systemInfo = baseApplication.systemInfo)
            // isWishListed is the current state: false means add, true means remove.
            val flow: Flow<Resource<WishlistResult>> = if (!isWishListed)
                wishlistRepository.addToWishlist(baseApplication, userId, request)
            else
                wishlistRepository.removeFromWishlist(baseApplication, userId, request)
            flow.collect { resource ->
                when (resource) {
                    is Resource.Loading -> mutableWishState.postValue(ResultState.Empty)
                    is Resource.Error -> mutableWishState.postValue(resource.message?.let { ResultState.Error(it) })
                    is Resource.Success -> {
                        // A null payload skips only this emission, and collection continues.
                        val result = resource.data ?: return@collect
                        // Only an explicit failure flag shows the generic error
                        if (result.data?.success == false) {
                            mutableWishState.postValue(ResultState.Error(
                                baseApplication.getTransForThisKey("generic_exception_error_key")
                            ))
                        } else {
                            // A success flag of true or null is treated as success, so the local
                            // copy follows the server change.
                            if (!isWishListed) wishlistRepository.addLocally(productId)
                            else wishlistRepository.removeLocally(productId)
                        }
                    }
                }
            }
        }
    }

    fun getBaseApplication(): BaseApplication = baseApplication
}
