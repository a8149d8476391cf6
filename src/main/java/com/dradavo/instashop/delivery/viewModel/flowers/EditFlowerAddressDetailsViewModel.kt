/*
 * Holds the state of a flower-order address and recipient form: it exposes the order's stored
 * details and the screen title as LiveData, collects user edits through setters, and writes them
 * back into the order on saveFlowerOrder. Construction seeds name, apartment and delivery
 * instructions from shared preferences, then init fills the address LiveData from the order and
 * loads contact details. saveFlowerOrder first records login entries and syncs the email to the
 * Appboy user, then builds RecipientDetails and publishes the order through getFlowerOrder.
 */
package com.dradavo.instashop.delivery.viewModel.flowers

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.appboy.Appboy
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.SharedPreferenceWrapper
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.models.kotlin_models.helpers.RecipientDetails
import com.dradavo.instashop.models.kotlin_models.helpers.RecipientLocation
import com.dradavo.instashop.repositories.LoginRepository
import java.util.Date

/**
 * flowerOrderModel may be null; then the address LiveData stay empty and saveFlowerOrder publishes
 * null.
 */
class EditFlowerAddressDetailsViewModel(
    application: Application,
    private var flowerOrderModel: FlowerOrderModel?,
) : AndroidViewModel(application) {
    private val baseApplication = application as BaseApplication
    private val sharedPreferences: SharedPreferenceWrapper = SharedPreferenceWrapper.getInstance(baseApplication)
    private val loginRepository = LoginRepository(baseApplication)
    private var recipientName: String? = null
    private var recipientPhoneNumber: String? = null
    /**
     * userName, apartment and deliveryInstructions start from saved preferences, so a save without
     * their setters reuses the stored values; the other inputs stay null until set.
     */
    private var userName: String? = sharedPreferences.getString("pref_key_name")
    private var apartment: String? = sharedPreferences.getString("pref_key_apartment")
    private var streetAddress: String? = null
    private var deliveryInstructions: String? = sharedPreferences.getString("pref_key_delivery_instructions")
    private val title = MutableLiveData<String>()
    private val primaryAddress = MutableLiveData<String>()
    private val secondaryAddress = MutableLiveData<String>()
    private val recipientFirstName = MutableLiveData<String>()
    private val recipientLastName = MutableLiveData<String>()
    private val recipientNote = MutableLiveData<String>()
    private val phoneNumberText = MutableLiveData<String>()
    private val emailText = MutableLiveData<String>()
    private val recipientExtra = MutableLiveData<String>()
    private val phoneVisible = MutableLiveData<Boolean>()
    /**
     * Holds the order only after saveFlowerOrder or a clear; until then observers get no value.
     */
    private val flowerOrderLiveData = MutableLiveData<FlowerOrderModel?>()
    private var email: String? = null
    private var phoneNumber: String? = null
    private var suffix: String? = null

    init {
        title.value = baseApplication.translate("multiAddressEditor_view_title")
        // populateRecipientDetails runs first; only loadContactDetails sets recipientName,
        // phoneNumber, email and phoneVisible.
        populateRecipientDetails()
        loadContactDetails()
    }

    private fun loadContactDetails() {
       val digitsPreference = loginRepository.getUserPreferences()
       val appboyUser = loginRepository.loadUser()
        var emailCheck = appboyUser?.unverifiedEmail
        // A stored phone number hides the phone input and is kept for later saves. Without one,
        // the input is shown only when serviceProvider is non-null and none of none,
        // digitsElseNone or digits; otherwise phoneVisible stays unset.
        if(digitsPreference !=null && digitsPreference.has("phoneNumber") ) {
            phoneVisible.value = false
            phoneNumber = digitsPreference["phoneNumber"].asString
        } else if (( baseApplication.serviceProvider !=null && baseApplication.serviceProvider !="none" && baseApplication.serviceProvider !="digitsElseNone") && baseApplication.serviceProvider !="digits") {
            phoneVisible.value = true
        }

        val deliveryAddress = baseApplication.getCurrentDeliveryDetails()
        if (deliveryAddress != null) {
            val fullName = deliveryAddress.name
            setRecipientName(fullName)
        }
         // The order's delivery details name, when present, overrides the name taken from the
         // current delivery address.
         val flower = flowerOrderModel
        if (flower != null) {
            val recipientDetails = flower.deliveryDetails
            if(recipientDetails != null) {
               val recipientFullName = recipientDetails.name
                setRecipientName(recipientFullName)
            }
        }

        // Email comes from the loaded user's unverified email; when there is none, email keeps its
        // earlier value.
        if (emailCheck != null) {
            setEmail(emailCheck)
        }

    }

    private fun populateRecipientDetails() {
        val flower = flowerOrderModel
        if (flower != null) {
            val recipientDetails = flower.recipientDetails
            if (recipientDetails != null) {
                val recipientAddress = recipientDetails.locationInfo
                // Values are set only when both the order and its recipient details exist; the
                // address lines are null when the order has no location info.
                primaryAddress.value = recipientAddress?.getFirstAddressLine()
                secondaryAddress.value = recipientAddress?.getSecondAddressLine()
                recipientFirstName.value = recipientDetails.instructions
                recipientLastName.value = recipientDetails.name
                recipientNote.value = recipientDetails.phoneNumber
                recipientExtra.value = recipientDetails.senderName
            }
        }
    }

    /**
     * Trimmed and stored later as the recipient details' senderName.
     */
    fun setRecipientName(username: String) {
        recipientName = username.trim()
    }

  private fun syncUserEmail() {
       // The Appboy current user receives the email even when it is null; the repository save
       // happens only for a non-null email.
       val currentUser = Appboy.getInstance(baseApplication).currentUser
        if (currentUser != null) {
            currentUser.setEmail(email)

        }
      email?.let {
          loginRepository.saveEmail(it, EditFlowerAddressDetailsViewModel::class.java.simpleName)
      }
    }

    private fun createUserEntry() {
        val digitsPreferences = loginRepository.getUserPreferences()
        //create user
        if (digitsPreferences == null) {
            val customJSON = JsonObject()
            customJSON.addProperty("phoneNumber", phoneNumber)
            customJSON.addProperty("serviceProvider", baseApplication.serviceProvider)
            customJSON.addProperty("lastEventDate", Date().toString())
            customJSON.addProperty("suffix", suffix)
            LoginRepository(baseApplication).saveDigitsAuth(customJSON,"EditFlowerAddressDetailsViewModel.A")
        }
    }

    /**
     * Observers of getFlowerOrder receive null after this call.
     */
    fun clearFlowerOrder() {
        flowerOrderLiveData.value = null
    }

    /**
     * Observers of getPhoneVisible receive null after this call.
     */
    fun clearPhoneVisible() {
        phoneVisible.value = null
    }
    fun getFlowerOrder(): LiveData<FlowerOrderModel?> {
        return flowerOrderLiveData
    }

    fun getSecondaryAddress(): LiveData<String> {
        return secondaryAddress
    }

    fun getRecipientLastName(): LiveData<String> {
        return recipientLastName
    }

    fun getTitle(): LiveData<String> {
        return title
    }

    fun getRecipientFirstName(): LiveData<String> {
        return recipientFirstName
    }

    fun getPhoneNumberText() : LiveData<String> {
        return phoneNumberText
    }

    fun getEmailText() : LiveData<String> {
        return emailText
    }

    fun getPhoneVisible() : LiveData<Boolean> {
        return  phoneVisible
    }

    fun saveFlowerOrder() {
        createUserEntry()

        syncUserEmail()

        // With serviceProvider none, a login entry without suffix is written here, even when
        // createUserEntry has just written one.
        if (baseApplication.serviceProvider == "none") {
            val customJSON = JsonObject()
            customJSON.addProperty("phoneNumber",phoneNumber)
            customJSON.addProperty("serviceProvider", baseApplication.serviceProvider)
            customJSON.addProperty("lastEventDate", Date().toString())
            LoginRepository(baseApplication).saveDigitsAuth(customJSON,"EditFlowerAddressDetailsViewModel.B")
        }

        val flower = flowerOrderModel
        var recipientDetails = flower?.recipientDetails
        // Reuses the order's existing recipient details so fields not assigned below keep their
        // values; a fresh RecipientDetails is used otherwise.
        if ( recipientDetails == null) {
            recipientDetails = RecipientDetails()
        }

        // instructions is overwritten only when deliveryInstructions is non-null.
        deliveryInstructions?.let { recipientDetails.instructions = it }

        val location = RecipientLocation()
        // Fall back to the current delivery location when the order has none
        if (flower?.location?.getLatitude() != null) {
            location.latitude = flower.location?.getLatitude()
            location.longitude = flower.location?.getLongitude()
        } else {
            location.latitude = baseApplication.getCurrentDeliveryDetails()?.location?.latitude
            location.longitude = baseApplication.getCurrentDeliveryDetails()?.location?.longitude
        }

        recipientDetails.location = location

        // Street comes before apartment and null entries are skipped: street 12 Main St with no
        // apartment gives one line.
        val addressLines = ArrayList<String>()
        streetAddress?.let { addressLines.add(it) }
        apartment?.let { addressLines.add(it) }

            val details = flower?.locationInfo
        // The lines are applied only through the order's existing location info; without it, the
        // recipient details keep their previous locationInfo and the typed lines are not stored.
        if (details != null) {
            details.setAddressLines(addressLines)
            recipientDetails.locationInfo = details
        }

        // senderName takes recipientName, phoneNumber takes recipientPhoneNumber and name takes
        // userName.
        recipientDetails.senderName = recipientName
        recipientDetails.phoneNumber = recipientPhoneNumber
        recipientDetails.name = userName
        recipientDetails.sender = loginRepository.loadUserHelper()

        // With a null order the built details are attached nowhere and observers receive null.
        flower?.recipientDetails = recipientDetails

        flowerOrderLiveData.value = flowerOrderModel

    }


    fun setApartment(apartment: String) {
        this.apartment = apartment.trim()
    }

    fun setPhoneNumber(phoneNumber: String?) {
        this.phoneNumber = phoneNumber
    }

    fun setSuffix(suffix: String?) {
        this.suffix = suffix
    }

    fun setDeliveryInstructions(instructions: String) {
        this.deliveryInstructions = instructions
    }

    fun setStreetAddress(location: String) {
        this.streetAddress = location.trim()
    }

    fun getPrimaryAddress(): LiveData<String> {
        return primaryAddress
    }

    fun setEmail(email: String) {
        this.email = email.trim()
    }

    /**
     * Persists phoneNumber to preferences, refreshes email from the loaded user, then pushes both
     * to the text LiveData for display.
     */
    fun savePhoneNumber() {
        sharedPreferences.putString("pref_key_phone_number", phoneNumber)
        val appboyUser = loginRepository.loadUser()
        val emailCheck = appboyUser?.unverifiedEmail
        if (emailCheck != null) {
            setEmail(emailCheck)
        }
        emailText.value = email
        phoneNumberText.value = phoneNumber
    }

    fun setRecipientPhoneNumber(recipientPhoneNumber: String) {
        this.recipientPhoneNumber = recipientPhoneNumber.trim()
    }

    fun setRecipientUserName(recipientUserName: String) {
        userName = recipientUserName.trim()
    }

}
