/*
 * Extension functions that read, price and describe a product's custom option groups, which are
 * Gson-mapped Group and Option objects. An option counts as selected when it has non-empty input
 * text or its selected flag is true; that test drives prices, selection keys, labels and
 * filtering. A cart line's JSON string of groups is parsed, filtered to selected groups, sorted by
 * id and concatenated into a signature that becomes the line's id suffix. The group whose id is
 * "quantityItem" is left out of prices, keys and text. Several functions change groups in place:
 * filterNonEmptyGroups, localizeOptionTitles, selectAllOptions and the merge functions.
 */
package com.dradavo.instashop.extensions

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.CartProductModel
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.CustomOption
import com.dradavo.instashop.models.pojo_models.Group
import com.dradavo.instashop.models.pojo_models.Option

/**
 * Null options give false, as does a list where no option passes isSelected.
 */
private fun Group.hasSelectedOption(): Boolean = options?.any { it.isSelected() } == true

/**
 * Only a mandatory flag of exactly true makes a group required; a null flag counts as optional.
 */
private fun Group.isRequiredAndUnselected(): Boolean =
    mandatory == true && !hasSelectedOption()

fun List<Group>.hasRequiredUnselected(): Boolean =
    any { it.isRequiredAndUnselected() }

fun List<Group>.toJsonArray(): JsonArray? {
    val json = Gson().toJson(this)
    // Round-trips the groups through JSON text to get a Gson tree; a syntax error is printed and
    // gives null.
    return try { Gson().fromJson(json, JsonArray::class.java) } catch (e: JsonSyntaxException) { e.printStackTrace(); null }
}

fun CustomOption.selectAllOptions() {
    // Null groups or null option lists are skipped.
    groups?.forEach { group -> group.options?.forEach { it.selected = true } }
}

fun List<Group>.copyGroups(): List<Group>? {
    // The JSON round trip builds new Group and Option objects, so changing the copy leaves the
    // originals alone.
    val json = Gson().toJson(this)
    val type = object : TypeToken<List<Group>>() {}.type
    return try { Gson().fromJson(json, type) } catch (e: JsonParseException) { e.printStackTrace(); null }
}

fun List<Group>.localizeOptionTitles(baseApplication: BaseApplication) {
    // Only selectedItems is set, holding the localized titles of selected options in option order;
    // options are not changed.
    this.forEach { group ->
        group.selectedItems = ArrayList(group.getSelectedOptions().map { it.localizeOptionTitle(baseApplication) })
    }
}

fun List<Group>.totalPrice(): Double {
    // Adds the price of each selected option outside quantity groups; a selected option with a
    // null price adds nothing. For prices 1.5 (selected), 2.0 (unselected) and 0.5 (text typed),
    // the result is 2.0.
    var totalPrice = 0.0
    this.forEach { group ->
        if (!group.isQuantityItem) {
            group.options?.forEach { option -> option.getSelectedPrice()?.let { totalPrice += it } }
        }
    }
    return totalPrice
}

fun List<Group>.filterNonEmptyGroups(): List<Group> {
    val groups = mutableListOf<Group>()
    this.forEach { group ->
        group.updateSelectedOptions()
        if (!group.options.isNullOrEmpty()) groups.add(group)
    }
    return groups
}

// Group id followed by the ids of its selected options
fun Group.buildSelectionKey(): String? {
    // A null group id gives null. Ids are joined with no separator, so group "g1" with selected
    // options "o2" and "o5" gives "g1o2o5".
    var key: String = groupId ?: return null
    options?.forEach { option ->
        option.productOptionId?.let { optionId ->
            if (option.isSelected()) key += optionId
        }
    }
    return key
}

fun List<Group>.buildSelectionKeys(): String? {
    // An empty list gives null, but a list of only quantity groups or id-less groups gives "".
    if (isEmpty()) return null
    var key = ""
    this.forEach { group ->
        if (!group.isQuantityItem) {
            key += group.buildSelectionKey() ?: ""
        }
    }
    return key
}

/**
 * Elvis binds tighter than ">", so this reads (length or 0) > 0; typed text counts as selected
 * even when the flag is false.
 */
fun Option.isSelected(): Boolean = inputText?.length ?: 0 > 0 || selected == true

fun Group.localizeGroupTitle(baseApplication: BaseApplication): String {
    // Keeps the plain title, or "", unless localizedTitle is a JsonObject with a string under the
    // display language.
    var groupTitle = title ?: ""
    (localizedTitle as? JsonObject)?.let { localizedJsonObject ->
        val localizedTitle = localizedJsonObject.getAsJsonPrimitive(baseApplication.getDisplayLanguage())
        if (localizedTitle?.isString == true) groupTitle = localizedTitle.asString
    }
    return groupTitle
}

fun Option.localizeOptionTitle(baseApplication: BaseApplication): String {
    // The localized value comes as a JsonObject or as the LinkedTreeMap Gson builds for untyped
    // fields. The map form must also be non-blank, while a JsonObject string may be empty.
    var optionTitle: String = title ?: ""
    (localizedTitleValue as? JsonObject)?.let { localizedJsonObject ->
        val localizedTitle = localizedJsonObject.getAsJsonPrimitive(baseApplication.getDisplayLanguage())
        if (localizedTitle?.isString == true) optionTitle = localizedTitle.asString
    }
    (localizedTitleValue as? LinkedTreeMap<*, *>)?.let { localizedMap ->
        val title = localizedMap[baseApplication.getDisplayLanguage()] as? String
        if (title?.trim()?.isNotEmpty() == true) optionTitle = title
    }
    return optionTitle
}

fun List<Group>.buildDescription(baseApplication: BaseApplication): String {
    // Labels from every non-quantity group are joined with ", ", e.g. "Size M, Note extra" when a
    // text option in group "Note" holds "extra" and option "Size M" is selected.
    var description = ""
    this.forEach { group ->
        if (!group.isQuantityItem) {
            val groupTitle = group.localizeGroupTitle(baseApplication)
            group.options?.forEach { option ->
                option.buildOptionLabel(baseApplication, groupTitle)?.let { optionLabel ->
                        description += if (description.isEmpty()) optionLabel else ", $optionLabel"
                    }
                }
            }
        }
    return description
}

fun Option.buildOptionLabel(baseApplication: BaseApplication, localizedGroupTitle: String): String? {
    // Typed text wins over the selected flag and is shown after the group title.
    if (inputText?.length ?: 0 > 0) return "$localizedGroupTitle ${inputText}"
    if (selected == true) return localizeOptionTitle(baseApplication)
    return null
}

fun List<Group>.buildSummary(baseApplication: BaseApplication): String {
    // Gives one line per non-quantity group with a selection, e.g. "Size: M" and "Extras: Cheese,
    // Bacon" joined by "\n".
    var result = ""

    this.forEach { group ->
        if (!group.isQuantityItem && group.hasSelectedOption()) {
            // The line already starts with the title, so buildOptionLabel gets an empty one and
            // text input renders as "Size:  text" with two spaces.
            var groupTitle = "${group.localizeGroupTitle(baseApplication)}: "
            var appendedCount = 0
            group.options?.forEach { option ->
                option.buildOptionLabel(baseApplication, "")?.let { optionLabel ->
                        val textToAppend = if (appendedCount != 0) ", $optionLabel" else optionLabel
                        groupTitle += textToAppend
                        appendedCount++
                    }
            }
            // The newline goes before every line but the first, so the result has no leading or
            // trailing newline.
            if (result.isNotEmpty()) groupTitle = "\n$groupTitle"
            result += groupTitle
        }
    }
    return result
}

fun Option.getSelectedPrice(): Double? {
    // Same test as isSelected; a selected option with no price still returns null.
    if (inputText?.length ?: 0 > 0 || selected == true) return price
    return null
}

fun Group.updateSelectedOptions(): Group {
    // Unselected options are lost from this group for good; it returns this so calls can be
    // chained.
    options = getSelectedOptions()
    return this
}

fun Group.getSelectedOptions(): List<Option> {
    val selectedOptions = mutableListOf<Option>()
    options?.forEach { if (it.isSelected()) selectedOptions.add(it) }
    return selectedOptions
}

val Group.isQuantityItem: Boolean
    get() = groupId == "quantityItem"

fun List<Option>.mergeOptions(newOptions: List<Option>) {
    // Each new option with the same productOptionId overwrites selected, inputType and inputText;
    // price and title stay. With duplicate ids in newOptions the last one wins, and current
    // options without an id are untouched.
    this.forEach { currentOption ->
        currentOption.productOptionId?.let { productOptionId ->
                newOptions.forEach { newOption ->
                    if (newOption.productOptionId?.equals(productOptionId) == true) {
                        currentOption.selected = newOption.selected
                        currentOption.inputType = newOption.inputType
                        currentOption.inputText = newOption.inputText
                    }
                }
            }
    }
}

fun CategoryDataProduct.updateGroupOptions(groupID: String, options: List<Option>) {
    // Every product group with the given id is merged, so duplicate ids all receive the same
    // values.
    customOptions?.forEach { group ->
        group.groupId?.let { groupId ->
                group.options?.let { currentOptions ->
                        if (groupId == groupID) currentOptions.mergeOptions(options)
                    }
                }
            }
}

fun CategoryDataProduct.setCustomOption(customOption: CustomOption) {
    // Incoming groups with no id or options, or with no matching product group, change nothing.
    customOption.groups?.forEach { customGroup ->
        customGroup.groupId?.let { groupId ->
            customGroup.options?.let { options -> updateGroupOptions(groupId,options) }
        }
    }
}

fun CategoryDataProduct.applyCustomOptions(customOption: CustomOption) = setCustomOption(customOption)

/** Only the groups that have at least one selected option. */
fun List<Group>.filterSelectedGroups(): List<Group> = filter { it.hasSelectedOption() }

/** Groups ordered by id, so equal selections give the same order. */
fun List<Group>.sortGroups(): List<Group> = sortedBy { it.groupId }

/** The groups of a custom-options JSON array, or null when the text is no such array. */
fun String.toCustomOptionGroups(): List<Group>? = try {
    // JsonSyntaxException is a JsonParseException, so malformed text gives null too.
    Gson().fromJson<List<Group>>(this, object : TypeToken<List<Group>>() {}.type)
} catch (e: JsonParseException) {
    null
}

fun String.parseCustomOptions(): List<Group>? = toCustomOptionGroups()

fun List<Group>.getTotalExtraPrice(): Double = totalPrice()

/** The selection keys of the selected groups in id order: equal selections give equal signatures. */
fun List<Group>.customOptionsSignature(): String? = filterSelectedGroups().sortGroups().buildSelectionKeys()

fun CategoryDataProduct.localizedTitle(baseApplication: BaseApplication): String = getLocalizedProductTitle(baseApplication)

/** The price of the cart line: unit price plus the extras of its options, times its quantity. */
fun CartProductModel.cartEntryPrice(): Double =
    ((price ?: 0.0) + (customOptionsJson?.toCustomOptionGroups()?.getTotalExtraPrice() ?: 0.0)) * quantity

/** False when the line needs a prescription in the country (its list names the quoted code). */
fun CartProductModel.isAvailableInCountry(countryCode: String?): Boolean =
    prescriptionCountries?.contains("\"$countryCode\"") != true

/** The product's entry for the client (productObject.clients[clientId]) while it is available now, else null. */
fun productAvailability(product: CategoryDataProduct, application: BaseApplication, clientId: String): JsonObject? =
    product.productObject?.getAsJsonObject("clients")?.getAsJsonObject(clientId)
        ?.takeIf { product.isAvailableRightNow(clientId) }

/** The signature of the selected options; a line's unique id is the product id plus its suffix. */
class CustomOptionsKey(val signature: String?) {
    /**
     * A null signature gives "", leaving the bare product id; signature "g1o2" gives "_g1o2".
     */
    fun getSuffix(): String = signature?.let { "_$it" } ?: ""
}

/**
 * Unparseable JSON or no selected group gives a null signature and so no suffix; the product
 * itself is not read.
 */
fun getCustomOptionsKey(product: CategoryDataProduct, customOptions: String?): CustomOptionsKey =
    CustomOptionsKey(customOptions?.parseCustomOptions()?.customOptionsSignature())
