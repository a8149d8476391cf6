package com.dradavo.instashop.backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** One request to a cloud function: its name, JSON body and headers, and the session's user. */
public class BackendCall {

    public final LocalBackend backend;
    public final String name;
    public final JsonObject body;
    public final String sessionToken;
    public final String installationId;

    BackendCall(LocalBackend backend, String name, JsonObject body, String sessionToken, String installationId) {
        this.backend = backend;
        this.name = name;
        this.body = body;
        this.sessionToken = sessionToken;
        this.installationId = installationId;
    }

    /** The user of the session token, or null when the call carries none. An unknown token fails with 209. */
    public JsonObject optionalUser() {
        if (sessionToken == null) return null;
        JsonObject session = backend.objects("_Session").get(sessionToken);
        JsonObject user = session == null ? null : backend.objects("_User").get(session.get("user").getAsString());
        if (user == null) throw new BackendError(209, "Invalid session token");
        return user;
    }

    /** The user of the session token; fails with 209 when there is none. */
    public JsonObject user() {
        JsonObject user = optionalUser();
        if (user == null) throw new BackendError(209, "Invalid session token");
        return user;
    }

    /** The objects of a class that belong to the session's user. */
    public Map<String, JsonObject> userObjects(String className) {
        String userId = user().get("objectId").getAsString();
        Map<String, JsonObject> mine = new LinkedHashMap<>();
        backend.objects(className).forEach((id, object) -> {
            if (object.has("user") && userId.equals(object.get("user").getAsString())) mine.put(id, object);
        });
        return mine;
    }

    /** A string member of the body, or null when absent or JSON null. */
    public String string(String member) {
        return body.has(member) && !body.get(member).isJsonNull() ? body.get(member).getAsString() : null;
    }
}
