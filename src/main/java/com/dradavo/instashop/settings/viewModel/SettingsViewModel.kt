/*
 * Keeps the settings screen state. The language and two search toggles live in memory, and the two
 * substitution flags are read from and written to the stored user's preferences through
 * LoginRepository. load turns this state into the row list published in adapterItems. The plain
 * setters change only the in-memory fields, so load must run again before the rows show them. The
 * substitution setters save at once but do not publish new rows.
 */
package com.dradavo.instashop.settings.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.extensions.parseJsonObject
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.settings.adapter.DataItem
import com.dradavo.instashop.settings.data.DefaultSubstitutionTypeItem
import com.dradavo.instashop.settings.data.GdprTypeItem
import com.dradavo.instashop.settings.data.LanguageModel
import com.dradavo.instashop.settings.data.LanguageTypeItem
import com.dradavo.instashop.settings.data.NearByTypeItem
import com.dradavo.instashop.settings.data.PreferredSubstitutionTypeItem
import com.dradavo.instashop.settings.data.PrescriptionTypeItem
import com.dradavo.instashop.settings.data.SearchTypeItem
import com.dradavo.instashop.settings.data.SettingsItem
import java.util.Locale

/**
 * Holds the settings rows and the one-shot flags SettingsFragment observes; each flag is reset to
 * null by its handled method.
 */
class SettingsViewModel(val app: BaseApplication) : ViewModel() {

    /**
     * Start from the device locale's language name and code until the fragment or selectLanguage
     * replaces them.
     */
    private var currentLanguage: String = Locale.getDefault().displayLanguage
    private var currentLanguageTag: String = Locale.getDefault().language
    /**
     * Both search toggles start on and are read only by load.
     */
    private var predictiveSearch = true
    private var nearBySuggestions = true

    /**
     * Each flag is nullable so that setting it back to null after handling keeps a re-attached
     * observer from acting on the same value twice.
     */
    private val _parentEvent = MutableLiveData<String?>()
    val parentEvent: LiveData<String?> get() = _parentEvent
    private val _languageUpdate = MutableLiveData<Boolean?>()
    val languageUpdate: LiveData<Boolean?> get() = _languageUpdate
    private val _accountFlag = MutableLiveData<Boolean?>()
    val accountFlag: LiveData<Boolean?> get() = _accountFlag
    private val _prescriptionFlag = MutableLiveData<Boolean?>()
    val prescriptionFlag: LiveData<Boolean?> get() = _prescriptionFlag
    private val _displayValue = MutableLiveData<String?>()
    val displayValue: LiveData<String?> get() = _displayValue
    /**
     * Null until load has run.
     */
    private val _adapterItems = MutableLiveData<List<DataItem>?>()
    val adapterItems: LiveData<List<DataItem>?> get() = _adapterItems

    fun getCurrentLanguage(): String = currentLanguage
    fun getCurrentLanguageTag(): String = currentLanguageTag
    fun setCurrentLanguage(language: String) { currentLanguage = language }
    fun setCurrentLanguageTag(languageTag: String) { currentLanguageTag = languageTag }
    fun setPredictiveSearch(enabled: Boolean) { predictiveSearch = enabled }
    fun setNearBySuggestions(enabled: Boolean) { nearBySuggestions = enabled }

    /** Builds the rows from the fields above and the substitution flags of the stored user. */
    fun load() {
        // A missing user or missing preferences leaves null here, and flag reads null as false for
        // both substitution rows.
        val preferences = LoginRepository(app).loadUser()?.preferences?.parseJsonObject()
        // Eleven rows in a fixed order, four headers each followed by their rows; each toggle
        // carries the current value as its selection state.
        _adapterItems.value = listOf(
            DataItem.HeaderTypeItem(SettingsItem.ITEM_TYPE_GENERAL),
            DataItem.LanguageTypeItem(LanguageTypeItem(subtitle = currentLanguage)),
            DataItem.GeneralTypeItem(GdprTypeItem()),
            DataItem.HeaderTypeItem(SettingsItem.ITEM_TYPE_SEARCH),
            DataItem.ToggleTypeItem(SearchTypeItem(isSelected = predictiveSearch)),
            DataItem.ToggleTypeItem(NearByTypeItem(isSelected = nearBySuggestions)),
            DataItem.HeaderTypeItem(SettingsItem.ITEM_TYPE_MEDICAL_INFO),
            DataItem.GeneralTypeItem(PrescriptionTypeItem()),
            DataItem.HeaderTypeItem(SettingsItem.ITEM_TYPE_SUBSTITUTION),
            DataItem.ToggleTypeItem(DefaultSubstitutionTypeItem(isSelected = preferences.flag(DEFAULT_SUBSTITUTION))),
            DataItem.ToggleTypeItem(PreferredSubstitutionTypeItem(isSelected = preferences.flag(PREFERRED_SUBSTITUTION)))
        )
    }

    /**
     * Saves to storage and the server only; rows already shown keep their old isSelected until
     * load runs again.
     */
    fun setDefaultSubstitution(enabled: Boolean) = savePreference(DEFAULT_SUBSTITUTION, enabled)

    fun setPreferredSubstitution(enabled: Boolean) = savePreference(PREFERRED_SUBSTITUTION, enabled)

    /** A new language is kept and the fragment is told to store it and restart. */
    fun selectLanguage(language: LanguageModel) {
        // A language without a title keeps the old display name, while the tag is always replaced.
        currentLanguage = language.title ?: currentLanguage
        currentLanguageTag = language.languageCode
        // onRestartHandled must be called after acting on this, or a new observer receives true
        // again.
        _languageUpdate.value = true
    }

    fun onRestartHandled() { _languageUpdate.value = null }
    fun onAccountFlagHandled() { _accountFlag.value = null }
    fun onPrescriptionFlagHandled() { _prescriptionFlag.value = null }
    fun onDisplayValueHandled() { _displayValue.value = null }

    // Same path as SubstitutionQuantityDialogFragment: the whole preferences object is stored and
    // only the changed key is sent to the server.
    private fun savePreference(key: String, enabled: Boolean) {
        val repository = LoginRepository(app)
        // Starts from the stored preferences so that other keys survive; with no user or no
        // preferences, a new object holds only this key.
        val preferences = repository.loadUser()?.preferences?.parseJsonObject() ?: JsonObject()
        preferences.addProperty(key, enabled)
        val changed = JsonObject().apply { addProperty(key, enabled) }
        // The source tag joins this class name and the key, for example
        // SettingsViewModel.defaultSubstitutionEnabled.
        repository.savePreferences(preferences, "SettingsViewModel.$key", changed)
    }

    /**
     * True only when the key holds a JSON primitive that Gson reads as true. A missing key,
     * JsonNull, an object or an array gives false. A string primitive is parsed, so "true" gives
     * true and the number 1 gives false.
     */
    private fun JsonObject?.flag(key: String): Boolean =
        this?.get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false

    companion object {
        private const val DEFAULT_SUBSTITUTION = "defaultSubstitutionEnabled"
        private const val PREFERRED_SUBSTITUTION = "preferredSubstitutionEnabled"
    }
}
