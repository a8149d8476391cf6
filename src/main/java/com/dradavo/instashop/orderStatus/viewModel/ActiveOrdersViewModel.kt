/*
 * Holds state for an active-orders screen: a translated title and a loading flag, both exposed
 * read-only as LiveData. It also fetches active orders from OrdersRepository and reports the
 * outcome through a callback the caller passes in. The title is filled at construction and can be
 * read again later with refreshTitle.
 */
package com.dradavo.instashop.orderStatus.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.pojo_models.OrdersDataResult
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.OrdersRepository

class ActiveOrdersViewModel(application: Application): AndroidViewModel(application) {

    private val ordersRepository = OrdersRepository(application)
    private val application = application
    private val loading = MutableLiveData<Boolean>()
    private val title = MutableLiveData<String>()

    init {
        // Uses value, not postValue, so the title is already set before any observer attaches. The
        // cast requires the Application to be a BaseApplication.
        title.value = (application as BaseApplication).getTransForThisKey("active_orders_view_title")
    }

    fun showLoading() {
        // postValue allows this to be called off the main thread; observers receive true on a
        // later main-thread pass.
        loading.postValue(true)
    }

    fun getActiveOrders(orderId: String?, callback: (CategoriesRepository.NetworkResource<OrdersDataResult>) -> Unit) {
        // The class name is passed to the repository as the request tag.
        val tag = ActiveOrdersViewModel::class.java.name
        // Only Failure and Success reach the callback. Any other NetworkResource variant falls
        // into the empty else branch, so the caller hears nothing for it.
        ordersRepository.getActiveOrders(orderId, tag) {res ->
            when(res) {
                is CategoriesRepository.NetworkResource.Failure -> {
                    callback(CategoriesRepository.NetworkResource.Failure("Error: ${res.message}}"))
                }
                is CategoriesRepository.NetworkResource.Success -> {
                    callback(CategoriesRepository.NetworkResource.Success(res.data))
                }
                else -> {}
            }
        }
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    fun getTitle(): LiveData<String> {
        return title
    }

    fun refreshTitle() {
        // Unlike init, this uses postValue, so it may run on any thread and the new title arrives
        // asynchronously.
        title.postValue((application as BaseApplication).getTransForThisKey("active_orders_view_title"))
    }

}
