package com.dradavo.instashop.personalData.viewModel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.personalData.model.PersonalDataHistoryResponse
import com.dradavo.instashop.personalData.model.PersonalDataInfo
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.ApiUtils
import com.dradavo.instashop.utils.EventManager
import com.dradavo.instashop.utils.UiResource
import com.dradavo.instashop.utils.UserService
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call

/**
 * Pages through the user's personal data history (pageSize entries a page), loads the details of
 * one entry and sends edits of the personal data. isLoading starts at true so the screen loads the
 * first page when it starts observing; an accepted edit sets it again to reload.
 */
class PersonalDataViewModel(application: Application) : AndroidViewModel(application) {

    val pageSize = 20
    var currentPage = 1
        private set
    var editing = false
        private set
    private var skip = 0
    private var loading = false
    private var more = false
    private var pendingId: String? = null

    private val _pageState = MutableLiveData<UiResource<PersonalDataHistoryResponse>>()
    val pageState: LiveData<UiResource<PersonalDataHistoryResponse>> = _pageState
    private val _isLoading = MutableLiveData<Boolean?>(true)
    val isLoading: LiveData<Boolean?> = _isLoading
    private val _infoState = MutableLiveData<UiResource<PersonalDataInfo>>()
    val infoState: LiveData<UiResource<PersonalDataInfo>> = _infoState
    private val _editState = MutableLiveData<UiResource<JsonElement>>()
    val editState: LiveData<UiResource<JsonElement>> = _editState

    fun hasMore() = more

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun setEditing(editing: Boolean) {
        this.editing = editing
    }

    fun resetPaging() {
        currentPage = 1
        skip = 0
        more = false
    }

    /** Asks for the page after the shown ones; ignored while a page loads or for a page asked already. */
    fun onScrolled(page: Int, size: Int) {
        if (loading || page <= currentPage) return
        currentPage = page
        skip = size
        loading = true
        loadHistory()
    }

    fun loadHistory() {
        val parameters = JsonObject().apply {
            addProperty("page", currentPage)
            addProperty("limit", pageSize)
            addProperty("skip", skip)
        }
        request(_pageState, { token, body -> getPersonalDataHistory(token, body) }, parameters) {
            Gson().fromJson(it, PersonalDataHistoryResponse::class.java).also { response -> more = response.data?.hasMore == true }
        }
    }

    /** Loads the details of one entry; a second tap is ignored until clearPending(). */
    fun openItem(context: Context, id: String?, type: String?) {
        if (pendingId != null) return
        pendingId = id
        EventManager.logScreenView(context.applicationContext as Application, "personal_data_$type")
        val parameters = JsonObject().apply {
            addProperty("id", id)
            addProperty("type", type)
        }
        request(_infoState, { token, body -> getPersonalDataInfo(token, body) }, parameters) {
            Gson().fromJson(it, PersonalDataInfo::class.java)
        }
    }

    fun clearPending() {
        pendingId = null
    }

    fun openLink(link: String) {
        getApplication<Application>().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Sends the edited fields; once accepted the history reloads from the first page. */
    fun editPersonalData(firstName: String, lastName: String, email: String) {
        val parameters = JsonObject().apply {
            addProperty("firstName", firstName)
            addProperty("lastName", lastName)
            addProperty("email", email)
        }
        request(_editState, { token, body -> editPersonalData(token, body) }, parameters) {
            it.also { _isLoading.postValue(true) }
        }
    }

    /** Posts Loading, then Success with the parsed "result" of the call, or Error with the server's message. */
    private fun <T> request(
        state: MutableLiveData<UiResource<T>>,
        call: UserService.(String?, JsonObject) -> Call<JsonElement>,
        parameters: JsonObject,
        parse: (JsonElement) -> T
    ) {
        val app = getApplication<BaseApplication>()
        state.value = UiResource.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val token = LoginRepository(app).loadUserSessionToken()?.remoteSessionToken
                val response = ApiUtils.getUserService(app).call(token, parameters).execute()
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    val error = response.errorBody()?.string()?.let { JsonParser.parseString(it).asJsonObject.get("error")?.asString }
                    throw IllegalStateException(error ?: response.message())
                }
                state.postValue(UiResource.Success(parse(body.asJsonObject.get("result") ?: body)))
            } catch (e: Exception) {
                loading = false
                pendingId = null
                state.postValue(UiResource.Error(e.message))
            }
        }
    }
}
