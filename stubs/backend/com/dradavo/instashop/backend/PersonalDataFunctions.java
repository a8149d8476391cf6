package com.dradavo.instashop.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

/**
 * The personal data history of the my-account area: {@code getPersonalDataHistory} (the user's changes, newest
 * first, a page of {@code limit} after {@code skip}, with the data's {@code personalDataHighlights}),
 * {@code getPersonalDataInfo} (one change's details) and {@code editPersonalData} (sets the user's first name,
 * last name and e-mail and keeps the change in PersonalDataHistory).
 */
class PersonalDataFunctions {

    static void register(LocalBackend backend) {
        backend.register("getPersonalDataHistory", PersonalDataFunctions::history);
        backend.register("getPersonalDataInfo", PersonalDataFunctions::info);
        backend.register("editPersonalData", PersonalDataFunctions::edit);
    }

    /** {data: {items: [{id, type, title, date}], highlights, hasMore}}. */
    static JsonElement history(BackendCall call) {
        List<JsonObject> changes = new ArrayList<>(call.userObjects("PersonalDataHistory").values());
        changes.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        int skip = call.body.has("skip") ? call.body.get("skip").getAsInt() : 0;
        int limit = call.body.has("limit") ? call.body.get("limit").getAsInt() : 20;
        JsonArray items = new JsonArray();
        for (JsonObject change : changes.subList(Math.min(skip, changes.size()), Math.min(skip + limit, changes.size()))) {
            JsonObject item = new JsonObject();
            item.add("id", change.get("objectId"));
            for (String name : new String[] {"type", "title", "date"}) item.add(name, change.get(name));
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.add("highlights", call.backend.data().get("personalDataHighlights").deepCopy());
        data.addProperty("hasMore", skip + limit < changes.size());
        return StartFunctions.member("data", data);
    }

    /** {title, message} of one of the user's changes; 101 for another's or an unknown id. */
    static JsonElement info(BackendCall call) {
        JsonObject change = call.userObjects("PersonalDataHistory").get(call.string("id"));
        if (change == null) throw new BackendError(101, "Object not found.");
        JsonObject info = new JsonObject();
        info.add("title", change.get("title"));
        info.add("message", change.get("message"));
        return info;
    }

    /** Sets the fields on the user and keeps the change; 141 without an e-mail holding "@". */
    static JsonElement edit(BackendCall call) {
        String email = call.string("email");
        if (email == null || !email.contains("@")) throw new BackendError(141, "email is invalid");
        JsonObject user = call.user();
        List<String> lines = new ArrayList<>();
        for (String name : new String[] {"firstName", "lastName", "email"}) {
            user.addProperty(name, call.string(name));
            lines.add(name + ": " + call.string(name));
        }
        JsonObject change = new JsonObject();
        change.add("user", user.get("objectId"));
        change.addProperty("type", "edit");
        change.addProperty("title", "Personal data changed");
        change.addProperty("message", String.join("\n", lines));
        change.addProperty("date", Instant.now().toString());
        call.backend.create("PersonalDataHistory", change);
        return StartFunctions.member("success", new JsonPrimitive(true));
    }
}
