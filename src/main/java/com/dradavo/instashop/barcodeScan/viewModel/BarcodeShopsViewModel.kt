package com.dradavo.instashop.barcodeScan.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.adapters.ShopListItem
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository

/**
 * The shops (of shopIDs) that deliver to the user's place and have the scanned product: Empty while they load, then
 * the rows (Loading clears the status), or Error. When only one shop has it, that shop opens at once (navigation).
 */
class BarcodeShopsViewModel(
    private val repository: SuperStoreAndMarketPlaceRepository,
    private val shopIDs: List<String>?,
    val barcode: String?
) : ViewModel() {

    sealed class ApiStatus {
        object Loading : ApiStatus()
        object Empty : ApiStatus()
        data class Error(val message: String?) : ApiStatus()
    }

    /** A shop to open, under the key it is kept by for the shop screen. */
    data class ClientAction(val client: Client, val key: Long?)

    private val apiStatus = MutableLiveData<ApiStatus?>()
    private val dataItems = MutableLiveData<List<ShopListItem>?>()
    private val navigation = MutableLiveData<ClientAction?>()
    private val favorites = mutableSetOf<String>()
    private var clients: List<Client> = emptyList()

    init {
        loadShops()
    }

    fun getApiStatus(): LiveData<ApiStatus?> = apiStatus
    fun getDataItems(): LiveData<List<ShopListItem>?> = dataItems
    fun getNavigation(): LiveData<ClientAction?> = navigation

    fun clearNavigation() {
        navigation.value = null
    }

    private fun loadShops() {
        apiStatus.value = ApiStatus.Empty
        val app = BaseActivity.APP
        val place = app.selectedLocation?.let { Location(it.latitude, it.longitude) }
        repository.getFastClients(source = BarcodeShopsViewModel::class.java.simpleName, limit = 1000, skip = 0,
            batchIds = shopIDs, locationParams = place) { result ->
            val found = (result as? CategoriesRepository.NetworkResource.Success)?.data?.result?.clients
            when {
                result is CategoriesRepository.NetworkResource.Failure -> apiStatus.value = ApiStatus.Error(result.message)
                found.isNullOrEmpty() -> apiStatus.value = ApiStatus.Error(app.translate("bc_noShopsForProduct"))
                else -> {
                    clients = found
                    publish()
                    apiStatus.value = ApiStatus.Loading
                    if (found.size == 1) navigation.value = ClientAction(found[0], System.currentTimeMillis())
                }
            }
        }
    }

    fun toggleFavorite(client: Client) {
        if (!favorites.remove(client.objectId)) favorites.add(client.objectId)
        publish()
    }

    private fun publish() {
        dataItems.value = clients.map { ShopListItem(it, it.objectId in favorites) }
    }
}

/** Creates BarcodeShopsViewModel with the shops repository, the shops' ids and the scanned barcode. */
class ShopsViewModelFactory(
    private val repository: SuperStoreAndMarketPlaceRepository,
    private val shopIDs: List<String>?,
    private val barcode: String?
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = BarcodeShopsViewModel(repository, shopIDs, barcode) as T
}
