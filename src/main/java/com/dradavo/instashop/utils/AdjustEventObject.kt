/*
 * Builds Adjust SDK events for vendor, product, search, login and voucher actions and sends each
 * one with Adjust.trackEvent. Each method creates an AdjustEvent from a fixed token and gathers
 * its values, through a new AdjustEventManager in every method except the voucher one. It then
 * attaches each non-null value under a fixed key as a callback parameter, a partner parameter, a
 * session parameter, or more than one of these. Lists are turned into JSON arrays by Gson before
 * they are attached. setSessionParameters, trackLoginEvent and trackVendorListView also register
 * Adjust session parameters, which the SDK keeps and adds to later events too, so calling them
 * earlier changes what every following event carries.
 */
package com.dradavo.instashop.utils

import android.app.Application
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import java.text.DecimalFormat
import timber.log.Timber

class AdjustEventObject {

    companion object{

        /**
         * Sends up to two events for one vendor product. When the client's business types are
         * known and contain none of "eat", "cof", "mix" or "cou", it first calls
         * trackVendorProduct, which sends its own event. It then always builds and sends the event
         * below. For types ["abc"] both events go out; for ["eat","abc"] or a null list only the
         * second one does. A null client sends nothing at all.
         */
        @JvmStatic
        fun trackVendorProductFiltered(
            application: BaseApplication,
            client: Client?,
            product: CategoryDataProduct?
        ) {

            // A new manager is built on each call, and no manager instance is kept between calls.
            val adjustEventManager = AdjustEventManager(application)

            if (client != null) {

                // The client is wrapped in a one-element list because the manager's helpers work
                // on lists. A null result both blocks the delegation below and leaves
                // vendor_vertical out.
                val businessTypes: List<String>? = adjustEventManager.getBusinessTypes(listOf(client))
                val eatOrCofOrMix = businessTypes != null && !businessTypes.contains("eat") // the list of types must exist and must not contain "eat"
                if (eatOrCofOrMix){ // then check that none of "cof", "mix" or "cou" is in the list
                    // The !! cannot fail here, because eatOrCofOrMix is only true when
                    // businessTypes was non-null.
                    if (!businessTypes!!.contains("cof") && !businessTypes.contains("mix") && !businessTypes.contains("cou")) {
                        trackVendorProduct(application, client, product)
                    }
                }

                // This event is created after the delegated call, so when both events are sent,
                // trackVendorProduct's event reaches Adjust.trackEvent first.
                val event = AdjustEvent("qa8q3u")

                val clientIds = adjustEventManager.getClientIdentifiers(listOf(client))
                val clientTags = adjustEventManager.getClientTags(listOf(client))


                // callback params "name"

                val vendorName = client.name
                // vendor_name is the only value in this event sent to callbacks alone. The shared
                // fields below go to both sets, and the fb_ fields further down go to partners
                // only.
                event.addCallbackParameter("vendor_name", vendorName)

                // callback and partner params


                val vendorId = client.objectId
                // Each optional field follows one pattern: it is added only when non-null, so
                // missing data leaves the key out rather than sending an empty value.
                vendorId?.let {
                    event.addCallbackParameter("vendor_id", it)
                    event.addPartnerParameter("vendor_id", it)
                }

                clientIds?.let {
                    // Only the first identifier is sent as chain_id. When the list is non-null it
                    // must hold at least one entry, because it[0] on an empty list throws.
                    event.addCallbackParameter("chain_id", it[0])
                    event.addPartnerParameter("chain_id", it[0])
                }

                client.deal?.let {
                    // deal is sent as its toString() text.
                    event.addCallbackParameter("deal", it.toString())
                    event.addPartnerParameter("deal", it.toString())
                }

                val marketPlaceRating = client.marketPlaceRating
                marketPlaceRating?.let {
                    // rating_score is computed by KotlinUtils.resolveValue from three rating
                    // fields and is added only when that call returns non-null. With no
                    // marketPlaceRating the key is absent.
                    val ratingScore = KotlinUtils.resolveValue(
                        it.productAccuracy,
                        it.deliverySpeed,
                        it.serviceRating,
                        application
                    )
                    ratingScore?.let {
                        event.addCallbackParameter("rating_score", it)
                        event.addPartnerParameter("rating_score", it)
                    }
                }

                // The value is typed Any? so that a Double can be swapped for its formatted
                // String. DecimalFormat("#") prints no fraction digits and rounds half-even, so
                // 37.0 becomes "37" rather than "37.0", and 2.5 becomes "2". Other types pass
                // through unchanged. When there is no rating, toString() gives the text "null",
                // which is still added to both sets.
                var ratingQuantity: Any? = client.marketPlaceRating?.nofRatings
                if (ratingQuantity is Double){
                    ratingQuantity = DecimalFormat("#").format(ratingQuantity)
                }
                event.addCallbackParameter("rating_quantity", ratingQuantity.toString())
                event.addPartnerParameter("rating_quantity", ratingQuantity.toString())

                clientTags?.let {
                    // Gson turns the tag list into JSON array text; for example, tags a and b
                    // become ["a","b"] under cuisine_names.
                    val tagsJson = Gson().toJson(it)

                    event.addCallbackParameter("cuisine_names", tagsJson)
                    event.addPartnerParameter("cuisine_names", tagsJson)
                }

                client.ownDelivery?.let {
                    event.addCallbackParameter("own_delivery", it.toString())
                    event.addPartnerParameter("own_delivery", it.toString())
                }


                // The same business-type list that gated the delegation is serialised here for
                // vendor_vertical, so both paths read one manager result.
                businessTypes?.let {
                    val typesJson = Gson().toJson(it)
                    event.addCallbackParameter("vendor_vertical", typesJson)
                    event.addPartnerParameter("vendor_vertical", typesJson)

                }

                // only partner params

                client.objectId?.let {
                    // fb_content_id repeats the vendor object id, for partners only.
                    event.addPartnerParameter("fb_content_id", it)
                }

                // fb_content_type is a fixed literal that already has JSON array syntax; Gson does
                // not produce it.
                event.addPartnerParameter("fb_content_type", "[\"product\", \"local_service_business\"]")


                val storeCurrency = client.currency
                // fb_currency is added without a null check, unlike the fields above.
                event.addPartnerParameter("fb_currency", storeCurrency)

                // All product-derived parameters sit inside this block. A null product still sends
                // the vendor event, just without title, price or fb_content.
                product?.let {
                    val clientId = client.objectId
                    // The price is resolved for this vendor's id. The same value feeds both
                    // _valueToSum and the items JSON, so the two always agree.
                    val productRetailPriceNew = it.getRetailPriceNew(clientId)

                    event.addPartnerParameter("title", it.title)


                    it.brand?.let {
                        event.addPartnerParameter("content_brand", it)
                    }

                    // The string template sends the price as its text form rather than as a
                    // number.
                    event.addPartnerParameter("_valueToSum", "$productRetailPriceNew")

                    // buildItemsJson takes the vendor id, product id and price. fb_content is
                    // added only when its result is non-null.
                    val jsonItems = adjustEventManager.buildItemsJson(
                        client.objectId,
                        it.objectId,
                        productRetailPriceNew
                    )
                    jsonItems?.let {
                        event.addPartnerParameter("fb_content", it)
                    }
                }

                // Tracking sits inside the client check, so a null client produces no event from
                // this method.
                Adjust.trackEvent(event)
            }
        }


        /**
         * Sends the vendor-product event with no business-type gating; trackVendorProductFiltered
         * may also send this event first. The parameters match that method's own event under a
         * different token, and a null client sends nothing.
         */
        @JvmStatic
        fun trackVendorProduct(
            application: BaseApplication,
            client: Client?,
            product: CategoryDataProduct?
        ) {

            val adjustEventManager = AdjustEventManager(application)

            if (client != null) {
                // Here the business types are used only for vendor_vertical; nothing in this
                // method filters on them.
                val businessTypes: List<String>? = adjustEventManager.getBusinessTypes(listOf(client))

                val event = AdjustEvent("jyrefx")

                val clientIds = adjustEventManager.getClientIdentifiers(listOf(client))
                val clientTags = adjustEventManager.getClientTags(listOf(client))


                // callback params "name"

                val vendorName = client.name
                event.addCallbackParameter("vendor_name", vendorName)

                // callback and partner params


                val vendorId = client.objectId
                vendorId?.let {
                    event.addCallbackParameter("vendor_id", it)
                    event.addPartnerParameter("vendor_id", it)
                }

                clientIds?.let {
                    event.addCallbackParameter("chain_id", it[0])
                    event.addPartnerParameter("chain_id", it[0])
                }

                client.deal?.let {
                    event.addCallbackParameter("deal", it.toString())
                    event.addPartnerParameter("deal", it.toString())
                }

                val marketPlaceRating = client.marketPlaceRating
                marketPlaceRating?.let {
                    val ratingScore = KotlinUtils.resolveValue(
                        it.productAccuracy,
                        it.deliverySpeed,
                        it.serviceRating,
                        application
                    )
                    ratingScore?.let {
                        event.addCallbackParameter("rating_score", it)
                        event.addPartnerParameter("rating_score", it)
                    }
                }

                // Same formatting as the filtered event: a Double such as 120.0 is sent as "120".
                var ratingQuantity: Any? = client.marketPlaceRating?.nofRatings
                if (ratingQuantity is Double){
                    ratingQuantity = DecimalFormat("#").format(ratingQuantity)
                }
                event.addCallbackParameter("rating_quantity", ratingQuantity.toString())
                event.addPartnerParameter("rating_quantity", ratingQuantity.toString())

                clientTags?.let {
                    val tagsJson = Gson().toJson(it)

                    event.addCallbackParameter("cuisine_names", tagsJson)
                    event.addPartnerParameter("cuisine_names", tagsJson)
                }

                client.ownDelivery?.let {
                    event.addCallbackParameter("own_delivery", it.toString())
                    event.addPartnerParameter("own_delivery", it.toString())
                }


                businessTypes?.let {
                    val typesJson = Gson().toJson(it)
                    event.addCallbackParameter("vendor_vertical", typesJson)
                    event.addPartnerParameter("vendor_vertical", typesJson)

                }

                // only partner params

                client.objectId?.let {
                    event.addPartnerParameter("fb_content_id", it)
                }

                event.addPartnerParameter("fb_content_type", "[\"product\", \"local_service_business\"]")


                val storeCurrency = client.currency
                event.addPartnerParameter("fb_currency", storeCurrency)

                product?.let {
                    val clientId = client.objectId
                    val productRetailPriceNew = it.getRetailPriceNew(clientId)

                    event.addPartnerParameter("title", it.title)


                    it.brand?.let {
                        event.addPartnerParameter("content_brand", it)
                    }

                    event.addPartnerParameter("_valueToSum", "$productRetailPriceNew")

                    val jsonItems = adjustEventManager.buildItemsJson(
                        client.objectId,
                        it.objectId,
                        productRetailPriceNew
                    )
                    jsonItems?.let {
                        event.addPartnerParameter("fb_content", it)
                    }
                }

                Adjust.trackEvent(event)
            }
        }


        /**
         * Registers user, location, area, version and token values as Adjust session parameters,
         * then sends one event. Session parameters stay attached to every later event the SDK
         * sends, not just this one. Each key is set only when its getter returns non-null, so a
         * null leaves any value stored earlier under that key in place.
         */
        @JvmStatic
        fun setSessionParameters(application: Application){

            // The event is created first but tracked last, after all session parameters are added,
            // so it already carries them.
            val event = AdjustEvent("jo4me8")

            val adjustEventManager = AdjustEventManager(application)

            val userId = adjustEventManager.getUserId() //callback
            userId?.let {
                // user_id is a session callback parameter only; the other keys below are set for
                // callbacks and partners alike.
                Adjust.addSessionCallbackParameter("user_id", it)
            }

            val locationCity = adjustEventManager.getLocationCity() //both
            locationCity?.let {
                Adjust.addSessionCallbackParameter("country", it)
                Adjust.addSessionPartnerParameter("country", it)
            }

            val locationAddress = adjustEventManager.getLocationAddress() //both
            locationAddress?.let {
                Adjust.addSessionCallbackParameter("city", it)
                Adjust.addSessionPartnerParameter("city", it)
            }

            val itemId = adjustEventManager.getItemIds() //both
            itemId?.let {
                Adjust.addSessionCallbackParameter("area_id", it)
                Adjust.addSessionPartnerParameter("area_id", it)
            }

            val locationPostalCode = adjustEventManager.getLocationPostalCode() //both
            locationPostalCode?.let {
                Adjust.addSessionCallbackParameter("zipcode", it)
                Adjust.addSessionPartnerParameter("zipcode", it)
            }


            val appVersion = adjustEventManager.getAppVersion() //both
            appVersion?.let {
                Adjust.addSessionCallbackParameter("app_version", it)
                Adjust.addSessionPartnerParameter("app_version", it)
            }


            val sessionToken = adjustEventManager.getSessionToken() // both
            sessionToken?.let {
                Adjust.addSessionCallbackParameter("language", it)
                Adjust.addSessionPartnerParameter("language", it)
            }

            Adjust.trackEvent(event)
        }

        /**
         * Unlike trackVendorProduct, the event is created before the null check and tracked after
         * it, so a null client still sends this event, only without parameters. For a non-null
         * client it carries the same vendor fields as the product event, but no currency or
         * product fields.
         */
        @JvmStatic
        fun trackVendorEvent(
            application: BaseApplication,
            client: Client?
        ){

            val event = AdjustEvent("z7zbx2")
            val adjustEventManager = AdjustEventManager(application)


            if (client != null) {
                val clientIds = adjustEventManager.getClientIdentifiers(listOf(client))
                val businessTypes: List<String>? = adjustEventManager.getBusinessTypes(listOf(client))
                val clientTags = adjustEventManager.getClientTags(listOf(client))

                // vendor_name is added without a null check and to callbacks only.
                event.addCallbackParameter("vendor_name", client.name)

                val vendorId = client.objectId
                vendorId?.let {
                    event.addCallbackParameter("vendor_id", it)
                    event.addPartnerParameter("vendor_id", it)
                }

                clientIds?.let {
                    event.addCallbackParameter("chain_id", it[0])
                    event.addPartnerParameter("chain_id", it[0])
                }

                client.deal?.let {
                    event.addCallbackParameter("deal", it.toString())
                    event.addPartnerParameter("deal", it.toString())
                }

                val marketPlaceRating = client.marketPlaceRating
                marketPlaceRating?.let {
                    val ratingScore = KotlinUtils.resolveValue(
                        it.productAccuracy,
                        it.deliverySpeed,
                        it.serviceRating,
                        application
                    )
                    ratingScore?.let {
                        event.addCallbackParameter("rating_score", it)
                        event.addPartnerParameter("rating_score", it)
                    }
                }

                var ratingQuantity: Any? = client.marketPlaceRating?.nofRatings
                if (ratingQuantity is Double){
                    ratingQuantity = DecimalFormat("#").format(ratingQuantity)
                }
                event.addCallbackParameter("rating_quantity", ratingQuantity.toString())
                event.addPartnerParameter("rating_quantity", ratingQuantity.toString())

                clientTags?.let {
                    val tagsJson = Gson().toJson(it)
                    event.addCallbackParameter("cuisine_names", tagsJson)
                    event.addPartnerParameter("cuisine_names", tagsJson)
                }

                client.ownDelivery?.let {
                    event.addCallbackParameter("own_delivery", it.toString())
                    event.addPartnerParameter("own_delivery", it.toString())
                }

                businessTypes?.let {
                    val typesJson = Gson().toJson(it)
                    event.addCallbackParameter("vendor_vertical", typesJson)
                    event.addPartnerParameter("vendor_vertical", typesJson)
                }


                client.objectId?.let {
                    event.addPartnerParameter("fb_content_id", it)
                }

                event.addPartnerParameter("fb_content_type", "[\"product\", \"local_service_business\"]")
            }

            // This call sits outside the client check, so it runs on every invocation.
            Adjust.trackEvent(event)
        }

        /**
         * Summarises a list of clients and a search query in one event. List-derived values are
         * turned into JSON arrays by Gson, and each one is added only when the manager returns
         * non-null. A null clientList is passed on to the manager unchanged, and a null query just
         * leaves out search_query.
         */
        @JvmStatic
        fun trackSearchEvent(
            application: Application,
            clientList: List<Client>?,
            searchQuery: String?
        ){

            // A log line under the tag hello; it has no effect on the event.
            Timber.tag("hello").i("Sending search Adjust event")


            val event = AdjustEvent("y2l2j7")

            val adjustEventManager = AdjustEventManager(application)
            val clientEmails = adjustEventManager.getClientEmails(clientList)
            val clientPhones = adjustEventManager.getClientPhones(clientList)
            val clientIds = adjustEventManager.getClientIdentifiers(clientList)
            val businessType = adjustEventManager.getBusinessTypes(clientList)
            val tags = adjustEventManager.getClientTags(clientList)

            clientEmails?.let {
                val vendorNamesJson = Gson().toJson(it)
                // Sent to callbacks only, unlike the other list values in this event.
                event.addCallbackParameter("vendor_names", vendorNamesJson)
            }

            clientPhones?.let {
                val vendorIdsJson = Gson().toJson(it)
                event.addCallbackParameter("vendor_ids", vendorIdsJson)
                event.addPartnerParameter("vendor_ids", vendorIdsJson)
            }

            clientIds?.let {
                val chainIdsJson = Gson().toJson(it)
                event.addCallbackParameter("chain_ids", chainIdsJson)
                event.addPartnerParameter("chain_ids", chainIdsJson)
            }

            searchQuery?.let {
                event.addCallbackParameter("search_query", it)
                event.addPartnerParameter("search_query", it)
            }

            tags?.let {
                // The tag list is sent under category here as a JSON array, while
                // trackVendorListView sends a single categoryId under the same key.
                val categoryJson = Gson().toJson(it)
                event.addPartnerParameter("category", categoryJson)
                event.addCallbackParameter("category", categoryJson)
            }

            businessType?.let {
                val businessTypesJson = Gson().toJson(it)
                event.addCallbackParameter("vendor_vertical", businessTypesJson)
                event.addPartnerParameter("vendor_vertical", businessTypesJson)
            }

            clientPhones?.let {
                val vendorIdsJson = Gson().toJson(it)
                // clientPhones is serialised again, so fb_content_id carries the same JSON text as
                // vendor_ids.
                event.addPartnerParameter("fb_content_id", vendorIdsJson)
            }

            // This event sends plain "product", whereas the other events that set fb_content_type
            // send a JSON-array literal.
            event.addPartnerParameter("fb_content_type", "product")

            Adjust.trackEvent(event)
        }

        /**
         * Chooses one of two event tokens by success, sets user_id as a session callback parameter
         * when it is known, and sends the event. user_id is added before tracking, so this event
         * and all later ones carry it.
         */
        @JvmStatic
        fun trackLoginEvent(
            application: Application,
            success: Boolean
        ){

            // The two branches give two separate events, so success and failure are counted apart.
            val event: AdjustEvent = if (success){
                AdjustEvent("efhq0b")
            }else{
                AdjustEvent("5kuc7r")
            }

            val adjustEventManager = AdjustEventManager(application)

            val userId = adjustEventManager.getUserId()
            userId?.let {
                Adjust.addSessionCallbackParameter("user_id", it)
            }

            Adjust.trackEvent(event)
        }

        /**
         * Follows trackVendorEvent's pattern, sending the event even for a null client. It adds
         * one more partner parameter, fb_content, built from the vendor id alone. No product or
         * currency fields are sent.
         */
        @JvmStatic
        fun trackVendorDetailEvent(application: BaseApplication, client: Client?){

            val event = AdjustEvent("lw83z5")

            val adjustEventManager = AdjustEventManager(application)

            if (client != null) {
                val clientIds = adjustEventManager.getClientIdentifiers(listOf(client))
                val businessTypes: List<String>? = adjustEventManager.getBusinessTypes(listOf(client))
                val clientTags = adjustEventManager.getClientTags(listOf(client))

                event.addCallbackParameter("vendor_name", client.name)

                val vendorId = client.objectId
                vendorId?.let {
                    event.addCallbackParameter("vendor_id", it)
                    event.addPartnerParameter("vendor_id", it)
                }


                clientIds?.let {
                    event.addCallbackParameter("chain_id", it[0])
                    event.addPartnerParameter("chain_id", it[0])
                }

                client.deal?.let {
                    event.addCallbackParameter("deal", it.toString())
                    event.addPartnerParameter("deal", it.toString())
                }

                val marketPlaceRating = client.marketPlaceRating
                marketPlaceRating?.let {
                    val ratingScore = KotlinUtils.resolveValue(
                        it.productAccuracy,
                        it.deliverySpeed,
                        it.serviceRating,
                        application
                    )
                    ratingScore?.let {
                        event.addCallbackParameter("rating_score", it)
                        event.addPartnerParameter("rating_score", it)
                    }
                }

                var ratingQuantity: Any? = client.marketPlaceRating?.nofRatings
                if (ratingQuantity is Double){
                    ratingQuantity = DecimalFormat("#").format(ratingQuantity)
                }
                event.addCallbackParameter("rating_quantity", ratingQuantity.toString())
                event.addPartnerParameter("rating_quantity", ratingQuantity.toString())

                clientTags?.let {
                    val tagsJson = Gson().toJson(it)
                    event.addCallbackParameter("cuisine_names", tagsJson)
                    event.addPartnerParameter("cuisine_names", tagsJson)
                }


                client.ownDelivery?.let {
                    event.addCallbackParameter("own_delivery", it.toString())
                    event.addPartnerParameter("own_delivery", it.toString())
                }


                businessTypes?.let {
                    val typesJson = Gson().toJson(it)
                    event.addCallbackParameter("vendor_vertical", typesJson)
                    event.addPartnerParameter("vendor_vertical", typesJson)
                }

                client.objectId?.let {
                    event.addPartnerParameter("fb_content_id", it)
                }


                event.addPartnerParameter("fb_content_type", "[\"product\", \"local_service_business\"]")


                //only partner params
                client.objectId?.let {
                    // A one-element list, so fb_content describes only this vendor. It is added
                    // only when buildIdsJson returns non-null, and not at all when there is no
                    // objectId.
                    val dataListId = listOf(it)
                    val jsonItems = adjustEventManager.buildIdsJson(dataListId)
                    jsonItems?.let {
                        event.addPartnerParameter("fb_content", it)
                    }
                }
            }

            Adjust.trackEvent(event)

        }

        // track when vendor list shown
        @JvmStatic
        fun trackVendorListView(application: Application, clientList: List<Client>?, categoryId: String?){

            // Sends one event for a shown vendor list. Before that, it refreshes four location
            // session parameters using the same keys and getters as setSessionParameters, and
            // those persist for later events. Vendor values are sent as JSON arrays from Gson,
            // categoryId is sent as plain text, and the event is sent even when clientList is
            // null.
            Timber.tag("hello").i("Sending view_vendor_list Adjust event")

            val event = AdjustEvent("h3t0yd")


            val adjustEventManager = AdjustEventManager(application)
            val clientEmails = adjustEventManager.getClientEmails(clientList)
            val clientPhones = adjustEventManager.getClientPhones(clientList)
            val clientIds = adjustEventManager.getClientIdentifiers(clientList)
            val businessType = adjustEventManager.getBusinessTypes(clientList)


            // Session parameters
            val locationCity = adjustEventManager.getLocationCity() //both
            // These are set before trackEvent below, so this event already carries these session
            // values.
            locationCity?.let {
                Adjust.addSessionCallbackParameter("country", it)
                Adjust.addSessionPartnerParameter("country", it)
            }

            val locationAddress = adjustEventManager.getLocationAddress() //both
            locationAddress?.let {
                Adjust.addSessionCallbackParameter("city", it)
                Adjust.addSessionPartnerParameter("city", it)
            }

            val locationPostalCode = adjustEventManager.getLocationPostalCode() //both
            locationPostalCode?.let {
                Adjust.addSessionCallbackParameter("zipcode", it)
                Adjust.addSessionPartnerParameter("zipcode", it)
            }

            val itemId = adjustEventManager.getItemIds() //both
            itemId?.let {
                Adjust.addSessionCallbackParameter("area_id", it)
                Adjust.addSessionPartnerParameter("area_id", it)
            }

            clientEmails?.let {
                val vendorNamesJson = Gson().toJson(it)
                // Sent to callbacks only, as in trackSearchEvent; the other list values go to both
                // sets.
                event.addCallbackParameter("vendor_names", vendorNamesJson)
            }

            clientPhones?.let {
                val vendorIdsJson = Gson().toJson(it)
                event.addCallbackParameter("vendor_ids", vendorIdsJson)
                event.addPartnerParameter("vendor_ids", vendorIdsJson)
            }

            clientIds?.let {
                val chainIdsJson = Gson().toJson(it)
                event.addCallbackParameter("chain_ids", chainIdsJson)
                event.addPartnerParameter("chain_ids", chainIdsJson)
            }

            businessType?.let {
                val businessJson = Gson().toJson(it)
                event.addCallbackParameter("vendor_vertical", businessJson)
                event.addPartnerParameter("vendor_vertical", businessJson)
            }

            clientPhones?.let {
                val phonesJson = Gson().toJson(it)
                // Carries the same JSON text as vendor_ids, because both come from clientPhones.
                event.addPartnerParameter("fb_content_id", phonesJson)
            }

            categoryId?.let {
                event.addPartnerParameter("category", it)
                event.addCallbackParameter("category", it)
            }

            event.addPartnerParameter("fb_content_type", "[\"product\", \"local_service_business\"]")

            Adjust.trackEvent(event)

        }

        /**
         * Needs no application or client. Each of the three inputs is optional and is added to
         * both sets only when non-null, so a call with all nulls still sends the bare event. deal
         * is sent as "true" or "false".
         */
        @JvmStatic
        fun trackVoucherEvent(voucherId: String?, deal: Boolean?, rejectionReason: String?) {
            val event = AdjustEvent("avx28o")

            voucherId?.let {
                event.addCallbackParameter("voucher_id", it)
                event.addPartnerParameter("voucher_id", it)
            }

            deal?.let {
                event.addCallbackParameter("deal", it.toString())
                event.addPartnerParameter("deal", it.toString())
            }

            rejectionReason?.let {
                event.addCallbackParameter("voucher_rejection_reason", it)
                event.addPartnerParameter("voucher_rejection_reason", it)
            }

            Adjust.trackEvent(event)
        }

    }

}
