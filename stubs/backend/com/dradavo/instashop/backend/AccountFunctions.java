package com.dradavo.instashop.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * The cloud functions of the account: sign-in by phone (sendCode, logIn; no SMS goes out, the code issued is kept in
 * the class PhoneCode, by user objectId, where a test reads it), logOut, deleting the account, the GDPR texts and
 * the notification consents; the discounts: a user's instapoints (the member instapoints of _User) and the coupons
 * of the data file ("coupons") the user added by code (a scratch card's: by id), kept in the class UserCoupon, and whether one may be used
 * for a shop's basket (couponsValidation); the products of an order that the missing-items report lists, or of a
 * shop's stored cart that the shop screen restores (getProductsAlternativesV2 with productIdsToFetch: only that use
 * is served); the
 * forms users fill from a banner, kept in the class BannerFormSubmission; the admin record (class Admin) of the
 * session's user; the invitations users send to their contacts (inviteUser, kept in the class Invitation) and those
 * sent from a phone number (getInstapointsFromPhone).
 */
class AccountFunctions {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(LocalBackend backend) {
        backend.register("sendCode", AccountFunctions::sendCode);
        backend.register("logIn", AccountFunctions::logIn);
        backend.register("logOut", AccountFunctions::logOut);
        backend.register("deleteUserAccount", AccountFunctions::deleteUserAccount);
        backend.register("termsAndConditionsHtml", call -> StartFunctions.member("termsAndConditions", call.backend.data().get("gdprTermsHtml")));
        backend.register("gdprConsentHtml", call -> StartFunctions.member("gdprTranslation", call.backend.data().get("gdprConsentHtml")));
        backend.register("changeUserNotificationPreference", AccountFunctions::changeUserNotificationPreference);
        backend.register("getTotalInstapoints", call -> StartFunctions.member("totalPoints", points(call.user())));
        backend.register("addCoupon", call -> addCoupon(call, "code", "id"));
        backend.register("addUserToACoupon", call -> addCoupon(call, "objectId", "couponId"));
        backend.register("getUserInstapointsAndCoupons", AccountFunctions::getUserInstapointsAndCoupons);
        backend.register("couponsValidation", AccountFunctions::couponsValidation);
        backend.register("getProductsAlternativesV2", AccountFunctions::productsToFetch);
        backend.register("submitUsersDataForFormBanner", AccountFunctions::submitUsersDataForFormBanner);
        backend.register("inviteUser", AccountFunctions::inviteUser);
        backend.register("getInstapointsFromPhone", AccountFunctions::getInstapointsFromPhone);
        backend.register("getAdminByUser", call -> call.userObjects("Admin").values().stream().findFirst()
                .orElseThrow(() -> new BackendError(101, "Object not found.")));
    }

    /**
     * Issues a new code for the phone number, to the user who has it, else to the user of userObjectId (the
     * anonymous user signing in), else to a new user. The code goes back in codeEntry only for the provider "none".
     */
    static JsonElement sendCode(BackendCall call) {
        String phoneNumber = call.string("phoneNumber");
        if (phoneNumber == null || phoneNumber.isEmpty()) throw new BackendError(141, "phoneNumber is required");
        JsonObject user = null;
        for (JsonObject known : call.backend.objects("_User").values()) {
            if (known.has("phoneNumber") && phoneNumber.equals(known.get("phoneNumber").getAsString())) user = known;
        }
        String userObjectId = call.string("userObjectId");
        JsonObject sender = userObjectId == null ? null : call.backend.objects("_User").get(userObjectId);
        if (user == null && sender != null && !sender.has("phoneNumber")) user = sender;
        if (user == null) {
            user = new JsonObject();
            user.addProperty("username", UUID.randomUUID().toString().replace("-", ""));
            call.backend.create("_User", user);
        }
        int digits = call.backend.data().getAsJsonObject("config").getAsJsonObject("AndroidInfo").get("loginCodeDigits").getAsInt();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) code.append(RANDOM.nextInt(10));
        JsonObject issued = StartFunctions.withoutMembers(call.body, "systemInfo", "android_hash", "send_hash_code");
        issued.addProperty("code", code.toString());
        call.backend.objects("PhoneCode").put(user.get("objectId").getAsString(), issued);

        JsonObject result = new JsonObject();
        result.addProperty("status", "sent");
        result.addProperty("reSendCode", true);
        result.add("user", user.get("objectId"));
        result.add("suffix", call.body.get("suffix"));
        result.add("resendProviders", new JsonArray());
        if ("none".equals(call.string("serviceProvider"))) result.addProperty("codeEntry", code.toString());
        return result;
    }

    /** Logs in the user of userObjectId when codeEntry is the code last issued to it, in a new session. */
    static JsonElement logIn(BackendCall call) {
        String userObjectId = String.valueOf(call.string("userObjectId"));
        JsonObject issued = call.backend.objects("PhoneCode").get(userObjectId);
        if (issued == null || !issued.get("code").getAsString().equals(call.string("codeEntry"))) {
            throw new BackendError(141, "Invalid confirmation code");
        }
        call.backend.objects("PhoneCode").remove(userObjectId);
        JsonObject user = call.backend.objects("_User").get(userObjectId);
        user.add("phoneNumber", issued.get("phoneNumber"));
        JsonObject digitsAuth = new JsonObject();
        for (String name : new String[]{"phoneNumber", "serviceProvider", "prefix", "suffix"}) digitsAuth.add(name, issued.get(name));
        user.add("digitsAuth", digitsAuth);
        if (!user.has("preferences")) user.add("preferences", new JsonObject());
        JsonObject session = new JsonObject();
        session.addProperty("sessionToken", "r:" + UUID.randomUUID().toString().replace("-", ""));
        session.addProperty("user", userObjectId);
        call.backend.objects("_Session").put(session.get("sessionToken").getAsString(), session);
        user.add("remoteSessionToken", session.get("sessionToken"));
        return StartFunctions.member("token", session.get("sessionToken"));
    }

    /** Ends the session of the call. */
    static JsonElement logOut(BackendCall call) {
        call.user();
        call.backend.objects("_Session").remove(call.sessionToken);
        return new JsonObject();
    }

    /** Deletes the session's user, its sessions and installations' link to it. */
    static JsonElement deleteUserAccount(BackendCall call) {
        String userId = call.user().get("objectId").getAsString();
        call.backend.objects("_User").remove(userId);
        call.backend.objects("_Session").values().removeIf(session -> userId.equals(session.get("user").getAsString()));
        for (JsonObject installation : call.backend.objects("_Installation").values()) {
            if (installation.has("user") && userId.equals(installation.get("user").getAsString())) installation.remove("user");
        }
        return new JsonObject();
    }

    /** Saves the consents sent (gdprPushConsent, gdprEmailConsent; null ones are left as they are) in the user's preferences. */
    static JsonElement changeUserNotificationPreference(BackendCall call) {
        JsonObject user = call.user();
        if (!user.has("preferences")) user.add("preferences", new JsonObject());
        for (String name : new String[]{"gdprPushConsent", "gdprEmailConsent"}) {
            if (call.body.has(name) && !call.body.get(name).isJsonNull()) user.getAsJsonObject("preferences").add(name, call.body.get(name));
        }
        return user.getAsJsonObject("preferences").deepCopy();
    }

    /** Keeps the filled form (its fields with their values, the banner's id, the user) a user sent from a banner. */
    static JsonElement submitUsersDataForFormBanner(BackendCall call) {
        if (!call.body.has("fields") || call.body.getAsJsonArray("fields").isEmpty()) throw new BackendError(141, "fields are required");
        return call.backend.create("BannerFormSubmission", StartFunctions.withoutMembers(call.body, "systemInfo"));
    }

    /** Keeps the invitation from the sender's phone to the contact (name, phones, emails); status "invited". */
    static JsonElement inviteUser(BackendCall call) {
        if (call.string("from") == null || !call.body.has("to")) throw new BackendError(141, "from and to are required");
        JsonObject invitation = StartFunctions.withoutMembers(call.body, "systemInfo");
        invitation.addProperty("status", "invited");
        call.backend.create("Invitation", invitation);
        JsonObject result = new JsonObject();
        result.addProperty("status", "invited");
        result.addProperty("msg", "");
        return result;
    }

    /** The invitations sent from the phone number: each with its status and the contact invited. */
    static JsonElement getInstapointsFromPhone(BackendCall call) {
        JsonArray items = new JsonArray();
        for (JsonObject invitation : call.backend.objects("Invitation").values()) {
            if (!invitation.get("from").getAsString().equals(call.string("phoneNumber"))) continue;
            JsonObject item = new JsonObject();
            item.add("status", invitation.get("status"));
            item.add("contact", invitation.get("to"));
            items.add(item);
        }
        return items;
    }

    static JsonElement points(JsonObject user) {
        return user.has("instapoints") ? user.get("instapoints") : new JsonPrimitive(0);
    }

    /** The coupon of the data file whose member is value (a code: case aside), or null. */
    static JsonObject coupon(BackendCall call, String member, String value) {
        for (JsonElement coupon : call.backend.data().getAsJsonArray("coupons")) {
            String its = coupon.getAsJsonObject().get(member).getAsString();
            if (member.equals("code") ? its.equalsIgnoreCase(value) : its.equals(value)) return coupon.getAsJsonObject();
        }
        return null;
    }

    /**
     * Adds to the session's user the coupon whose member is the one sent as field (addCoupon: the code sent as id;
     * addUserToACoupon, a scratch card's: the objectId sent as couponId): status "added", else "invalid" or
     * "alreadyAdded" with msg.
     */
    static JsonElement addCoupon(BackendCall call, String member, String field) {
        JsonObject user = call.user();
        JsonObject coupon = call.string(field) == null ? null : coupon(call, member, call.string(field));
        JsonObject result = new JsonObject();
        if (coupon == null) {
            result.addProperty("status", "invalid");
            result.addProperty("msg", "This coupon code is not valid");
        } else if (call.userObjects("UserCoupon").values().stream().anyMatch(added -> added.get("coupon").equals(coupon.get("objectId")))) {
            result.addProperty("status", "alreadyAdded");
            result.addProperty("msg", "You have already added this coupon");
        } else {
            JsonObject added = new JsonObject();
            added.add("user", user.get("objectId"));
            added.add("coupon", coupon.get("objectId"));
            call.backend.create("UserCoupon", added);
            result.addProperty("status", "added");
            result.addProperty("msg", "");
        }
        return result;
    }

    /** The user's sections: instapoints (one item with the total, of the countryCode sent) and the coupons added, as items titled by their code. */
    static JsonElement getUserInstapointsAndCoupons(BackendCall call) {
        JsonObject user = call.user();
        JsonArray coupons = new JsonArray();
        for (JsonObject added : call.userObjects("UserCoupon").values()) {
            for (JsonElement element : call.backend.data().getAsJsonArray("coupons")) {
                JsonObject coupon = element.getAsJsonObject();
                if (!coupon.get("objectId").equals(added.get("coupon"))) continue;
                JsonObject item = StartFunctions.withoutMembers(coupon, "code");
                item.add("title", coupon.get("code"));
                item.addProperty("type", "coupon");
                coupons.add(item);
            }
        }
        JsonObject points = new JsonObject();
        points.addProperty("type", "instapoints");
        JsonElement total = points(user);
        points.add("points", total);
        // As the wallet shows it: the points, the user's phone and, in the country of the countryCode sent, their value
        // at its instapointsMultiplier (the coupon pop-up asks without a country).
        points.addProperty("title", total.getAsNumber() + " points");
        if (user.has("phoneNumber")) points.add("phone", user.get("phoneNumber"));
        if (call.string("countryCode") != null) {
            JsonObject country = StartFunctions.getCountryByIdOrCode(call).getAsJsonObject();
            points.addProperty("value", total.getAsDouble() * country.get("instapointsMultiplier").getAsDouble());
            points.add("currencyCode", country.get("currencyCode"));
        }
        JsonArray instapoints = new JsonArray();
        instapoints.add(points);
        JsonArray sections = new JsonArray();
        sections.add(section("instapoints", instapoints));
        sections.add(section("coupons", coupons));
        return sections;
    }

    /** Whether the coupon may be used for the shop's basket: one the user added, valid for that shop (none listed: all). */
    static JsonElement couponsValidation(BackendCall call) {
        boolean valid = false;
        for (JsonElement element : call.backend.data().getAsJsonArray("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            JsonArray shops = coupon.getAsJsonArray("shopsIdsThatCouponIsValidFor");
            valid |= coupon.get("objectId").getAsString().equals(call.string("couponId"))
                    && (shops.isEmpty() || shops.contains(new JsonPrimitive(call.string("clientId"))))
                    && call.userObjects("UserCoupon").values().stream().anyMatch(added -> added.get("coupon").equals(coupon.get("objectId")));
        }
        JsonObject result = StartFunctions.member("isValid", new JsonPrimitive(valid));
        if (!valid) result.addProperty("message", "This coupon cannot be used for this order");
        return result;
    }

    static JsonObject section(String type, JsonArray items) {
        JsonObject section = StartFunctions.member("items", items);
        section.addProperty("sectionKey", type);
        section.addProperty("type", type);
        return section;
    }

    /** The shop's products of productIdsToFetch, each with its price and state in the shops (LinkFunctions.product), in the shape of CategoryDataResult: {"products": [...]}. */
    static JsonElement productsToFetch(BackendCall call) {
        JsonArray wanted = call.body.has("productIdsToFetch") && call.body.get("productIdsToFetch").isJsonArray() ? call.body.getAsJsonArray("productIdsToFetch") : null;
        if (wanted == null) throw new BackendError(141, "productIdsToFetch is required");
        JsonArray products = new JsonArray();
        for (JsonElement category : CatalogueFunctions.client(call.backend, call.string("clientId")).getAsJsonArray("categories")) {
            for (JsonElement product : category.getAsJsonObject().getAsJsonArray("products")) {
                if (wanted.contains(product.getAsJsonObject().get("objectId"))) products.add(LinkFunctions.product(call.backend, product.getAsJsonObject().get("objectId").getAsString()));
            }
        }
        return StartFunctions.member("products", products);
    }
}
