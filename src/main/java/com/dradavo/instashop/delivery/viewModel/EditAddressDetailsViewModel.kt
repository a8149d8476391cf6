/*
 * Holds the state and logic for a screen that adds or edits one delivery address. The init block
 * fills the title, edit mode, address fields and contact values from the given DeliveryDetails,
 * the app-wide location, the stored installation and shared preferences. The public setters then
 * collect user input into private fields. saveAddress turns those fields into
 * DeliveryDetailsParameters, updates app-wide and installation location state, and sends the
 * parameters through DeliveryDetailsRepository: updateDetails for a new address and
 * updateDeliveryDetails for an edit. Results arrive in callbacks that set LiveData values, which
 * the UI reads through the getters and resets with the clear methods.
 */
package com.dradavo.instashop.delivery.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.appboy.Appboy
import com.appboy.models.outgoing.AppboyProperties
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.SharedPreferenceWrapper
import com.dradavo.instashop.delivery.adapter.DataItem
import com.dradavo.instashop.delivery.data.addressNicknameItemModel
import com.dradavo.instashop.extensions.isValidEmailInput
import com.dradavo.instashop.models.kotlin_models.helpers.DeliveryDetailsParameters
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.DeliveryDetailsRepository
import com.dradavo.instashop.repositories.LoginRepository

/**
 * The three Boolean? flags are compared with == true, == false or != false, so null matches none
 * of the explicit cases. For example, a null isNewAddress gets the edit title and editMode false
 * in init, yet saveAddress still saves it as a new address.
 */
class EditAddressDetailsViewModel(application: Application,currentDeliveryDetails: DeliveryDetails?,isNewAddress: Boolean?,isFirstAddress: Boolean?,private val isForceToThis: Boolean?) : AndroidViewModel(application) {
    private var deliveryDetails: DeliveryDetails? = currentDeliveryDetails
    private val isNewAddress: Boolean? = isNewAddress
    private val isFirstAddress: Boolean? = isFirstAddress
    /**
     * The cast throws ClassCastException if the Application is not a BaseApplication.
     */
    private val baseApplication: BaseApplication = application as BaseApplication

    private var loginRepository: LoginRepository = LoginRepository(baseApplication)
    private var deliveryDetailsRepository: DeliveryDetailsRepository = DeliveryDetailsRepository(baseApplication)
    private var preferences: SharedPreferenceWrapper = SharedPreferenceWrapper.getInstance(baseApplication)

    // State
    private var location: String? = null
    /**
     * Apartment, instructions and name start from the stored preference values, so a field the
     * user never edits still carries that stored value into saveAddress.
     */
    private var apartment: String? = preferences.getString("pref_key_apartment")
    private var deliveryInstructions: String? = preferences.getString("pref_key_delivery_instructions")
    /**
     * Filled by loadContactInfo from the stored user preferences entry or by setPhoneNumber, and
     * kept exactly as given, with no trim.
     */
    private var phoneNumber: String? = null
    private var email: String? = null
    private var name: String? = preferences.getString("pref_key_name")
    private var suffix: String? = null

    // UI LiveData
    private val saveSuccess = MutableLiveData<Boolean>()
    /**
     * The Boolean and error LiveData are used as one-shot signals: an observer reacts to a value
     * and calls the matching clear method to set it back to null.
     */
    private val locationMissing = MutableLiveData<Boolean>()
    private val emailValid = MutableLiveData<Boolean>()
    private val error = MutableLiveData<String>()
    private val saving = MutableLiveData<Boolean>()
    private val editMode = MutableLiveData<Boolean>()
    private val phoneRequired = MutableLiveData<Boolean>()
    private val deliverySaved = MutableLiveData<Boolean>()
    /**
     * Title, label, address lines, city, phone and email are display values; they are set only in
     * init, loadContactInfo and savePhoneNumber.
     */
    private val title = MutableLiveData<String>()
    private val addressLabel = MutableLiveData<String>()
    private val addressLine1 = MutableLiveData<String>()
    private val addressLine2 = MutableLiveData<String>()
    private val city = MutableLiveData<String>()
    private val phoneValue = MutableLiveData<String>()
    private val emailValue = MutableLiveData<String>()
    /**
     * Always holds exactly one nickname item, set in init.
     */
    private val addressItems = MutableLiveData<List<DataItem>>()

    init {
        // Only an explicit true picks the add-address title; false or null picks the editor title.
        title.value = if (isNewAddress == true)baseApplication.getLocalizedString("delivery_details_add_address") else baseApplication.getLocalizedString("multiAddressEditor_view_title")
        editMode.value = isNewAddress == false
        // loadLocation may return early and leave every address LiveData unset.
        loadLocation()
        loadContactInfo()

        addressItems.value = listOf(DataItem(addressNicknameItemModel()))
    }

    /**
     * If no details were passed and neither the installation nor the app has a location, this sets
     * locationMissing and returns before filling anything. Otherwise it shows the label from the
     * details, and fills the address lines only when editing an address that is not the first.
     */
    private fun loadLocation() {
        if (deliveryDetails == null) {
            val installation = loginRepository.loadInstallation()
            if (installation?.locationInfo == null && baseApplication.getCurrentDeliveryDetails() == null) {
                locationMissing.value = true
                return
            }
        }
        if(deliveryDetails != null) addressLabel.value = deliveryDetails!!.getName()

        // Example: isNewAddress false and isFirstAddress null pass this check, so the lines are
        // filled; a true value for either flag skips them.
        if (isNewAddress != true && isFirstAddress != true) {
            if(deliveryDetails!=null) {
                addressLine1.value = deliveryDetails!!.getLocationInfo()?.getFirstAddressLine()
                addressLine2.value = deliveryDetails!!.getLocationInfo()?.getSecondAddressLine()
                city.value = deliveryDetails!!.getInstructions()
            }else{
                // Reached only when no details were passed but the early check found a location on
                // the installation or current details, so the app-wide location info is used
                // instead.
                addressLine1.value = baseApplication.getLocationInfo().getFirstAddressLine()
                addressLine2.value = baseApplication.getLocationInfo().getSecondAddressLine()
            }
        }
    }

    /**
     * A stored phone number means no phone is needed. Without one, phoneRequired is set to true
     * only for the listed providers; for a null or excluded provider it stays unset.
     */
    private fun loadContactInfo() {
        val entry = loginRepository.getUserPreferences();

        val user = loginRepository.loadUser();
        // This local variable shadows the email field and holds the stored user's unverified
        // email, which may be null.
        var email: String? = user?.unverifiedEmail
        if (entry != null && entry.has("phoneNumber")) {
            phoneRequired.value = false;
            phoneNumber = entry["phoneNumber"].getAsString()
        } else {
            // A phone is required for any non-null provider other than "none", "digitsElseNone"
            // and "digits".
            if((baseApplication.getServiceProvider() != null && baseApplication.getServiceProvider() != "none" && baseApplication.getServiceProvider() != "digitsElseNone")&&
                    (baseApplication.getServiceProvider() != "digits"))
            {
                phoneRequired.value = true;
            }
        }

        val isEmailValid = email.isValidEmailInput()
        emailValid.value = !isEmailValid
        // Routing through setEmail trims the value into the field; when the user has no email, the
        // field keeps its initial null.
        email?.let {
            setEmail(it)
        }
        // Only a non-empty email is published, so a blank value never prefills the email input.
        if(this.email!=null && this.email!!.isNotEmpty())
        {
          emailValue.value=this.email;
        }
    }

    private fun logUniqueAddressEntered() {
        val properties = AppboyProperties()
        properties.addProperty("userDeliveryAddress", "")
        com.appboy.Appboy.getInstance(baseApplication).logCustomEvent("app_unique_address_entered", properties)
    }

    fun setName(name: String) {
        this.name = name.trim()
    }

    fun setEmail(email: String) {
        this.email = email.trim()
    }

    fun setApartment(apartment: String) {
        this.apartment = apartment.trim()
    }

    fun setLocation(location: String) {
        this.location = location.trim()
    }

    /**
     * Unlike the trimming setters above, this one and setSuffix store the value unchanged,
     * including null.
     */
    fun setPhoneNumber(phoneNumber: String?) {
        this.phoneNumber = phoneNumber

    }
    fun setSuffix(suffix: String?) {
        this.suffix = suffix
    }

    /**
     * Stores the phone number in preferences, then reloads the email from the stored user. Both
     * values go to the display LiveData, even when they are null.
     */
    fun savePhoneNumber() {
        preferences.putString("pref_key_phone_number", phoneNumber);
        var email: String? = loginRepository.loadUser()?.unverifiedEmail
        email?.let {
            setEmail(it)
        }
        emailValue.value = this.email;
        phoneValue.value = this.phoneNumber;
    }

    /**
     * Stored untrimmed, unlike name, email, apartment and location.
     */
    fun setDeliveryInstructions(deliveryNotes: String) {
        this.deliveryInstructions = deliveryNotes
    }

    /**
     * Sets the analytics user's email even when it is null, but saves it through loginRepository
     * only when it is non-null.
     */
    private fun syncEmail() {
        Appboy.getInstance(baseApplication).getCurrentUser()?.setEmail(email)
        email?.let {
            loginRepository.saveEmail(it, EditAddressDetailsViewModel::class.java.simpleName)
        }
    }

    /**
     * Writes a new auth record only when no user preferences entry exists, so existing stored
     * phone and provider data is left as it is.
     */
    private fun saveUserData() {
        if (loginRepository.getUserPreferences() == null) {
            val authData = JsonObject();
            authData.addProperty("phoneNumber", phoneNumber)
            authData.addProperty("serviceProvider", baseApplication.getServiceProvider())
            authData.addProperty("lastEventDate", java.util.Date().toString())
            authData.addProperty("suffix", suffix)
            LoginRepository(baseApplication).saveDigitsAuth(authData,"EditAddressDetailsViewModel.A");
        }
    }

    /**
     * Runs in this order: user data and email sync, address lines, then either the new-address or
     * the edit branch, and finally the extra auth record for the "none" provider.
     */
    fun saveAddress() {
        saveUserData()
        syncEmail()
        var parameters: DeliveryDetailsParameters

        val locationInfo = deliveryDetails?.getLocationInfo() ?: baseApplication.getLocationInfo()

        // Location comes first, then apartment, and null values are skipped. Example: location "12
        // Main St" with a null apartment gives a one-element list.
        val addressLines: MutableList<String> = ArrayList()
        if (location != null) {
            addressLines.add(location!!)
        }
        if (apartment != null) {
            addressLines.add(apartment!!)
        }
        // This changes the locationInfo object held by deliveryDetails directly. When
        // deliveryDetails is null, the app-wide location info is used and changed instead.
        locationInfo?.setAddressLines(addressLines)
        // Anything but an explicit edit of existing details is saved as a new address
        if (deliveryDetails == null || isNewAddress != false) {
            // New-address path: the parameters are built from the fields rather than copied from
            // existing details.
            saving.value = true

            parameters=DeliveryDetailsParameters()
            parameters.locationInfo = locationInfo
            parameters.location = deliveryDetails?.getLocation()
            parameters.name = this.name
            com.appboy.Appboy.getInstance(baseApplication).currentUser?.setFirstName(name)
            parameters.instructions = deliveryInstructions
            parameters.phoneNumber = phoneNumber
            parameters.email = email
            // The fresh object has an id only if applyParameters supplies one, which is why the
            // installation update below checks getObjectId first.
            deliveryDetails=DeliveryDetails()
            deliveryDetails?.applyParameters(parameters)
            // With no current delivery details, the new location becomes the app-wide one; the
            // installation is updated and saved only if the new details already have an id.
            if (baseApplication.getCurrentDeliveryDetails() == null) {
                baseApplication.setLocationInfo(locationInfo)
                if(deliveryDetails!!.getObjectId()!=null){
                    baseApplication.updateDeliveryLocation(deliveryDetails)
                    val loginRepository = LoginRepository(baseApplication);
                    val current = loginRepository.loadInstallation();
                    current?.selectedLocation = deliveryDetails!!.getLocation()
                    current?.locationInfo =  locationInfo
                    current?.currentAddress = deliveryDetails!!.getObjectId()
                    current?.let {
                        loginRepository.saveInstallationBothOnlineAndLocal(
                            it,
                            "EditAddressDetailsViewModel.A"
                        )
                    }
                }
            }

            // A first address becomes the selected location and is added to the app's delivery
            // details list at once, before the server call finishes.
            if(isFirstAddress==true)
            {
                baseApplication.setSelectedLocation(deliveryDetails!!.getLocation())
                baseApplication.setLocationInfo( locationInfo)
                baseApplication.addDeliveryDetails2(deliveryDetails)
            }

            // A forced new address outside the house-cleaning flow is made the app's current
            // delivery location right away.
            if(isNewAddress==true) {
                if(baseApplication.comingFromHouseCleaning==false)
                {
                    if(isForceToThis == true) {
                        baseApplication.updateDeliveryLocation(deliveryDetails)
                        baseApplication.setLocationInfo(locationInfo)
                        baseApplication.setSelectedLocation(deliveryDetails!!.getLocation())
                        baseApplication.setLocationInfo(locationInfo)
                        val loginRepository = LoginRepository(baseApplication);
                        val current = loginRepository.loadInstallation();
                        current?.selectedLocation = deliveryDetails!!.getLocation()
                        current?.locationInfo = locationInfo
                        current?.currentAddress = deliveryDetails!!.getObjectId()
                        // Saved only with an id: updateDetails saves the installation once the
                        // server has given the new address one.
                        current?.takeIf { it.currentAddress != null }?.let {
                            loginRepository.saveInstallationBothOnlineAndLocal(
                                it,
                                "EditAddressDetailsViewModel.B"
                            )
                        }
                        baseApplication.addDeliveryDetails2(deliveryDetails)
                    }
                }
            }

            // This is asynchronous; the outcome arrives later in the updateDetails callback.
            updateDetails(parameters)
        } else {
            saving.value = true
            // Edit path: it starts from the existing details' parameters and overwrites only
            // location info, name, instructions and email, so the existing phone number is kept.
            parameters = deliveryDetails?.toParameters()!!
            parameters.locationInfo = locationInfo
            parameters.name = this.name
            com.appboy.Appboy.getInstance(baseApplication).currentUser?.setFirstName(name)

            parameters.instructions = deliveryInstructions
            parameters.email = email
            // The app-wide location changes only when the edited details are the current ones,
            // matched by a non-null object id.
            if (baseApplication.getCurrentDeliveryDetails() != null) {
                if (deliveryDetails!!.getObjectId() != null && deliveryDetails!!.getObjectId() == baseApplication.getCurrentDeliveryDetails()!!.getObjectId()) {
                    baseApplication.setLocationInfo(locationInfo)
                }
            }

            if (baseApplication.comingFromHouseCleaning) {
                baseApplication.updateDeliveryLocation(deliveryDetails)
                baseApplication.setLocationInfo(locationInfo)
            }

            // The object id tells the repository which stored record to update.
            parameters.deliveryDetailsId = deliveryDetails?.getObjectId()
            updateDeliveryDetails(parameters)
        }

        // For the "none" provider, this auth record is written on every save, even when user
        // preferences already exist, unlike saveUserData.
        if(baseApplication.getServiceProvider() == "none"){
            val authData = JsonObject()
            authData.addProperty("phoneNumber", phoneNumber)
            authData.addProperty("serviceProvider", baseApplication.getServiceProvider())
            authData.addProperty("lastEventDate", java.util.Date().toString())
            loginRepository.saveDigitsAuth(authData,"EditAddressDetailsViewModel.B");
        }
    }

    /**
     * The callback applies the parameters to the local details. If those details have location
     * info, it refreshes the app location when they are current, marks them current when new, and
     * sets deliverySaved. The analytics event is logged on every success.
     */
    private fun updateDeliveryDetails(parameters: DeliveryDetailsParameters) {
        deliveryDetailsRepository.updateDeliveryDetails("EditAddressDetailsViewModel.E" ,parameters) { result ->
            if (result is CategoriesRepository.NetworkResource.Success) {
                saveSuccess.value = true
                deliveryDetails?.applyParameters(parameters)

                if (deliveryDetails?.getLocationInfo() != null) {
                    // Save location to deliverydetails if the user is currently using it
                    if (baseApplication.getCurrentDeliveryDetails() != null && baseApplication.getCurrentDeliveryDetails()?.getObjectId() == deliveryDetails?.getObjectId()) {
                        baseApplication.updateDeliveryLocation(deliveryDetails)
                    }
                    if(isNewAddress == true) {
                        baseApplication.setCurrentDetails(deliveryDetails)
                    }
                    deliverySaved.value = true
                }
                logUniqueAddressEntered()
            } else if (result is CategoriesRepository.NetworkResource.Failure) {
                // The repository's failure message is published for the UI to show.
                error.value = result.message
                saveSuccess.value = true
            }
        }
    }
    /**
     * On success, the server-assigned object id is copied onto the local details before they are
     * made the app's current delivery details and location.
     */
    private fun updateDetails(parameters: DeliveryDetailsParameters) {
        deliveryDetailsRepository.updateDeliveryDetails("EditAddressDetailsViewModel.C", parameters){ result ->
            if (result is CategoriesRepository.NetworkResource.Success) {
                saveSuccess.value = true
                deliveryDetails?.setObjectId(result.data?.getObjectId())

                baseApplication.updateDeliveryLocation(deliveryDetails)
                baseApplication.setCurrentDetails(deliveryDetails)
                baseApplication.applyDeliveryDetails(deliveryDetails)
                deliverySaved.value = true
                logUniqueAddressEntered()
            } else if (result is CategoriesRepository.NetworkResource.Failure) {
                error.value = result.message
                saveSuccess.value = true
            }
        }
    }

    fun isSignedIn(): Boolean = baseApplication.shouldShowLogin()
    /**
     * Each clear method sets its LiveData back to null, so a later observer sees no pending
     * signal.
     */
    fun clearSaveSuccess() { saveSuccess.value = null }
    fun clearLocationMissing() { locationMissing.value = null }
    fun clearEmailValid() { emailValid.value = null }
    fun clearError() { error.value = null }
    fun clearSaving() { saving.value = null }
    fun clearEditMode() { editMode.value = null }
    fun clearPhoneRequired() { phoneRequired.value = null }
    fun clearDeliverySaved() { deliverySaved.value = null }

    /**
     * The getters expose read-only LiveData views of the private mutable values.
     */
    fun getSaveSuccess(): LiveData<Boolean> = saveSuccess
    fun getLocationMissing(): LiveData<Boolean> = locationMissing
    fun getEmailValid(): LiveData<Boolean> = emailValid
    fun getError(): LiveData<String> = error
    fun getSaving(): LiveData<Boolean> = saving
    fun getEditMode(): LiveData<Boolean> = editMode
    fun getPhoneRequired(): LiveData<Boolean> = phoneRequired
    fun getDeliverySaved(): LiveData<Boolean> = deliverySaved

    fun getTitle(): LiveData<String> = title
    fun getAddressLabel(): LiveData<String> = addressLabel
    fun getAddressLine1(): LiveData<String> = addressLine1
    fun getAddressLine2(): LiveData<String> = addressLine2
    fun getCity(): LiveData<String> = city
    fun getPhoneValue(): LiveData<String> = phoneValue
    fun getEmailValue(): LiveData<String> = emailValue
    fun getAddressItems(): LiveData<List<DataItem>> = addressItems

    fun getBaseApplication(): BaseApplication = baseApplication
    /**
     * After a new-address save, this returns the fresh object created in saveAddress, not the one
     * passed to the constructor.
     */
    fun getDeliveryDetails(): DeliveryDetails? = deliveryDetails
    fun getIsNewAddress(): Boolean? = isNewAddress
}
