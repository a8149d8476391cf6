/*
 * Standalone Kotlin extension and helper functions for the app's Android views and data models,
 * with no state shared between them. View helpers adjust padding, margins, scrolling, text spans
 * and the soft keyboard. Model helpers convert orders and user entries, read per-client stock
 * fields from a product's JSON object, and collect product IDs from an order's lists. JSON helpers
 * move data between Gson trees, org.json arrays and strings. The stock rule appears in both
 * getProductUnavailableReason and isInStockForClient, so a change to one needs the same change in
 * the other.
 */
package com.dradavo.instashop.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.database.entry.UserEntry
import com.dradavo.instashop.models.pojo_models.BusinessType
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem
import com.dradavo.instashop.models.pojo_models.Orders
import com.dradavo.instashop.models.pojo_models.User
import com.dradavo.instashop.utils.Utility
import java.text.Normalizer
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException

/**
 * Samples four pixels, each two pixels in from a corner, and counts those whose packed ARGB int is
 * greater than the threshold; returns true when fewer than two corners pass. The receiver must be
 * a BitmapDrawable or the cast throws, and the bitmap must be at least three pixels wide and high
 * for getPixel to stay in range.
 */
fun Drawable.hasMostlyTransparentCorners(
    filterString: String? = null,
    shadowFilterString: String? = null
): Boolean {
    val bitmap = (this as BitmapDrawable).bitmap
    var count = 0

    // getPixel returns a signed ARGB int, so the comparison is made on that whole signed value
    // rather than on the alpha channel alone.
    val filterInt = "-724000".toInt()
    if (bitmap.getPixel(2, 2) > filterInt) count++
    if (bitmap.getPixel(2, bitmap.height - 2) > filterInt) count++
    if (bitmap.getPixel(bitmap.width - 2, 2) > filterInt) count++
    if (bitmap.getPixel(bitmap.width - 2, bitmap.height - 2) > filterInt) count++

    return count < 2
}
/**
 * Registers a global layout listener on the window's decor view that recomputes the given view's
 * bottom padding after every layout pass; each call adds another listener, and none is removed
 * here.
 */
fun Activity.padViewAboveKeyboard(bottomPaddingView: View?) {
    val decorView = this.window.decorView
    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        updatePaddingForKeyboard(decorView, bottomPaddingView)
    }
    decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
}
private fun updatePaddingForKeyboard(decorView: View, bottomPaddingView: View?) {
    val rect = Rect()
    decorView.getWindowVisibleDisplayFrame(rect)
    // Keyboard height is the screen height minus the bottom of the visible frame: a 2000 px screen
    // with the visible frame ending at 1200 gives 800 px of bottom padding, and a frame reaching
    // the screen bottom gives 0.
    val keyboardHeight = decorView.context.resources.displayMetrics.heightPixels - rect.bottom
    // True when the current bottom padding differs from the target, so padding is only reset on a
    // change; with a null view it is true, but the safe calls below do nothing.
    val paddingExists = bottomPaddingView?.paddingBottom != keyboardHeight

    if (keyboardHeight != 0) { // Keyboard is visible
        if (paddingExists) {
            // setPadding also sets left, top and right padding to 0.
            bottomPaddingView?.setPadding(0, 0, 0, keyboardHeight)
        }
    } else { // Keyboard is hidden
        if (paddingExists) {
            bottomPaddingView?.setPadding(0, 0, 0, 0)
        }
    }
}
/**
 * Serializes the list with Gson and re-parses it into an org.json JSONArray before handing it to
 * onHistoryLoaded; if parsing throws a JSONException, nothing is passed on.
 */
fun List<CategoryDataProduct>.saveCategoryProducts(baseApplication: BaseApplication) {
    val json = Gson().toJson(this)

    try {
        val jsonArray = JSONArray(json)
        baseApplication.onHistoryLoaded(jsonArray)
    } catch (e: JSONException) {

    }
}
/**
 * Scrolls the given ScrollView after a 300 ms delay on the main thread so that this view's top
 * edge reaches its top. The offset is summed through every ancestor up to the scroll view, so the
 * view must be inside it; otherwise the walk reaches a parent that is not a ViewGroup and the cast
 * throws.
 */
fun View.scrollToChildView(scrollViewParent: ScrollView) {
    val childOffset = Point()

    // Sums the offsets of each view up the tree until the scroll view is reached
    fun accumulateOffset(parent: ViewParent, view: View) {
        val parentGroup = parent as ViewGroup
        // left and top are relative to the immediate parent, so adding them level by level gives
        // the position within the scroll content: a view at top 40 inside a layout at top 100
        // yields y = 140.
        childOffset.x += view.left
        childOffset.y += view.top

        // The walk stops after adding the scroll view's direct child, whose top is already
        // measured within the scroll content.
        if (parentGroup == scrollViewParent) return

        accumulateOffset(parentGroup.parent, parentGroup)
    }

    accumulateOffset(parent, this)  // Compute scroll offset

    Handler(Looper.getMainLooper()).postDelayed({
        scrollViewParent.smoothScrollTo(0, childOffset.y)
    }, 300)  // Delay of 300 milliseconds
}
/**
 * Sets the range [start, end) to 1.7 times the surrounding text size and makes it bold; both
 * indices must lie within the string or setSpan throws.
 */
fun String.styleLargeBoldSpan(start: Int, end: Int): SpannableString {
    val spannableString = SpannableString(this)
    spannableString.setSpan(
        RelativeSizeSpan(1.7f),
        start, end, 0
    )
    spannableString.setSpan(
        StyleSpan(Typeface.BOLD),
        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannableString
}
/**
 * Converts each dp value through Utility.dpToPx and truncates it to whole pixels; nothing changes
 * when layoutParams are null or are not MarginLayoutParams.
 */
fun <T : View> T.setMarginsDp(left: Int, top: Int, right: Int, bottom: Int) {
    val pixelLeft = Utility.dpToPx(context, left.toFloat()).toInt()
    val pixelTop = Utility.dpToPx(context, top.toFloat()).toInt()
    val pixelRight = Utility.dpToPx(context, right.toFloat()).toInt()
    val pixelBottom = Utility.dpToPx(context, bottom.toFloat()).toInt()

    (layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(pixelLeft, pixelTop, pixelRight, pixelBottom)
}
/**
 * Builds an OrderHistoryItem from an order by copying the fields the two share, mapping price to
 * total and setting the rest to null; canAddItems is always false.
 */
fun Orders.toOrderHistoryItem(): OrderHistoryItem {
    return OrderHistoryItem().apply {
        userRating = null
        items = this@toOrderHistoryItem.items
        removedItems = this@toOrderHistoryItem.removedItems
        deliveryDetails = null
        deliveras = this@toOrderHistoryItem.deliveras
        deliveryDetailsId = null
        deliveryDetailsLocation = this@toOrderHistoryItem.deliveryDetailsLocation
        actualDeliveras = null
        comments = this@toOrderHistoryItem.comments
        objectId = this@toOrderHistoryItem.objectId
        client = this@toOrderHistoryItem.client
        type = null
        payment = this@toOrderHistoryItem.payment
        status = this@toOrderHistoryItem.status
        code = this@toOrderHistoryItem.code
        total = this@toOrderHistoryItem.price
        createdAt = this@toOrderHistoryItem.createdAt
        setUpdatedAt(null)
        // Used instapoints are truncated to a whole number before being stored as a Double, so a
        // sum of 12.8 becomes 12.0; without usedInstapoints the field keeps its default.
        this@toOrderHistoryItem.usedInstapoints?.let {
            instapoints = it.sumInstapoints.toInt().toDouble()
        }
        currency = this@toOrderHistoryItem.currency
        address = this@toOrderHistoryItem.address
        showDriverMap = this@toOrderHistoryItem.showDriverMap
        setDeliveryStatusUpdatedAt(this@toOrderHistoryItem.deliveryStatusUpdatedAt)
        deliveryStatus = this@toOrderHistoryItem.deliveryStatus
        needActionForPaymentDecline = null
        setUsedInstapoints(null)
        setOrderDiscountCampaign(null)
        customOptions = this@toOrderHistoryItem.customOptions
        expectedDeliveryDate = this@toOrderHistoryItem.expectedDeliveryDate
        canAddItems = false
        countryTips = this@toOrderHistoryItem.countryTips
    }
}
/**
 * An empty string yields null; any other text must be a JSON array, otherwise Gson throws for
 * malformed JSON or for a root that is not an array.
 */
fun String.parseJsonArray(): JsonArray? {
    return if (this.isNotEmpty()) JsonParser.parseString(this).asJsonArray else null
}
/**
 * An empty string yields null; any other text must parse to a JSON object, otherwise Gson throws.
 */
fun String.parseJsonObject(): JsonObject? {
    return if (this.isNotEmpty()) JsonParser.parseString(this).asJsonObject else null
}
/**
 * Always returns a list, which is empty when the array is empty; entries that getString rejects
 * are skipped, so the result can be shorter than the array.
 */
fun JSONArray.jsonArrayToStringList(): List<String>? {
    val stringList = ArrayList<String>()
    val length = this.length()
    if (length > 0) {
        for (i in 0 until length) {
            try {
                val value = this.getString(i)
                stringList.add(value)
            } catch (e: Exception) {
            }
        }
    }
    return stringList
}
/**
 * Rebuilds a User from the stored entry by parsing each JSON text column; a non-null
 * localPreferences takes precedence over the stored preferences column. Null columns stay null,
 * but an empty or malformed column throws from the parse helpers.
 */
fun UserEntry.toUser(localPreferences: JsonObject?): User {
    val user = User()
    user.objectId = this.objectId
    user.savedVehicles = this.savedVehicles?.parseJsonArray()
    user.lastSearches = this.lastSearches?.parseJsonObject()
    user.phoneNumbers = this.phoneNumbers?.parseJsonArray()
    user.unverifiedEmail = this.unverifiedEmail
    user.fullName = this.fullName
    user.pushNotifications = this.pushNotifications?.parseJsonObject()
    user.digitsAuth = this.digitsAuth?.parseJsonObject()
    user.preferences = localPreferences ?: this.preferences?.parseJsonObject()
    user.lastOrderDate = this.lastOrderDate?.parseJsonObject()
    user.lastKnownLocation = Gson().fromJson(this.lastKnownLocation, DeliveryDetailsLocation::class.java)
    user.appRating = this.appRating?.parseJsonObject()
    return user
}
/**
 * Returns null when the product can be added and otherwise a translated reason. The checks run in
 * this order: a non-null facebookPrice, an ID already in addItemsQueue, not available right now, a
 * missing productObject, and then the entry under clients.<clientId>. Without a client, the empty
 * string is used as that key.
 */
fun CategoryDataProduct.getProductUnavailableReason(context: Context, client: Client?): String? {
    val application = context.applicationContext as BaseApplication
    val contextID = client?.objectId ?: ""
    if (this.facebookPrice != null) {
        return null // No reason if price exists
    }

    if (application.addItemsQueue != null && application.addItemsQueue.contains(this.objectId)) {
        return application.translate("productCell_already_in_order")
    }
    if (!this.isAvailableRightNow(contextID)) {
        return this.availabilityMessage(application, contextID)
    }

    val productObject = this.productObject ?: return application.translate("Product_status_undefined")

    val stockPrice = productObject.getAsJsonObject("clients")?.getAsJsonObject(contextID)?.getAsJsonObject("price")?.get("round")?.asDouble
    val status = productObject.getAsJsonObject("clients")?.getAsJsonObject(contextID)?.get("status")?.asInt
    val active = productObject.getAsJsonObject("clients")?.getAsJsonObject(contextID)?.get("active")?.asBoolean

    // The product is sellable only when status is 1, active is true and price.round is above zero
    // (compareTo returns 1 only for a strictly greater value). Otherwise status picks the message,
    // so status 1 with active false or a round price of 0.0 still yields the in-stock text.
    if (status != null && status == 1 && active == true && stockPrice != null && stockPrice.compareTo(0.0) == 1) {
        return null
    }
    else {
        return if (status != null && status == 0) {
            application.translate("Product_status_outOfStock")
        } else if (status != null && status == 1) {
            application.translate("Product_status_inStock")
        } else if (status != null && status == 2) {
            application.translate("Product_status_permanentlyRemoved")
        } else if (status != null && status == 3) {
            application.translate("Product_status_comingSoon")
        } else {
            application.translate("Product_status_undefined")
        }
    }

}
/**
 * Merges the IDs from custom options, items and removed items; the LinkedHashSet behind
 * mutableSetOf drops duplicates and keeps first-seen order, with custom options first.
 */
fun OrderHistoryItem.collectAllIds(): List<String> {
    val ids = mutableSetOf<String>()
    ids.addAll(this.collectCustomOptionIds())
    ids.addAll(this.collectProductIds())
    ids.addAll(this.collectOrderedProductIds())

    return ids.toList()
}
/**
 * Returns the distinct non-null productIds of items in first-seen order; a null items list gives
 * an empty list.
 */
fun OrderHistoryItem.collectProductIds(): List<String> {
    val ids = mutableSetOf<String>()
    this.items?.map { item ->
        var eitemID = item.productId
        val itemID = eitemID
        if (itemID != null) {
            if (ids.contains(itemID) == false) {
                ids.add(itemID)
            }
        }
    }
    return ids.toList()
}
/**
 * Returns the distinct non-null productIds of customOptions in first-seen order; a null list gives
 * an empty list.
 */
fun OrderHistoryItem.collectCustomOptionIds(): List<String> {
    val customIds = mutableSetOf<String>()
    this.customOptions?.map { item ->
        var eitemID = item.productId
        val itemID = eitemID
        if (itemID != null) {
            if (customIds.contains(itemID) == false) {
                customIds.add(itemID)
            }
        }
    }
    return customIds.toList()
}
/**
 * Reads removedItems, not items, and returns their distinct non-null productIds in first-seen
 * order.
 */
fun OrderHistoryItem.collectOrderedProductIds(): List<String> {
    val ids = mutableSetOf<String>()
    this.removedItems?.map { item ->
        var eitemID = item.productId
        val itemID = eitemID
        if (itemID != null) {
            if (ids.contains(itemID) == false) {
                ids.add(itemID)
            }
        }
    }
    return ids.toList()
}
/**
 * Forwards only afterTextChanged; the callback receives the whole current text, and a null
 * Editable arrives as the string "null".
 */
fun EditText.addAfterTextChangedListener(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // No operation
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // No operation
        }

        override fun afterTextChanged(s: Editable?) {
            afterTextChanged.invoke(s.toString())
        }
    })
}
/**
 * Treats the receiver as a drawable resource ID and draws it at its intrinsic size onto an
 * ARGB_8888 bitmap for a map marker icon; returns null when no drawable is found. A drawable with
 * no intrinsic size (-1) makes createBitmap throw.
 */
fun Int.drawableToBitmapDescriptor(context: Context): BitmapDescriptor? {
    val vectorDrawable = ContextCompat.getDrawable(context, this) ?: return null
    vectorDrawable.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
    val bitmap = Bitmap.createBitmap(vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    vectorDrawable.draw(canvas)
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}
/**
 * Returns a copy of the first product whose objectId equals productID, made by a Gson round trip,
 * so changes to the result do not reach the list item; returns null when nothing matches.
 */
fun List<CategoryDataProduct>.findProductById(productID: String): CategoryDataProduct? {
    this.map{ product ->
        if (product.objectId != null && product.objectId == productID) {
            val json = Gson().toJson(product)
            return Gson().fromJson(json, CategoryDataProduct::class.java)
        }
    }
    return null
}
/**
 * Converts a [Number] value from density-independent pixels (dp) to absolute pixels (px)
 * using the current display metrics.
 *
 * @param context The [Context] used to access display metrics.
 * @return The pixel value as an [Int].
 */
fun Number.dpToPx(context: Context): Int {
    // The result is truncated, not rounded: 10 dp at density 2.625 gives 26.25, which returns 26.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        context.resources.displayMetrics
    ).toInt()
}
fun isValidEmail(email: String): Boolean {
    val regex = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"
    val p = Pattern.compile(regex)
    val m = p.matcher(email)

    return m.matches()
}
/**
 * Only the first character is tested against ASCII letters and digits, so "a@b" passes while "é"
 * and "_x" fail; null or empty input gives false.
 */
fun CharSequence?.startsWithAlphanumeric(): Boolean {
    val str = this ?: return false
    if (str.isEmpty()) {
        return false
    }

    val pattern = Pattern.compile("^[a-zA-Z0-9]+$")
    val firstChar = str[0].toString()

    return pattern.matcher(firstChar).matches()
}
/**
 * Applies the same rule as the final stock check in getProductUnavailableReason, but returns false
 * for a null client, a missing productObject or a missing client entry; for example, status 1,
 * active true and round 2.5 returns true.
 */
fun CategoryDataProduct.isInStockForClient(clientID: String?): Boolean {
    if (clientID == null) {
        return false
    }
    val productObject = this.productObject ?: return false

    val stockPrice = productObject.getAsJsonObject("clients")?.getAsJsonObject(clientID)?.getAsJsonObject("price")?.get("round")?.asDouble
    val status = productObject.getAsJsonObject("clients")?.getAsJsonObject(clientID)?.get("status")?.asInt
    val active = productObject.getAsJsonObject("clients")?.getAsJsonObject(clientID)?.get("active")?.asBoolean

    return status != null && status == 1 && active == true && stockPrice != null && stockPrice.compareTo(0.0) == 1
}
fun Context.isTablet(): Boolean {
    // The infix and binds tighter than >=, so the size bits are masked first; large and xlarge
    // screens count as tablets.
    return this.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
}
/**
 * Requires an ASCII letter or digit as the first character and a full match of isValidEmail; null
 * gives false.
 */
fun CharSequence?.isValidEmailInput(): Boolean {
    return this?.startsWithAlphanumeric() == true &&
            isValidEmail(this.toString())
}

// Runs the validation callback and returns true when the field is blank
fun TextInputLayout.validateNotEmpty(
    validation: (TextInputLayout) -> Unit
): Boolean {
    // The text is trimmed, so whitespace-only input counts as blank, and a missing EditText also
    // counts as blank.
    return if (this.editText?.text?.trim().isNullOrEmpty()) {
        validation(this)
        true
    } else {
        false
    }
}

/**
 * Removes diacritics (accents) from a string.
 */
fun String.removeDiacritics(): String {
    // NFD splits accented letters into a base letter plus combining marks, which the regex then
    // removes: "café" becomes "cafe".
    val normalized = Normalizer.normalize(this, Normalizer.Form.NFD)
    return normalized.replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
}

fun Intent.putParcelableExtra(key: String, value: Parcelable) {
    this.putExtra(key, value)
}
/**
 * Uses the window token of the given view, which ties the hide request to that view's window.
 */
fun Context.hideSoftInput(view: View) {
    val inputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}
/**
 * The keyboard is hidden only through a focused view; when nothing has focus, nothing is hidden.
 */
fun Activity.hideKeyboard() {
    if (currentFocus == null) {
        View(this)
    } else {
        currentFocus?.let { hideSoftInput(it) }
    }
}
/**
 * Does nothing while the fragment has no view or is not attached to an activity.
 */
fun Fragment.hideFragmentKeyboard() {
    view?.let { fragmentView ->
        activity?.hideSoftInput(fragmentView)
    }
}
/**
 * Falls back to title, or to "" when title is null; any exception during the localized lookup
 * keeps that fallback.
 */
fun BusinessType.getLocalizedBusinessTypeName(baseApplication: BaseApplication): String {
    var businessName = this.title ?: ""
    try {
        this.localizedTitle?.toJson()?.getString(baseApplication.displayLanguage)?.let { localizedName ->
            businessName = localizedName
        }
    } catch (e: Exception) {
    }
    return businessName
}
/**
 * Uses the entry for the current displayLanguage when one is present, otherwise title or "".
 */
fun CategoryDataProduct.getLocalizedProductTitle(baseApplication: BaseApplication): String {
    var productTitle: String = this.title ?: ""
    this.localizedTitle?.let { localizedTitle ->
        localizedTitle.get(baseApplication.displayLanguage)?.asString?.let { title ->
            productTitle = title
        }
    }
    return productTitle
}
/**
 * Counts items with the given productId; returns 0 when items is null.
 */
fun OrderHistoryItem.countProductItemsById(productID: String): Int {
    return this.items?.count { it.productId == productID } ?: 0
}
/**
 * Counts removedItems with the given productId; returns 0 when the list is null.
 */
fun OrderHistoryItem.countRelatedItemsById(productID: String): Int {
    return this.removedItems?.count { it.productId == productID } ?: 0
}
/**
 * Reads a private ViewPager2 field by reflection as its RecyclerView, then multiplies an Int field
 * of that RecyclerView by six and writes it back, so each call multiplies the value again. If
 * either field is absent or has another type, the exception is swallowed and the pager keeps its
 * current behaviour.
 */
fun ViewPager2.increaseViewPagerFlingDistance() {
    try {
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("j")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField.get(this) as RecyclerView

        val mTouchSlopField = RecyclerView::class.java.getDeclaredField("e0")
        mTouchSlopField.isAccessible = true
        val touchSlop = mTouchSlopField.get(recyclerView) as Int
        mTouchSlopField[recyclerView] = touchSlop * 6 // six times the original touch slop
    } catch (ignore: Exception) {
    }
}
/**
 * For each URLSpan, adds a URLSpan subclass with the same URL and range that turns the underline
 * off after the default styling; the copied text is then assigned back to the view.
 */
fun TextView.removeLinkUnderlines() {
    val spannable = SpannableString(this.text)
    val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)

    for (span in spans) {
        spannable.setSpan(
            object : URLSpan(span.url) {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false // Remove underline
                }
            },
            spannable.getSpanStart(span),
            spannable.getSpanEnd(span),
            0
        )
    }
    this.text = spannable
}
