/*
 * Registers functions on the LocalBackend that read the data file and read or change the stored
 * _User, _Session, _Installation and DeliveryDetails objects. userSignUp stores the new session
 * under its own token in _Session and also sets that token on the user. The helpers member,
 * withoutMembers and copyMembers build replies and copy members, and the last two copy by
 * deepCopy. fetchDeliveryDetails sorts the current address first, because false sorts before true,
 * then by selections, highest first. It then returns one page of PAGE_SIZE, so page 1 holds
 * indices 20 to 39.
 */
package com.dradavo.instashop.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The cloud functions the app's start calls: anonymous sign-up, device installation, global config, translations,
 * the session's user and its delivery addresses.
 */
class StartFunctions {

    static final int PAGE_SIZE = 20;

    static void register(LocalBackend backend) {
        backend.register("userSignUp", StartFunctions::userSignUp);
        backend.register("manageDeviceInstallation", StartFunctions::manageDeviceInstallation);
        backend.register("fetchDeviceInstallation", StartFunctions::fetchDeviceInstallation);
        backend.register("fetchGlobalConfig", call -> member("config", backend.data().get("config")));
        backend.register("fetchMyUser", call -> withoutMembers(call.user(), "authData"));
        backend.register("editMyUser", StartFunctions::editMyUser);
        backend.register("fetchSpecificTranslation", StartFunctions::fetchSpecificTranslation);
        backend.register("fetchDeliveryDetails", StartFunctions::fetchDeliveryDetails);
        backend.register("createModifyDeliveryDetails", StartFunctions::createModifyDeliveryDetails);
        backend.register("getCountryByIdOrCode", StartFunctions::getCountryByIdOrCode);
        backend.register("tokenExistence", call -> new JsonPrimitive(call.user() != null));
    }

    /** Logs in the user of the anonymous authData, signing it up first when new, in a new session. */
    static JsonElement userSignUp(BackendCall call) {
        JsonObject authData = call.body.getAsJsonObject("authData");
        if (authData == null || !authData.has("anonymous")) throw new BackendError(141, "authData.anonymous is required");
        JsonObject user = null;
        for (JsonObject known : call.backend.objects("_User").values()) {
            if (authData.equals(known.get("authData"))) user = known;
        }
        if (user == null) {
            user = new JsonObject();
            user.add("authData", authData);
            user.addProperty("username", UUID.randomUUID().toString().replace("-", ""));
            call.backend.create("_User", user);
        }
        JsonObject session = new JsonObject();
        session.addProperty("sessionToken", "r:" + UUID.randomUUID().toString().replace("-", ""));
        session.addProperty("user", user.get("objectId").getAsString());
        call.backend.objects("_Session").put(session.get("sessionToken").getAsString(), session);
        user.add("remoteSessionToken", session.get("sessionToken"));
        JsonObject result = new JsonObject();
        result.add("userId", user.get("objectId"));
        result.add("username", user.get("username"));
        result.add("sessionToken", session.get("sessionToken"));
        return result;
    }

    /** Saves the installation sent (found by objectId, else installationId, else new), tied to the session's user. */
    static JsonElement manageDeviceInstallation(BackendCall call) {
        JsonObject sent = call.body.getAsJsonObject("installation");
        if (sent == null) throw new BackendError(141, "installation is required");
        JsonObject user = call.optionalUser();
        JsonObject installation = sent.has("objectId") ? call.backend.objects("_Installation").get(sent.get("objectId").getAsString()) : null;
        for (JsonObject known : call.backend.objects("_Installation").values()) {
            if (installation == null && sent.has("installationId") && sent.get("installationId").equals(known.get("installationId"))) installation = known;
        }
        if (installation == null) installation = call.backend.create("_Installation", new JsonObject());
        copyMembers(sent, installation);
        if (user != null && (!installation.has("user") || sent.has("updateUser") && sent.get("updateUser").getAsBoolean())) {
            installation.add("user", user.get("objectId"));
        }
        return member("installationObjectId", installation.get("objectId"));
    }

    static JsonElement fetchDeviceInstallation(BackendCall call) {
        String objectId = call.string("installationObjectId");
        JsonObject installation = objectId == null ? null : call.backend.objects("_Installation").get(objectId);
        if (installation == null) throw new BackendError(101, "Object not found.");
        return member("installation", installation);
    }

    /** Saves the members of the user sent on the session's user. */
    static JsonElement editMyUser(BackendCall call) {
        JsonObject user = call.user();
        if (call.body.has("user") && call.body.get("user").isJsonObject()) {
            copyMembers(withoutMembers(call.body.getAsJsonObject("user"), "authData", "username"), user);
        }
        JsonObject result = member("objectId", user.get("objectId"));
        result.addProperty("sessionToken", call.sessionToken);
        return result;
    }

    /** The translations of the language, key to text; none when the app's copy is as new as the data's. */
    static JsonElement fetchSpecificTranslation(BackendCall call) {
        JsonObject translations = call.backend.data().getAsJsonObject("translations");
        String language = call.string("lang");
        long updatedAt = translations.get("updatedAt").getAsLong();
        boolean current = call.body.has("lastUpdatedAt") && call.body.get("lastUpdatedAt").getAsLong() >= updatedAt;
        if (current || language == null || !translations.has(language)) return new JsonObject();
        return translations.get(language);
    }

    /**
     * The session user's addresses that are not deleted (or the one asked for by del_detailIdToFetch), the current
     * one first, then the most selected, a page of PAGE_SIZE at a time.
     */
    static JsonElement fetchDeliveryDetails(BackendCall call) {
        String wanted = call.string("del_detailIdToFetch");
        String current = call.string("currentAddressId");
        List<JsonObject> addresses = new ArrayList<>();
        for (JsonObject address : call.userObjects("DeliveryDetails").values()) {
            boolean deleted = address.has("deleted") && address.get("deleted").getAsBoolean();
            if (wanted != null ? wanted.equals(address.get("objectId").getAsString()) : !deleted) addresses.add(address);
        }
        addresses.sort(Comparator.comparing((JsonObject address) -> !address.get("objectId").getAsString().equals(current))
                .thenComparing(address -> -(address.has("selections") ? address.get("selections").getAsInt() : 0)));
        int page = call.body.has("page") ? call.body.get("page").getAsInt() : 0;
        JsonArray list = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(addresses.size(), (page + 1) * PAGE_SIZE); i++) {
            list.add(withoutMembers(addresses.get(i), "user"));
        }
        return member("deliveryDetails", list);
    }

    /** Creates an address of the session's user, or changes the one named by deliveryDetailsId. */
    static JsonElement createModifyDeliveryDetails(BackendCall call) {
        String objectId = call.string("deliveryDetailsId");
        JsonObject address;
        if (objectId != null) {
            address = call.userObjects("DeliveryDetails").get(objectId);
            if (address == null) throw new BackendError(101, "Object not found.");
        } else {
            address = new JsonObject();
            address.add("user", call.user().get("objectId"));
            call.backend.create("DeliveryDetails", address);
        }
        copyMembers(withoutMembers(call.body, "deliveryDetailsId", "systemInfo"), address);
        return member("objectId", address.get("objectId"));
    }

    /** The country of the data file with that code or objectId. */
    static JsonElement getCountryByIdOrCode(BackendCall call) {
        for (JsonElement country : call.backend.data().getAsJsonArray("countries")) {
            JsonObject object = country.getAsJsonObject();
            if (object.get("countryCode").getAsString().equalsIgnoreCase(String.valueOf(call.string("countryCode")))
                    || object.get("objectId").getAsString().equals(call.string("countryId"))) return object;
        }
        throw new BackendError(101, "Object not found.");
    }

    static JsonObject member(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(name, value);
        return object;
    }

    /** A copy of the object less the named members. */
    static JsonObject withoutMembers(JsonObject object, String... names) {
        JsonObject copy = object.deepCopy();
        for (String name : names) copy.remove(name);
        return copy;
    }

    /** Copies the members of from onto to, except objectId. */
    static void copyMembers(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            if (!entry.getKey().equals("objectId")) to.add(entry.getKey(), entry.getValue().deepCopy());
        }
    }
}
