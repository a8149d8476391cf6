package com.dradavo.instashop.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Stands in for the cloud functions that keep the app's logs (saveDeviceLogs: screen KPIs, saveMobileDeviceLog: the
 * user's screen history, saveErrorLog: failed calls) and for openPushNotification, which the push handlers call when
 * a push is opened: it answers the push of the data file ("pushNotifications"), with its scratch card's reward when it
 * has one, and counts the user among its readers.
 */
class TelemetryFunctions {

    static void register(LocalBackend backend) {
        backend.register("saveDeviceLogs", call -> keep(call, "DeviceLog", "userId"));
        backend.register("saveMobileDeviceLog", call -> keep(call, "MobileDeviceLog", "type"));
        backend.register("saveErrorLog", call -> keep(call, "ErrorLog", "errorDescription"));
        backend.register("openPushNotification", TelemetryFunctions::openPushNotification);
    }

    /** Stores the body sent (without systemInfo's repetition) as a new object of the class; the member named is required. */
    static JsonElement keep(BackendCall call, String className, String required) {
        if (call.string(required) == null) throw new BackendError(141, required + " is required");
        JsonObject log = call.body.deepCopy();
        JsonObject user = call.optionalUser();
        if (user != null) log.add("sessionUser", user.get("objectId"));
        call.backend.create(className, log);
        return new JsonPrimitive(true);
    }

    static JsonElement openPushNotification(BackendCall call) {
        String pushNotificationId = call.string("pushNotificationId");
        if (pushNotificationId == null) throw new BackendError(141, "pushNotificationId is required");
        JsonObject push = null;
        JsonElement pushes = call.backend.data().get("pushNotifications");
        if (pushes != null) {
            for (JsonElement element : pushes.getAsJsonArray()) {
                if (pushNotificationId.equals(element.getAsJsonObject().get("objectId").getAsString())) push = element.getAsJsonObject();
            }
        }
        if (push == null) throw new BackendError(101, "Object not found.");
        JsonObject opened = new JsonObject();
        opened.addProperty("pushNotification", pushNotificationId);
        opened.add("user", call.user().get("objectId"));
        call.backend.create("PushNotificationOpen", opened);
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.add("pushNotification", push);
        if (push.has("reward")) result.add("reward", push.get("reward"));
        return result;
    }
}
