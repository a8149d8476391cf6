package com.dradavo.instashop.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * The cloud functions of the account: sign-in by phone (sendCode, logIn; no SMS goes out, the code issued is kept in
 * the class PhoneCode, by user objectId, where a test reads it), logOut, deleting the account, the GDPR texts and
 * the notification consents.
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
}
