/*
 * Backs a GDPR screen. On creation it loads the notes text from the network and the stored user,
 * and exposes each as observable state. Push and email consent are read from the user's
 * preferences JSON each time a user is posted. Account deletion and consent changes go through
 * repository callbacks, which post Loading, Failure or Success events. After a successful consent
 * change the stored user's preferences JSON is rewritten and saved, and after a failed one the
 * stored user is reloaded. Every call builds a new LoginRepository from the application.
 */
package com.dradavo.instashop.gdpr.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.database.entry.UserEntry
import com.dradavo.instashop.extensions.parseJsonObject
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.DataStateEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class GDPRViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The application must be a BaseApplication, or building this view model throws a
     * ClassCastException.
     */
    private val app = (application as BaseApplication)

    /**
     * Starts as Empty so observers see a defined state before any request runs.
     */
    private val _notes = MutableLiveData<DataStateEvents<String>>(DataStateEvents.Empty)
    val notes: LiveData<DataStateEvents<String>> = _notes

    private val _deleteStatus = MutableLiveData<DataStateEvents<String>>(DataStateEvents.Empty)
    val deleteStatus: LiveData<DataStateEvents<String>> = _deleteStatus

    //NOTES: Prefstate is used as boolean for status of update
    private val _prefState = MutableLiveData<DataStateEvents<Boolean>>(DataStateEvents.Empty)
    val prefState: LiveData<DataStateEvents<Boolean>> = _prefState

    /**
     * Has no initial value, so pushConsent and emailConsent emit nothing until a stored user is
     * posted, and never emit if none is found.
     */
    private val _user = MutableLiveData<UserEntry>()

    /**
     * Recomputed from the preferences JSON on every post to _user.
     */
    val pushConsent: LiveData<Boolean> = _user.map {
        parsePushConsent(it)
    }

    val emailConsent: LiveData<Boolean> = _user.map {
        parseEmailConsent(it)
    }

    init {
        Timber.tag("GDPRViewModel").i("INITTTTTTTTTT")
        //Fetch notes
        fetchGDPRNotes()
        //Fetch user prefs
        fetchUserPreferences()
    }

    /**
     * Loading is posted before the coroutine starts, so observers see it at once. Every update
     * uses postValue because the callbacks may run off the main thread.
     */
    private fun fetchGDPRNotes() {
        _notes.postValue(DataStateEvents.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            LoginRepository(app).fetchGdprHtml(traceSource = "fetchGDPRNotes"){ result ->
                when(result){
                    is CategoriesRepository.NetworkResource.Failure -> {
                        _notes.postValue(DataStateEvents.Failure(result.message ?: "Error"))
                    }
                    is CategoriesRepository.NetworkResource.FailureWithCode -> {
                        _notes.postValue(DataStateEvents.Failure(result.message ?: "Error"))
                    }
                    is CategoriesRepository.NetworkResource.Success -> {
                        val data: String? = result.data?.result?.gdprTranslation
                        // An empty translation counts as a failure, so a gdprTranslation of ""
                        // posts Failure("Error"), the same as null.
                        if(data.isNullOrEmpty())
                            _notes.postValue(DataStateEvents.Failure("Error"))
                        else
                            _notes.postValue(DataStateEvents.Success(data))
                    }
                }
            }
        }
    }

    /**
     * A null user leaves _user unchanged, so the consent values keep whatever they last emitted.
     */
    private fun fetchUserPreferences() {
        viewModelScope.launch(Dispatchers.IO) {
            val user = LoginRepository(app).loadUser()
            if (user != null) {
                _user.postValue(user)
            }
        }
    }

    private fun parseEmailConsent(user: UserEntry): Boolean {
        // A missing, null or unparseable preferences, or a missing key, reads as false.
        return user.preferences?.parseJsonObject()?.get("gdprEmailConsent")?.asBoolean ?: false
    }

    private fun parsePushConsent(user: UserEntry): Boolean {
        // Follows the same rule as email consent: anything missing or unreadable gives false.
        return user.preferences?.parseJsonObject()?.get("gdprPushConsent")?.asBoolean ?: false
    }

    /**
     * No Loading event is posted first; deleteStatus changes only when the callback delivers its
     * result.
     */
    fun deleteUserAccountPermanently() {
        viewModelScope.launch(Dispatchers.IO) {
            LoginRepository(app).deleteUserAccount(traceSource = "deleteAccount"){ result ->
                when(result){
                    is CategoriesRepository.NetworkResource.Failure -> {
                        _deleteStatus.postValue(DataStateEvents.Failure(result.message ?: "Error"))
                    }
                    is CategoriesRepository.NetworkResource.FailureWithCode -> {
                        _deleteStatus.postValue(DataStateEvents.Failure(result.message ?: "Error"))
                    }
                    is CategoriesRepository.NetworkResource.Success -> {
                        _deleteStatus.postValue(DataStateEvents.Success("Error"))
                    }
                }
            }
        }
    }

    /**
     * The caller sees Loading, then either Failure or Success(true) once the callback returns.
     */
    fun updateUserPreferences(prefName: PrefName, value: Boolean) {
        _prefState.postValue(DataStateEvents.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            LoginRepository(app).changeUserNotificationPreferences(
                prefName = prefName,
                consent = value,
                traceSource = "changeUserNotificationPreference") {
                when(it){
                    is CategoriesRepository.NetworkResource.Failure -> {
                        _prefState.postValue(DataStateEvents.Failure(it.message ?: "Error"))
                        // Re-posts the stored user, so pushConsent and emailConsent emit the saved
                        // values again.
                        fetchUserPreferences()
                    }
                    is CategoriesRepository.NetworkResource.FailureWithCode -> {
                        _prefState.postValue(DataStateEvents.Failure(it.message ?: "Error"))
                        fetchUserPreferences()
                    }
                    is CategoriesRepository.NetworkResource.Success -> {
                        // The user is read again from storage here rather than taken from _user,
                        // so the edit starts from the saved record.
                        val user = LoginRepository(app).loadUser()
                        if(user != null){
                            // A missing or unparseable preferences starts from an empty object, so only
                            // the changed key is written and nothing else survives from before.
                            val json = user.preferences?.parseJsonObject() ?: JsonObject()
                            // Only the chosen key is set and other keys are kept. For example,
                            // {"gdprEmailConsent":true} with PUSH_CONSENT and false becomes
                            // {"gdprEmailConsent":true,"gdprPushConsent":false}.
                            when(prefName){
                                PrefName.PUSH_CONSENT -> {
                                    json.addProperty("gdprPushConsent", value)
                                }
                                PrefName.EMAIL_CONSENT -> {
                                    json.addProperty("gdprEmailConsent", value)
                                }
                            }
                            // Consent keys live inside the JSON string held by preferences, so the whole
                            // object is serialised back through the preferences setter.
                            user.preferences = json.toString()
                            // The saved user is not posted to _user, so the consent values do not
                            // re-emit from this path.
                            LoginRepository(app).saveUser(
                                user = user
                            )
                        }
                        // Success is posted even when no stored user was found and nothing was
                        // saved locally.
                        _prefState.postValue(DataStateEvents.Success(true))
                    }
                }
            }
        }
    }
}
