/*
 * Holds the personal-details form state. On creation it reads a saved phone number, prefix and
 * suffix from user preferences, and the email and full name from the stored user. It then fills in
 * a missing prefix or suffix and publishes each field through LiveData. The setters change only
 * the private fields, so new values reach the LiveData only on the next refresh. saveUserInfo
 * stores the email and name, then raises save-success and finish events, which the screen resets
 * with the clear methods after handling them.
 */
package com.dradavo.instashop.personalDetails.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.repositories.LoginRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PersonalDetailsViewModel(application: Application) : AndroidViewModel(application) {

    private var phoneNumber: String? = null
    private var prefix: String? = null
    private var suffix: String? = null
    private var email: String? = null
    private var username: String? = null

    /**
     * The given Application must be a BaseApplication, or construction fails with a
     * ClassCastException.
     */
    private val application: BaseApplication = application as BaseApplication
    private val loginRepository = LoginRepository(this.application)

    private val _titleLiveData = MutableLiveData<String?>()
    val titleLiveData: LiveData<String?> get() = _titleLiveData

    private val _usernameLiveData = MutableLiveData<String?>()
    val usernameLiveData: LiveData<String?> get() = _usernameLiveData

    private val _suffixLiveData = MutableLiveData<String?>()
    val suffixLiveData: LiveData<String?> get() = _suffixLiveData

    private val _emailLiveData = MutableLiveData<String?>()
    val emailLiveData: LiveData<String?> get() = _emailLiveData

    private val _prefixLiveData = MutableLiveData<String?>()
    val prefixLiveData: LiveData<String?> get() = _prefixLiveData

    private val _saveSuccessLiveData = MutableLiveData<Boolean?>()
    val saveSuccessLiveData: LiveData<Boolean?> get() = _saveSuccessLiveData

    private val _loadingLiveData = MutableLiveData<Boolean?>()
    val loadingLiveData: LiveData<Boolean?> get() = _loadingLiveData

    private val _finishLiveData = MutableLiveData<Boolean?>()
    val finishLiveData: LiveData<Boolean?> get() = _finishLiveData


    /**
     * The title is set before loading, and loading ends in refreshFields, so every field LiveData
     * has a value once the view model exists.
     */
    init {
        _titleLiveData.value = this.application.translate("user_account_personal_details_title")
        loadSavedPhoneNumber()
    }

    /**
     * Resets a one-shot event to null so that an observer which re-attaches does not act on it
     * again.
     */
    fun clearFinishEvent() {
        _finishLiveData.value = null
    }

    fun clearSaveSuccess() {
        _saveSuccessLiveData.value = null
    }

    fun clearLoading() {
        _loadingLiveData.value = null
    }

    private fun refreshFields() {
        // When login should be shown, no part of the number is derived, but the current fields are
        // still published below.
        if (!application.shouldShowLogin()) {
            // Derive the missing part of the phone number from the full number
            if (this.prefix.isNullOrEmpty() && !this.suffix.isNullOrEmpty()){
                // Example: number "4412345" with suffix "12345" gives prefix "44"; if the suffix
                // does not occur in the number, substringBefore returns the whole number.
                this.prefix = this.phoneNumber?.substringBefore(this.suffix.toString())
            } else if (this.suffix.isNullOrEmpty() && !this.prefix.isNullOrEmpty()){
                this.suffix = this.phoneNumber?.substringAfter(this.prefix.toString())
            } else if (this.prefix.isNullOrEmpty() && this.suffix.isNullOrEmpty()) {
                // With neither part known, the whole number is shown as the suffix and the prefix
                // stays empty.
                this.suffix = this.phoneNumber
            }
        }

        _usernameLiveData.value = this.username
        _emailLiveData.value = this.email
        _suffixLiveData.value = this.suffix
        _prefixLiveData.value = this.prefix
    }


    private fun loadSavedPhoneNumber() {
        val prefs: JsonObject? = loginRepository.getUserPreferences()

        // Prefix and suffix are read only when a phoneNumber key exists; a missing key yields
        // null.
        if (prefs?.has("phoneNumber") == true) {
            this.phoneNumber = prefs.get("phoneNumber")?.asString
            this.prefix = prefs.get("prefix")?.asString
            this.suffix = prefs.get("suffix")?.asString
        }

        loadUserDetails()
    }

    fun saveUserInfo() {
        _loadingLiveData.value = true

        this.email?.let {
            loginRepository.saveEmail(it, this.javaClass.simpleName)
        }
        this.username?.let {
            loginRepository.saveFullName(it, this.javaClass.simpleName)
        }

        // finishLiveData is set at once while postValue delivers later, so finish observers see
        // their value before save-success is dispatched.
        viewModelScope.launch {
            delay(200)

            _saveSuccessLiveData.postValue(true)
            _finishLiveData.value = true
        }
    }

    fun setPhoneNumber(phoneNumber: String?) {
        this.phoneNumber = phoneNumber
    }


    fun setPrefix(prefix: String?) {
        this.prefix = prefix
    }

    fun setSuffix(suffix: String?) {
        this.suffix = suffix
    }

    fun setEmail(email: String) {
        this.email = email.trimStart().trimEnd()
    }


    fun loadUserDetails() {
        val email = this.loginRepository.loadUser()?.unverifiedEmail
        val username = this.loginRepository.loadUser()?.fullName

        email?.let {
            setEmail(it)
        }
        username?.let {
            setUsername(it)
        }

        refreshFields()
    }

    fun setUsername(username: String) {
        this.username = username.trimStart().trimEnd()
    }

}
