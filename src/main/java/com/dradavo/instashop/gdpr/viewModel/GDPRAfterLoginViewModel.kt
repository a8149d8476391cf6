/*
 * Records a user's GDPR consent choice after login. One call sends the choice to the server, and
 * on success copies it into the locally stored user's preferences JSON. The observable status
 * moves from Empty to Loading, then to Failure carrying the server message, or to Success(true).
 */
package com.dradavo.instashop.gdpr.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.extensions.parseJsonObject
import com.dradavo.instashop.repositories.CategoriesRepository.NetworkResource
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.DataStateEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GDPRAfterLoginViewModel (application: Application): AndroidViewModel(application) {
    private val app = getApplication<BaseApplication>()

    /**
     * Starts as Empty, so observers see no outcome before the first call.
     */
    private val mutableStatus: MutableLiveData<DataStateEvents<Boolean>> = MutableLiveData(
        DataStateEvents.Empty)
    val status: LiveData<DataStateEvents<Boolean>> = mutableStatus

    fun updateUserPreferences(
        consent: Boolean
    ) {
        // Set on the calling thread before the IO coroutine starts, so observers see Loading at
        // once.
        mutableStatus.value = DataStateEvents.Loading
        viewModelScope.launch(Dispatchers.IO) {
            LoginRepository(app).changeUserNotificationPreferences(
                null,
                consent,
                "changeUserNotificationPreference",
                callback = {
                    when(it) {
                        is NetworkResource.Failure -> {
                            // Both failure kinds map to the same Failure and fall back to "Error"
                            // when the message is null.
                            mutableStatus.value = DataStateEvents.Failure(it.message ?: "Error")
                        }
                        is NetworkResource.FailureWithCode -> {
                            mutableStatus.value = DataStateEvents.Failure(it.message ?: "Error")
                        }
                        is NetworkResource.Success -> {
                            val asset = LoginRepository(app).loadUser()
                            if(asset != null) {
                                // When preferences are null, a fresh empty object is used. Other
                                // stored keys are kept alongside the consent keys.
                                val userObject = asset.preferences?.parseJsonObject() ?: JsonObject()
                                // One consent value drives both flags, so false writes
                                // gdprPushConsent=false and gdprEmailConsent=false.
                                userObject.addProperty("gdprPushConsent", consent)
                                userObject.addProperty("gdprEmailConsent", consent)
                                asset.preferences = userObject.toString()
                                // The updated user is saved before Success is posted.
                                LoginRepository(app).saveUser(asset)

                                mutableStatus.value = DataStateEvents.Success(true)
                            }

                        }
                    }
                }
            )
        }
    }
}
