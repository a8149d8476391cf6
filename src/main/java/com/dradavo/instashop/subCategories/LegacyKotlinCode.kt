/*
 * Static helpers change a shop's cart, act on banner taps and ask the user to confirm their age.
 * The cart helpers look up the shop for a client key with getArgsShop and change its cart through
 * the application's modifyCart. The list variants then refresh impulse products on the
 * RecyclerView's adapter and broadcast "ToActivity" with the cart's item count and total price.
 * handleBannerClick picks a branch from the banner's instruction type. A branch may start a
 * screen, store state on the application or in a repository's static field for the next screen, or
 * look up shops near the user and route by how many come back. Text is read from JSON keyed by
 * language code, English first and then the account language, and the age dialog stores a
 * preference flag when the user confirms.
 */
package com.dradavo.instashop.subCategories

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.BaseSearchFragment
import com.dradavo.instashop.R
import com.dradavo.instashop.SharedPreferenceWrapper
import com.dradavo.instashop.bannerProducts.callback.BannerProductsCallback
import com.dradavo.instashop.cart.event.ModifyCartEvent
import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.delivery.view.flowers.FlowerDeliveryDetailsActivity
import com.dradavo.instashop.extensions.jsonArrayToStringList
import com.dradavo.instashop.interfaces.AdapterWithImpulseProducts
import com.dradavo.instashop.leadGeneration.LeadGenerationForm1Activity
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.banners.Banner
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository
import com.dradavo.instashop.scheduled.view.ScheduledActivity
import com.dradavo.instashop.sws.view.SwsShopsMarketPlaceActivity
import com.dradavo.instashop.utils.KotlinUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds only a companion object, so every helper is called on the class name and none of them
 * keeps state between calls; shared state lives on BaseApplication and in repository fields.
 */
class LegacyKotlinCode {
    companion object {
        /**
         * Shows the long-tap hint for the product's image and transition view before the cart
         * changes. It then adds the product, reports the add with a display name, refreshes
         * impulse products and broadcasts the new totals, in that order.
         */
        fun addProductFromFragment(fragment: Fragment, recyclerView: RecyclerView, categoryDataProduct: CategoryDataProduct, bannerIndex: Int, transitionView: View, clientKey: Long) {
            val application = fragment.requireActivity().applicationContext as BaseApplication
            // The shop returned here is used for the cart change and also for the objectId that
            // the count and total price are read under, so both refer to the same cart.
            val currentClient = application.getArgsShop(true, clientKey)
            BaseSearchFragment.showLongTapHint(fragment.context, fragment, fragment.requireActivity().supportFragmentManager, categoryDataProduct.imageUrl, transitionView, bannerIndex)
            application.modifyCart(categoryDataProduct, ModifyCartEvent.Action.ADD, fragment.requireActivity(), false, currentClient, null)
            // The display name starts as the title, or "" when there is none, and the entry for
            // the account language replaces it. Example: localizedTitle {"en":"Milk","fr":"Lait"}
            // with language "fr" gives "Lait". With language "de" the lookup yields null, asString
            // throws, the catch swallows it and the title is kept.
            var name: String = categoryDataProduct.title ?: ""
            try {
                if (categoryDataProduct.localizedTitle != null) {
                    val jsonObject = categoryDataProduct.localizedTitle
                    name = jsonObject!![application.accountLanguage].asString
                }
            } catch (e: Exception) {
            }
            // The resolved name is passed here, so the add is reported under the localized title
            // when one exists.
            application.onProductAddedToCart(categoryDataProduct.objectId, categoryDataProduct.imageUrl, name, fragment.requireActivity(), false, categoryDataProduct, currentClient)
            val adapter = recyclerView.adapter
            // Only adapters that implement AdapterWithImpulseProducts are refreshed; a null
            // adapter or any other type is skipped.
            if (adapter is AdapterWithImpulseProducts) {
                (adapter as AdapterWithImpulseProducts).refreshImpulseProducts()
            }
            // Count and price are read after modifyCart has run, so the broadcast carries the
            // totals that include the item just added.
            val intent = Intent()
            intent.action = "ToActivity"
            intent.putExtra("ProductsNumber", application.getCartCount(currentClient.objectId))
            intent.putExtra("ProductsPrice", CartRepository.getTotalPrice(currentClient.objectId))
            fragment.requireActivity().sendBroadcast(intent)
        }

        /**
         * Adds a product from a list without a transition: the cart is updated and the list and
         * totals refreshed as addProductAndRefreshCart does.
         */
        fun addProductFromFragment(fragment: Fragment, snackBarView: RecyclerView, product: CategoryDataProduct, clientKey: Long) {
            addProductAndRefreshCart(fragment.requireContext(), snackBarView, product, clientKey)
        }

        /**
         * Does the same cart change and add report as the fragment variant, but refreshes no list
         * and sends no broadcast. It returns modifyCart's result so the caller decides what to
         * show.
         */
        fun addProductToCart(context: Context, categoryDataProduct: CategoryDataProduct, clientKey: Long): Boolean {
            val application = context.applicationContext as BaseApplication
            val currentClient = application.getArgsShop(true, clientKey)
            val addedToCart = application.modifyCart(categoryDataProduct, ModifyCartEvent.Action.ADD, context, false, currentClient, null)
            // Same naming rule as above: the title or "", replaced by the account language's
            // localized title when present and readable.
            var name: String = categoryDataProduct.title ?: ""
            try {
                if (categoryDataProduct.localizedTitle != null) {
                    val jsonObject = categoryDataProduct.localizedTitle
                    name = jsonObject!![application.accountLanguage].asString
                }
            } catch (e: Exception) {
            }
            application.onProductAddedToCart(categoryDataProduct.objectId, categoryDataProduct.imageUrl, name, context, false, categoryDataProduct, currentClient)
            return addedToCart
        }

        /**
         * Each banner instruction type gets its own branch, and a type that matches no branch does
         * nothing in the when. The click listener is still called at the end.
         */
        fun handleBannerClick(context: Context, banner: Banner, onBannerClickListener: OnBannerClickListener, bannerProductsCallback: BannerProductsCallback, clientKey: Long) {
            val application = context.applicationContext as BaseApplication
            // This shop is only used by the categoryOpen branch, where it goes to onClientUpdated.
            val currentClient = application.getArgsShop(true, clientKey)
            when (banner.instructions.type) {
                "cleaningService" -> {
                    val intent: Intent
                    intent = Intent(context, ScheduledActivity::class.java)
                    context.startActivity(intent)
                }
                "productsOpen" -> {
                    val baseApplication = context.applicationContext as BaseApplication
                    // The banner's objectId becomes the shop key before onFinished is signalled,
                    // so the key is already stored when the callback runs.
                    baseApplication.setShopKey(banner.objectId)
                    bannerProductsCallback.onFinished()
                }
                "categoryOpen" -> {
                    try {
                        // The banner is serialized with Gson and reparsed as an org.json object,
                        // then reshaped into a category entry. catObjectId comes from the banner's
                        // category, and org.json's put with null removes bannerObjectId if Gson
                        // wrote it.
                        val json = JSONObject(Gson().toJson(banner))
                        json.put("catObjectId", banner.category["objectId"].asString)
                        json.put("bannerObjectId", null)
                        json.put("isBanner", false)
                        // The title takes the first value that can be read, in a chain of
                        // fallbacks. It starts as the translation for "instashop_mobile", is
                        // replaced by the English title, then by the account language's title.
                        // Example: text {"en":{"title":"Deals"}} with language "de" gives "Deals",
                        // because the missing "de" object throws inside the catch.
                        var mongoName: String = application.getTransForThisKey("instashop_mobile")
                        try {
                            val jsonObject2 = banner.text.getAsJsonObject("en")
                            mongoName = jsonObject2.get("title").asString
                        } catch (e: Exception) {
                        }
                        try {
                            val jsonObject2 = banner.text.getAsJsonObject(application.accountLanguage)
                            mongoName = jsonObject2.get("title").asString
                        } catch (e: Exception) {
                        }
                        try {
                            json.put("title", mongoName)
                            // Wrapping the single object in an array lets jsonArrayToList turn it
                            // into a list of maps. Its first and only element is handed to the
                            // callback together with the current shop.
                            val categories = JSONArray()
                            categories.put(json)
                            val parsedList: List<*> = application.jsonArrayToList(categories)
                            bannerProductsCallback.onClientUpdated(parsedList.get(0) as HashMap<String?, Any?>, currentClient)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                "pdf" -> run {
                    if (banner.instructions != null && banner.instructions.target != null) {
                        val intent: Intent
                        intent = Intent("android.intent.action.VIEW", Uri.parse(banner.instructions.target))
                        context.startActivity(intent)
                    }
                }
                "webPage" -> run {
                    // Behaves the same as the pdf branch: the target is opened with ACTION_VIEW.
                    if (banner.instructions != null && banner.instructions.target != null) {
                        val intent: Intent
                        intent = Intent("android.intent.action.VIEW", Uri.parse(banner.instructions.target))
                        context.startActivity(intent)
                    }
                }
                "browseBusinessType" -> {
                    // The target is a business type. "flowershop" goes straight to the flower
                    // delivery screen without any lookup; every other value starts a shop search
                    // filtered by that type.
                    val businessType = banner.instructions.target
                    if (businessType == "flowershop") {
                        // A profile of position 1 and value "flowershop" is stored on the
                        // application before the flower delivery screen starts, so it is set when
                        // that screen opens.
                        val userProfileJson = JSONObject()
                        try {
                            userProfileJson.put("position", 1)
                            userProfileJson.put("value", "flowershop")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        application.setUserProfileJson(userProfileJson)
                        val intent: Intent
                        intent = Intent(context, FlowerDeliveryDetailsActivity::class.java)
                        context.startActivity(intent)
                    } else {
                        val superStoreAndMarketPlaceRepository = SuperStoreAndMarketPlaceRepository(application)
                        // The search point is the user's selected location when there is one,
                        // otherwise the location of the current delivery details.
                        val location = Location()
                        if (application.selectedLocation != null) {
                            location.latitude = application.selectedLocation!!.latitude
                            location.longitude = application.selectedLocation!!.longitude
                        } else {
                            location.latitude = application.currentDeliveryDetails.location.latitude
                            location.longitude = application.currentDeliveryDetails.location.longitude
                        }
                        // The filter is a one-element list holding the banner's business type. The
                        // client-id argument stays null, which is the reverse of the browseClients
                        // branch.
                        val businessTypes = ArrayList<String>()
                        businessTypes.add(businessType)
                        // The result comes back in the lambda as a NetworkResource. Success routes
                        // the user by the number of shops found, Failure shows a generic error,
                        // and any other state shows nothing.
                        superStoreAndMarketPlaceRepository.getFastClients(null, null, businessTypes, "onBannerSelected", 1000, 0, null, location) { clients ->
                            if (clients is CategoriesRepository.NetworkResource.Success) {
                                // A success without data, result or clients list counts as no shops.
                                if (!clients.data?.result?.clients.isNullOrEmpty()) {
                                    // A single shop opens directly, several go to the marketplace list
                                    if (clients.data.result?.clients?.size!! == 1) {
                                        // A single shop is routed by kind: a cleaner goes to
                                        // scheduling, a flower shop to flower delivery, and any
                                        // other shop opens as the current shop in MainActivity.
                                        val client: Client = clients.data.result?.clients!!.get(0)
                                        if (client.cleaner == true) {
                                            // cleaningClient is set before ScheduledActivity starts so
                                            // that screen has the chosen cleaner.
                                            application.cleaningClient = client
                                            val intent: Intent
                                            intent = Intent(context, ScheduledActivity::class.java)
                                            context.startActivity(intent)
                                        } else if (client.isFlowerShop()) {
                                            val userProfileJson = JSONObject()
                                            try {
                                                userProfileJson.put("position", 1)
                                                userProfileJson.put("value", "flowershop")
                                            } catch (e: JSONException) {
                                                e.printStackTrace()
                                            }
                                            application.setUserProfileJson(userProfileJson)
                                            val intent: Intent
                                            intent = Intent(context, FlowerDeliveryDetailsActivity::class.java)
                                            // Unlike the direct "flowershop" branch above, this
                                            // start adds a flowershop extra set to true.
                                            intent.putExtra("flowershop", true)
                                            context.startActivity(intent)
                                        } else {
                                            // A fresh key is made from the current time in
                                            // milliseconds, which shadows the clientKey parameter.
                                            // The shop is stored under that key and the same key
                                            // goes to MainActivity as an extra, so taps in
                                            // different milliseconds get different keys.
                                            KotlinUtils.setIntroShown(application)
                                            val clientKey: Long = System.currentTimeMillis()
                                            application.setCurrentClient(client, clientKey)
                                            val intent: Intent
                                            intent = Intent()
                                            intent.setClass(context, MainActivity::class.java)
                                            intent.putExtra("com.dradavo.instashop.clientKey", clientKey)
                                            context.startActivity(intent)
                                        }
                                    } else {
                                        // The list travels to the marketplace screen through this
                                        // static field, so it must be assigned before
                                        // startActivity. Any later lookup overwrites it.
                                        SuperStoreAndMarketPlaceRepository.fourthClients = clients.data.result?.clients
                                        val intent: Intent
                                        intent = Intent(context, SwsShopsMarketPlaceActivity::class.java)
                                        context.startActivity(intent)
                                    }
                                } else {
                                    try {
                                        // An empty result shows a dialog whose message has %query%
                                        // replaced by the application's current search input. Any
                                        // exception while building or showing the dialog is
                                        // swallowed.
                                        val sweetAlertDialog = SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                                        sweetAlertDialog.setTitleText(application.getTransForThisKey("oops"))
                                        sweetAlertDialog.setContentText(application.getTransForThisKey("searchAllShopsDidFail_error_msg").replace("%query%", application.searchInputString, false))
                                        sweetAlertDialog.setConfirmText(application.getTransForThisKey("Ok"))
                                        sweetAlertDialog.show()
                                    } catch (e: Exception) {
                                    }
                                }
                            } else if (clients is CategoriesRepository.NetworkResource.Failure) {
                                // A failed lookup shows only a generic translated error, with no
                                // detail taken from the Failure.
                                try {
                                    val pDialog2 = SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                                    pDialog2.setContentText(application.getTransForThisKey("error"))
                                    pDialog2.setTitleText(application.getTransForThisKey("oops"))
                                    pDialog2.setConfirmText(application.getTransForThisKey("ok"))
                                    pDialog2.show()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
                "browseClients" -> {
                    // The target must hold JSON array text of shop ids, for example ["a1","b2"].
                    // JSONArray throws JSONException for any other text, and this branch has no
                    // catch around it.
                    val clientIds = JSONArray(banner.instructions.target)
                    val superStoreAndMarketPlaceRepository = SuperStoreAndMarketPlaceRepository(application)
                    val location = Location()
                    if (application.selectedLocation != null) {
                        location.latitude = application.selectedLocation!!.latitude
                        location.longitude = application.selectedLocation!!.longitude
                    } else {
                        location.latitude = application.currentDeliveryDetails.location.latitude
                        location.longitude = application.currentDeliveryDetails.location.longitude
                    }
                    // Searches by the list of ids instead of a business type; the result is
                    // handled the same way as in browseBusinessType.
                    superStoreAndMarketPlaceRepository.getFastClients(null, null, null, "onBannerSelected", 1000, 0, clientIds.jsonArrayToStringList(), location) { clients ->
                        if (clients is CategoriesRepository.NetworkResource.Success) {
                            // A success without data, result or clients list counts as no shops.
                            if (!clients.data?.result?.clients.isNullOrEmpty()) {
                                // A single shop opens directly, several go to the marketplace list
                                if (clients.data.result?.clients?.size!! == 1) {
                                    val client: Client = clients.data.result?.clients!!.get(0)
                                    if (client.cleaner == true) {
                                        // Stored before the scheduling screen starts, as in the
                                        // business-type branch.
                                        application.cleaningClient = client
                                        val intent: Intent
                                        intent = Intent(context, ScheduledActivity::class.java)
                                        context.startActivity(intent)
                                    } else if (client.isFlowerShop()) {
                                        val userProfileJson = JSONObject()
                                        try {
                                            userProfileJson.put("position", 1)
                                            userProfileJson.put("value", "flowershop")
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }
                                        application.setUserProfileJson(userProfileJson)
                                        val intent: Intent
                                        intent = Intent(context, FlowerDeliveryDetailsActivity::class.java)
                                        intent.putExtra("flowershop", true)
                                        context.startActivity(intent)
                                    } else {
                                        KotlinUtils.setIntroShown(application)
                                        val clientKey: Long = System.currentTimeMillis()
                                        application.setCurrentClient(client, clientKey)
                                        val intent: Intent
                                        intent = Intent()
                                        intent.setClass(context, MainActivity::class.java)
                                        intent.putExtra("com.dradavo.instashop.clientKey", clientKey)
                                        context.startActivity(intent)
                                    }
                                } else {
                                    // Fills the same static field that the marketplace screen
                                    // reads; it is set before the screen starts.
                                    SuperStoreAndMarketPlaceRepository.fourthClients = clients.data.result?.clients
                                    val intent: Intent
                                    intent = Intent(context, SwsShopsMarketPlaceActivity::class.java)
                                    context.startActivity(intent)
                                }
                            } else {
                                try {
                                    val pDialog2 = SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                                    pDialog2.setTitleText(application.getTransForThisKey("oops"))
                                    pDialog2.setContentText(application.getTransForThisKey("searchAllShopsDidFail_error_msg").replace("%query%", application.searchInputString, false))
                                    pDialog2.setConfirmText(application.getTransForThisKey("Ok"))
                                    pDialog2.show()
                                } catch (e: Exception) {
                                }
                            }
                        } else if (clients is CategoriesRepository.NetworkResource.Failure) {
                            try {
                                val pDialog2 = SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                                pDialog2.setContentText(application.getTransForThisKey("error"))
                                pDialog2.setTitleText(application.getTransForThisKey("oops"))
                                pDialog2.setConfirmText(application.getTransForThisKey("ok"))
                                pDialog2.show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                "formSubmission" -> run {
                    // The branch acts only when the instruction data has all three form objects;
                    // if any is missing, nothing is stored or started.
                    val jsonObject = banner.instructions?.data
                    if (jsonObject != null && jsonObject.getAsJsonObject("form1Data") != null && jsonObject.getAsJsonObject("form2Data") != null && jsonObject.getAsJsonObject("form3Data") != null) {
                        try {
                            // Each form goes from Gson to org.json by way of its string form. When
                            // one fails to parse, only that form is stored as null and the others
                            // are kept.
                            application.setLeadForm1Data(JSONObject(jsonObject.getAsJsonObject("form1Data").toString()))
                        } catch (e: JSONException) {
                            application.setLeadForm1Data(null)
                            e.printStackTrace()
                        }
                        try {
                            application.setLeadForm2Data(JSONObject(jsonObject.getAsJsonObject("form2Data").toString()))
                        } catch (e: JSONException) {
                            application.setLeadForm2Data(null)
                            e.printStackTrace()
                        }
                        try {
                            application.setLeadForm3Data(JSONObject(jsonObject.getAsJsonObject("form3Data").toString()))
                        } catch (e: JSONException) {
                            application.setLeadForm3Data(null)
                            e.printStackTrace()
                        }
                        // The shop key and the three forms are set before the first lead form
                        // starts, so they are already stored when that screen opens.
                        application.setShopKey(banner.objectId)
                        val intent: Intent
                        intent = Intent(context, LeadGenerationForm1Activity::class.java)
                        context.startActivity(intent)
                    }
                }
            }
            // Called once the when returns, whatever the branch, including unknown types. For the
            // two shop lookups this happens without waiting for their callback.
            onBannerClickListener.onBannerClick()
        }

        /**
         * Reads the "description" field with the same English-then-account-language rule as the
         * title.
         */
        fun getBannerDescription(context: Context, banner: Banner): String {
            return getLocalizedText(context, banner, "description")
        }

        /**
         * Reads the "title" field through the shared localized lookup.
         */
        fun getBannerTitle(context: Context, banner: Banner): String {
            return getLocalizedText(context, banner, "title")
        }

        // English text first, replaced by the account language's text when present
        private fun getLocalizedText(context: Context, banner: Banner, field: String): String {
            val baseApplication = context.applicationContext as BaseApplication
            // Returns "" when text is null or neither language has the field. Example:
            // {"en":{"title":"Sale"},"fr":{"title":"Soldes"}} gives "Soldes" for language "fr" and
            // "Sale" for "de". Both reads share one try, so an exception in the English read skips
            // the account-language read too.
            var text = ""
            try {
                if (banner.text != null) {
                    val jsonObject = banner.text
                    val text1 = jsonObject.getAsJsonObject("en")
                    if (text1 != null) {
                        val titleElement = text1[field]
                        if (titleElement != null) {
                            val title = titleElement.asString
                            if (title != null) {
                                text = title
                            }
                        }
                    }
                }
                if (banner.text != null) {
                    val jsonObject = banner.text
                    val text1 = jsonObject.getAsJsonObject(baseApplication.accountLanguage)
                    if (text1 != null) {
                        val titleElement = text1[field]
                        if (titleElement != null) {
                            val title = titleElement.asString
                            if (title != null) {
                                text = title
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
            return text
        }

        /**
         * Removes the product and then refreshes impulse products and broadcasts the totals the
         * same way the add does. It shows no hint and reports no add, and it passes true where the
         * add passes null.
         */
        fun removeProductFromFragment(fragment: Fragment, recyclerView: RecyclerView, categoryDataProduct: CategoryDataProduct, clientKey: Long) {
            val application = fragment.requireActivity().applicationContext as BaseApplication
            val currentClient = application.getArgsShop(true, clientKey)
            application.modifyCart(categoryDataProduct, ModifyCartEvent.Action.REMOVE, fragment.context, false, currentClient, true)
            val adapter = recyclerView.adapter
            if (adapter is AdapterWithImpulseProducts) {
                (adapter as AdapterWithImpulseProducts).refreshImpulseProducts()
            }
            val intent = Intent()
            intent.action = "ToActivity"
            intent.putExtra("ProductsNumber", application.getCartCount(currentClient.objectId))
            intent.putExtra("ProductsPrice", CartRepository.getTotalPrice(currentClient.objectId))
            fragment.requireActivity().sendBroadcast(intent)
        }

        /**
         * Changes the cart only; no list is refreshed and no totals broadcast are sent.
         */
        fun removeProductFromCart(context: Context, categoryDataProduct: CategoryDataProduct, clientKey: Long) {
            val application = context.applicationContext as BaseApplication
            val currentClient = application.getArgsShop(true, clientKey)
            application.modifyCart(categoryDataProduct, ModifyCartEvent.Action.REMOVE, context, false, currentClient, true)
        }

        fun addProductAndRefreshCart(context: Context, recyclerView: RecyclerView, product: CategoryDataProduct, clientKey: Long) {
            val application = context.applicationContext as BaseApplication
            val currentClient = application.getArgsShop(true, clientKey)
            application.modifyCart(product, ModifyCartEvent.Action.ADD, context, false, currentClient, null)
            // Here the name can stay null when the product has no title, because there is no ""
            // default as in the other add helpers.
            var name = product.title
            try {
                if (product.localizedTitle != null) {
                    val jsonObject = product.localizedTitle
                    name = jsonObject!![application.accountLanguage].asString
                }
            } catch (e: Exception) {
            }
            application.onProductAddedToCart(product.objectId, product.imageUrl, name, context, false, product, currentClient)
            val adapter = recyclerView.adapter
            if (adapter is AdapterWithImpulseProducts) {
                (adapter as AdapterWithImpulseProducts).refreshImpulseProducts()
            }
            // After the refresh the adapter also gets the product's id through onProductIdUpdated,
            // so it can update the row for that product.
            val adapter2 = recyclerView.adapter
            if (adapter2 is AdapterWithImpulseProducts) {
                (adapter2 as AdapterWithImpulseProducts).onProductIdUpdated(product.objectId.toString())
            }
            // "refreshCart" is broadcast without extras before "ToActivity", which carries the
            // count and total price read after the add.
            val intent = Intent()
            intent.action = "refreshCart"
            context.sendBroadcast(intent)
            val intent1 = Intent()
            intent1.action = "ToActivity"
            intent1.putExtra("ProductsNumber", application.getCartCount(currentClient.objectId))
            intent1.putExtra("ProductsPrice", CartRepository.getTotalPrice(currentClient.objectId))
            context.sendBroadcast(intent1)
        }

        /**
         * Builds the age prompt from the age_confirmation layout. The confirm and cancel buttons
         * are wired to the two helpers below; tapping outside or pressing back closes it like
         * cancel.
         */
        fun showAgeConfirmationDialog(context: Context, confirmationListener: AgeConfirmationListener?) {
            val application = context.applicationContext as BaseApplication
            val dialog = Dialog(context)
            val window = dialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Android requires window features to be requested before setContentView, so this call
            // has to stay ahead of the layout being set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_age_confirmation)
            // requireViewById throws if the layout lacks any of these four ids, so the layout and
            // the ids must stay in step.
            val yesBtn = dialog.requireViewById<Button>(R.id.btnOK)
            val noBtn = dialog.requireViewById<Button>(R.id.btnCancel)
            val descTV = dialog.requireViewById<TextView>(R.id.txtMessageFromPush)
            val headerTv = dialog.requireViewById<TextView>(R.id.textTitle)
            val desc = application.getTransForThisKey("Adult_category_message")
            // %age% is filled from the loaded config's age restriction, for example "18" if the
            // config holds that value. The !! throws when no config has been loaded, so a config
            // must exist before the dialog is shown.
            val modifiedText = desc.replace("%age%", LoginRepository(application).loadConfig()!!.getAgeRestriction(), false)
            headerTv.text = application.getTransForThisKey("Adult_category")
            // The category placeholder is replaced with the translation of "Category", so the
            // message stays general rather than naming a specific category.
            descTV.text = modifiedText.replace("{{category}}", application.getTransForThisKey("Category"), false)
            dialog.show()
            // The confirm label also gets the age restriction; the config is loaded again here and
            // once more for the cancel label.
            yesBtn.text = application.getTransForThisKey("Adult_confirmation").replace("%age%", LoginRepository(application).loadConfig()!!.getAgeRestriction(), false)
            yesBtn.setOnClickListener { v -> onAgeConfirmClicked(dialog, context, confirmationListener, v) }
            noBtn.text = application.getTransForThisKey("Minor_confirmation").replace("%age%", LoginRepository(application).loadConfig()!!.getAgeRestriction(), false)
            noBtn.setOnClickListener { v -> onCancelClicked(dialog, v) }
        }

        /**
         * The dialog is dismissed and the over-18 flag is written before the listener runs, so the
         * listener sees the stored confirmation. A null listener only skips the callback.
         */
        private fun onAgeConfirmClicked(dialog: Dialog, context: Context, confirmationListener: AgeConfirmationListener?, v: View) {
            dialog.dismiss()
            SharedPreferenceWrapper.getInstance(context).putBoolean("pref_key_user_over_18", true)
            if (confirmationListener != null) {
                confirmationListener.onAgeConfirmed()
            }
        }

        /**
         * Cancelling only closes the dialog. No preference is written, so the over-18 flag keeps
         * whatever value it had before.
         */
        private fun onCancelClicked(dialog: Dialog, v: View) {
            dialog.dismiss()
        }
    }
}
