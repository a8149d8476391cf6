/*
 * Holds the business-type tabs of a marketplace screen. A JSON string, from the caller or from
 * shared preferences, is parsed with Gson, filtered to marketplace types other than "all", and
 * published only when more than one remains. Tab positions are offset by one because adapter index
 * 0 is a separate All Items tab, so getBusinessType, getIconUrl, getTitle and selectByIndex
 * subtract one before reading the list. The selected id is kept separately and can be saved to and
 * restored from a private preferences file together with the types.
 */
package com.dradavo.instashop.shops.viewModel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.extensions.getLocalizedBusinessTypeName
import com.dradavo.instashop.models.pojo_models.BusinessType
import timber.log.Timber

class TabbedMarketplaceViewModel(application: Application) : AndroidViewModel(application) {

    private val baseApplication: BaseApplication = getApplication()

    init {
        Timber.tag("hello").i("TabbedMarketplaceViewModel initialized")
    }

    /**
     * Holds the filtered types, or an empty list when one type or none survives filtering.
     */
    private val businessTypes = MutableLiveData<List<BusinessType>>()
    private val hasMultipleTypes = MutableLiveData<Boolean>()

    private var selectedId: String? = null

    fun getSelectedId(): String? = selectedId

    fun setSelectedId(newSelectedId: String?) {
        selectedId = newSelectedId
    }

    /**
     * Position of selectedId within businessTypes, counted from 0 without the All Items offset. It
     * is null when nothing is selected, the list is unset or the id is absent. The return inside
     * forEachIndexed exits the getter.
     */
    val selectedIndex: Int?
        get() {
            selectedId?.let { id ->
                businessTypes.value?.forEachIndexed { index, type ->
                    if (type.id == id) return index
                }
            }
            return null
        }

    fun getBusinessTypes(): LiveData<List<BusinessType>> = businessTypes

    fun getHasMultipleTypes(): LiveData<Boolean> = hasMultipleTypes

    private fun setBusinessTypesJson(businessTypesJSONString: String?) {
        val parsedTypes = businessTypesFromJSONString(businessTypesJSONString)
        // A null parse leaves both LiveData values unchanged. Example: three parsed types are
        // published with the flag true, while a single type yields an empty list and false, so no
        // tabs are offered.
        if (parsedTypes != null) {
            if (parsedTypes.size > 1) {
                businessTypes.value = parsedTypes
                hasMultipleTypes.value = true
            } else {
                businessTypes.value = arrayListOf()
                hasMultipleTypes.value = false
            }
        }
    }

    fun setBusinessTypes(new: String?, newSelectedId: String?) {
        setBusinessTypesJson(new)
        // The id is stored as given, even if it matches none of the parsed types.
        selectedId = newSelectedId
    }

    fun loadFromPreferences() {
        val preferences = baseApplication.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE)
        val savedBusinessTypesJSON: String? =
            preferences.getString(businessTypesJSONStringKey, null)
        // Each saved value is applied only when present, so a missing key keeps the current state.
        if (savedBusinessTypesJSON != null) {
            setBusinessTypesJson(savedBusinessTypesJSON)
        }
        val savedSelectedBusinessTypeID = preferences.getString(selectedBusinessTypeIDKey, null)
        if (savedSelectedBusinessTypeID != null) {
            selectedId = savedSelectedBusinessTypeID
        }
    }

    fun resetMultipleFlag() {
        // Null is distinct from false, so observers can tell a reset apart from a single-type
        // result.
        hasMultipleTypes.value = null
    }

    fun saveToPreferences() {
        // Gson serialises the current list, so the saved data holds only the already filtered
        // types.
        val businessTypesJsonString: String? = Gson().toJson(businessTypes.value)
        if (businessTypesJsonString != null)
            savePreferences(baseApplication, businessTypesJsonString, selectedId)
    }

    // Selects a business type by its adapter index (index 0 = "All Items").
    fun selectByIndex(index: Int) {
        // An index with no type behind it, including 0, leaves the current selection unchanged.
        val id = getBusinessType(index)?.id ?: return
        selectedId = id
    }

    // Returns the BusinessType at the given adapter index (the list starts at index 1).
    fun getBusinessType(index: Int): BusinessType? {
        val types = businessTypes.value ?: return null
        // Example: index 1 reads types[0], while index 0 or an index past the end gives null.
        return if (index - 1 in types.indices) types[index - 1] else null
    }

    // Returns the icon URL for the tab at the given adapter index (0 = "All Items").
    // Set selected=true for the active (selected) tab icon, false for the inactive/default icon.
    fun getIconUrl(index: Int, selected: Boolean): String? {
        if (index == 0) return null
        val types = businessTypes.value ?: return null
        if (index - 1 >= types.size) return null
        val type = types[index - 1]
        // The selected icon falls back to the default icon when no selected URL is set.
        return if (selected) type.icon?.selectedUrl ?: type.icon?.defaultUrl
        else type.icon?.defaultUrl
    }

    // Returns the localized title for the tab at the given adapter index (0 = "All Items").
    fun getTitle(index: Int): String? {
        if (index == 0) return baseApplication.translate("Products_all_items")
        return getBusinessType(index)?.getLocalizedBusinessTypeName(baseApplication)
    }

    companion object {
        private const val preferenceFileName =
            "com.dradavo.instashop.tabbedMarketplacePreferences"
        private const val businessTypesJSONStringKey =
            "com.dradavo.instashop.businessTypesJSONString"
        private const val selectedBusinessTypeIDKey =
            "com.dradavo.instashop.selectedBusinessTypeID"

        fun clearPreferences(context: Context) {
            // putString with null removes each key, so a later loadFromPreferences finds nothing
            // and keeps its state.
            savePreferences(context, null, null)
        }

        fun savePreferences(
            context: Context, businessTypesJsonString: String?,
            selectedBusinessTypeID: String?
        ) {
            val preferences: SharedPreferences =
                context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = preferences.edit()
            editor.putString(businessTypesJSONStringKey, businessTypesJsonString)
            editor.putString(selectedBusinessTypeIDKey, selectedBusinessTypeID)
            // apply writes asynchronously, so the change is visible in memory at once but may not
            // be on disk yet.
            editor.apply()
        }
    }

    // Parses the business types JSON, keeping only marketplace-enabled types (excluding "all").
    private fun businessTypesFromJSONString(businessTypesJSONString: String?): List<BusinessType>? {
        businessTypesJSONString ?: return null
        return try {
            val type = object : TypeToken<List<BusinessType>>() {}.type
            val parsed: List<BusinessType> = Gson().fromJson(businessTypesJSONString, type)
            // marketplace == true also excludes types whose flag is null. Any parse error is
            // swallowed and yields null, which setBusinessTypesJson treats as no update.
            parsed.filter { it.businessType != "all" && it.marketplace == true }
        } catch (e: Exception) {
            null
        }
    }
}
