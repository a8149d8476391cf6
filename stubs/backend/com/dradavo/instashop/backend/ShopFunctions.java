package com.dradavo.instashop.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The cloud functions that list the shops of the data file. */
class ShopFunctions {

    static void register(LocalBackend backend) {
        backend.register("fast_areaClients", ShopFunctions::fastAreaClients);
    }

    /**
     * The enabled shops that deliver to the coordinates (within their deliveryRadiusKm) and match the filters sent
     * (clients, businessTypes, areas), skip and limit applied, with the areas they serve; without their catalogue.
     */
    static JsonElement fastAreaClients(BackendCall call) {
        JsonObject coordinates = call.body.has("coordinates") && call.body.get("coordinates").isJsonObject() ? call.body.getAsJsonObject("coordinates") : null;
        int skip = call.body.has("skip") ? call.body.get("skip").getAsInt() : 0;
        int limit = call.body.has("limit") ? call.body.get("limit").getAsInt() : 50;
        JsonArray clients = new JsonArray();
        JsonArray areas = new JsonArray();
        int matched = 0;
        for (JsonElement element : call.backend.data().getAsJsonArray("clients")) {
            JsonObject client = element.getAsJsonObject();
            boolean delivers = coordinates == null || !coordinates.has("latitude") || distanceKm(coordinates, client.getAsJsonObject("location"))
                    <= client.get("deliveryRadiusKm").getAsDouble();
            if (!client.get("enabled").getAsBoolean() || !delivers || !listed(call, "clients", client.get("objectId"))
                    || !listed(call, "businessTypes", client.get("businessType")) || !anyListed(call, "areas", client.getAsJsonArray("areas"))) continue;
            if (matched++ >= skip && clients.size() < limit) clients.add(StartFunctions.withoutMembers(client, "categories"));
            for (JsonElement area : client.getAsJsonArray("areas")) {
                if (!areas.contains(area)) areas.add(area);
            }
        }
        JsonObject result = StartFunctions.member("clients", clients);
        result.add("areas", areas);
        result.add("content", new JsonArray());
        return result;
    }

    /** Whether the value is in the body's list of that name, or the body has no such list. */
    static boolean listed(BackendCall call, String list, JsonElement value) {
        return !call.body.has(list) || !call.body.get(list).isJsonArray() || call.body.getAsJsonArray(list).contains(value);
    }

    static boolean anyListed(BackendCall call, String list, JsonArray values) {
        for (JsonElement value : values) {
            if (listed(call, list, value)) return true;
        }
        return false;
    }

    /** Great-circle distance between two {latitude, longitude} objects. */
    static double distanceKm(JsonObject from, JsonObject to) {
        double lat1 = Math.toRadians(from.get("latitude").getAsDouble()), lat2 = Math.toRadians(to.get("latitude").getAsDouble());
        double dLon = Math.toRadians(to.get("longitude").getAsDouble() - from.get("longitude").getAsDouble());
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
