/*
 * Loads product availability for a search query and filters through DeepLinksRepository and
 * spreads the result over several LiveData streams that the UI observes. Callers set searchQuery
 * and filters, then call loadData. The status goes to LOADING, then to LOADED or LOADING_FAILED. A
 * result that reports no success feeds suggestions. Otherwise the product goes to categoryProduct,
 * and then either the client list (with a vendor-list tracking event) or the substitutes list is
 * published. Product and substitute data are also handed to BaseApplication.onHistoryLoaded as
 * JSON arrays.
 */
package com.dradavo.instashop.deepLink.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.SharedPreferenceWrapper
import com.dradavo.instashop.adapters.DataItem
import com.dradavo.instashop.models.kotlin_models.helpers.ProductAvailabilityResult
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.DeepLinksRepository
import com.dradavo.instashop.utils.AdjustEventObject
import com.dradavo.instashop.utils.BaseUtils

class DeepLinkShopsMarketPlaceViewModel(application: Application) : AndroidViewModel(application) {

    private val _categoryProduct = MutableLiveData<CategoryDataProduct>()
    private val _categoryProducts = MutableLiveData<List<CategoryDataProduct>>()

    private val _apiStatus = MutableLiveData<APIStatus>()

    private val _clients = MutableLiveData<List<DataItem.ClientItem>>()

    private val _suggestions = MutableLiveData<List<String>>()

    /**
     * Read by loadData when the request is made, so set both before calling it; either may be
     * null.
     */
    var searchQuery: String? = null
    var filters: List<String>?= null

    private val repository: DeepLinksRepository

    val clients: LiveData<List<DataItem.ClientItem>>
        get() = _clients

    val categoryProduct: LiveData<CategoryDataProduct>
        get() = _categoryProduct

    val categoryProducts: LiveData<List<CategoryDataProduct>>
        get() = _categoryProducts

    val suggestions: LiveData<List<String>>
        get() = _suggestions

    val apiStatus: LiveData<APIStatus>
        get() = _apiStatus

    init {
        SharedPreferenceWrapper.getInstance(application)
        (application as BaseApplication)
        repository = DeepLinksRepository(application)
    }

    fun loadData(){

        // Set before the request so observers can show progress while it runs.
        _apiStatus.postValue(APIStatus.LOADING)

        // Any result other than Failure or Success leaves the status at LOADING.
        repository.getProductAvailability(searchQuery,filters) { networkResult: CategoriesRepository.NetworkResource<ProductAvailabilityResult> ->
            when (networkResult) {
                is CategoriesRepository.NetworkResource.Failure -> {
                    _apiStatus.value = APIStatus.LOADING_FAILED

                }
                is CategoriesRepository.NetworkResource.Success -> {
                    _apiStatus.value = APIStatus.LOADED


                    val results = networkResult.data

                    // Only an explicit false counts as no success; a null result or null flag
                    // falls through to the product branch.
                    if (results?.success == false){
                        _suggestions.postValue(results?.messages)

                    }else{

                        // If conversion yields null, the history callback is skipped but the
                        // product is still posted below.
                        val parsedJsonArray = BaseUtils.toJsonArray(results?.product)
                        if (parsedJsonArray != null) {
                            (getApplication<Application>() as BaseApplication).onHistoryLoaded(parsedJsonArray)
                        }

                        _categoryProduct.postValue(results?.product)


                        // With no clients, only substitutes are considered; if those are also
                        // empty, neither list is posted, so observers keep their earlier values.
                        if (results?.clientsObj.isNullOrEmpty()){


                            if (!results?.substitutes.isNullOrEmpty()){

                                val parsedSubstitutesJsonArray = BaseUtils.toJsonArray(results?.substitutes)
                                if (parsedSubstitutesJsonArray != null) {
                                    (getApplication<Application>() as BaseApplication).onHistoryLoaded(parsedSubstitutesJsonArray)
                                }

                                _categoryProducts.postValue(results?.substitutes)
                            }

                        }else{
                            // Each client is wrapped in a ClientItem in the same order, ready for
                            // the client list.
                            val tempClients = arrayListOf<DataItem.ClientItem>()

                            results?.clientsObj?.onEach {
                                tempClients.add(DataItem.ClientItem(it))
                            }

                            _clients.postValue(tempClients)

                            // Receives the raw client objects, not the wrapped items.
                            AdjustEventObject.trackVendorListView(getApplication(),results?.clientsObj,null)
                        }

                    }
                }
                else -> {}
            }
        }
    }



}
