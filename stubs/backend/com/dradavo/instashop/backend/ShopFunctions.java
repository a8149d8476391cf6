package com.dradavo.instashop.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The cloud functions that list the shops of the data file: the shops and business types that deliver to a place,
 * the shops near the user, the shop search by name, product or tag, and the user's visits to nearby shops.
 */
class ShopFunctions {

    static void register(LocalBackend backend) {
        backend.register("fast_areaClients", ShopFunctions::fastAreaClients);
        backend.register("fast_superStore", ShopFunctions::fastSuperStore);
        backend.register("getNearByClients", ShopFunctions::getNearByClients);
        backend.register("enteredNearByClient", ShopFunctions::enteredNearByClient);
        backend.register("getClientAreaByClientIds", ShopFunctions::getClientAreaByClientIds);
        backend.register("searchClients", ShopFunctions::searchClients);
        backend.register("getClientsBasedOnTag", ShopFunctions::getClientsBasedOnTag);
    }

    /** The enabled shops that deliver to the body's coordinates (all when it sends none) and serve its areas. */
    static List<JsonObject> delivering(BackendCall call, JsonObject coordinates) {
        List<JsonObject> shops = new ArrayList<>();
        for (JsonElement element : call.backend.data().getAsJsonArray("clients")) {
            JsonObject client = element.getAsJsonObject();
            boolean delivers = coordinates == null || !coordinates.has("latitude") || distanceKm(coordinates, client.getAsJsonObject("location"))
                    <= client.get("deliveryRadiusKm").getAsDouble();
            if (client.get("enabled").getAsBoolean() && delivers && anyListed(call, "areas", client.getAsJsonArray("areas"))) shops.add(client);
        }
        return shops;
    }

    static JsonObject coordinates(BackendCall call) {
        return call.body.has("coordinates") && call.body.get("coordinates").isJsonObject() ? call.body.getAsJsonObject("coordinates") : null;
    }

    /**
     * The business types of the shops that deliver to the coordinates, in the data file's order, with the areas
     * those shops serve; superStore true: the app shows them as tiles before the marketplace tabs.
     */
    static JsonElement fastSuperStore(BackendCall call) {
        JsonArray businessTypes = new JsonArray();
        JsonArray areas = new JsonArray();
        List<JsonObject> shops = delivering(call, coordinates(call));
        for (JsonElement type : call.backend.data().getAsJsonArray("businessTypes")) {
            for (JsonObject shop : shops) {
                if (businessType(shop).equals(type.getAsJsonObject().get("_id")) && !businessTypes.contains(type)) businessTypes.add(type);
            }
        }
        for (JsonObject shop : shops) {
            for (JsonElement area : shop.getAsJsonArray("areas")) {
                if (!areas.contains(area)) areas.add(area);
            }
        }
        JsonObject result = StartFunctions.member("superStore", new JsonPrimitive(true));
        result.add("businessTypes", businessTypes);
        result.add("areas", areas);
        return result;
    }

    /**
     * The enabled shops within NEARBY_KM of the latitude and longitude sent, nearest first, at most limit of them,
     * as {clientId, name, logoUrl, latitude, longitude, radius (metres)}; isTakeAway (the app sends true) asks for
     * the shops a user can walk into, which are all of them here.
     */
    static JsonElement getNearByClients(BackendCall call) {
        if (!call.body.has("latitude") || !call.body.has("longitude")) throw new BackendError(141, "latitude and longitude are required");
        JsonObject here = new JsonObject();
        here.add("latitude", call.body.get("latitude"));
        here.add("longitude", call.body.get("longitude"));
        int limit = call.body.has("limit") ? call.body.get("limit").getAsInt() : 20;
        List<JsonObject> near = new ArrayList<>();
        for (JsonElement element : call.backend.data().getAsJsonArray("clients")) {
            JsonObject client = element.getAsJsonObject();
            if (client.get("enabled").getAsBoolean() && distanceKm(here, client.getAsJsonObject("location")) <= NEARBY_KM) near.add(client);
        }
        near.sort(Comparator.comparingDouble(client -> distanceKm(here, client.getAsJsonObject("location"))));
        JsonArray result = new JsonArray();
        for (JsonObject client : near.subList(0, Math.min(limit, near.size()))) {
            JsonObject item = StartFunctions.member("clientId", client.get("objectId"));
            item.add("name", client.get("name"));
            item.add("logoUrl", client.get("logoUrl"));
            item.add("latitude", client.getAsJsonObject("location").get("latitude"));
            item.add("longitude", client.getAsJsonObject("location").get("longitude"));
            item.addProperty("radius", NEARBY_SHOP_RADIUS_M);
            result.add(item);
        }
        return result;
    }

    static final double NEARBY_KM = 2;
    static final int NEARBY_SHOP_RADIUS_M = 50;

    /** Keeps the visit (NearByClientVisit: user, client, time) of a known enabled shop. */
    static JsonElement enteredNearByClient(BackendCall call) {
        JsonObject client = client(call, call.string("clientId"));
        JsonObject visit = new JsonObject();
        JsonObject user = call.optionalUser();
        if (user != null) visit.add("user", user.get("objectId"));
        visit.add("client", client.get("objectId"));
        visit.addProperty("createdAt", System.currentTimeMillis());
        call.backend.create("NearByClientVisit", visit);
        return StartFunctions.member("objectId", visit.get("objectId"));
    }

    /** The area each named shop delivers to: its location and delivery radius. */
    static JsonElement getClientAreaByClientIds(BackendCall call) {
        if (!call.body.has("clientIds") || !call.body.get("clientIds").isJsonArray()) throw new BackendError(141, "clientIds is required");
        JsonArray result = new JsonArray();
        for (JsonElement id : call.body.getAsJsonArray("clientIds")) {
            JsonObject client = client(call, id.getAsString());
            JsonObject area = StartFunctions.member("clientId", client.get("objectId"));
            area.add("location", client.get("location"));
            area.add("deliveryRadiusKm", client.get("deliveryRadiusKm"));
            area.add("areas", client.get("areas"));
            result.add(area);
        }
        return result;
    }

    static JsonObject client(BackendCall call, String objectId) {
        for (JsonElement element : call.backend.data().getAsJsonArray("clients")) {
            JsonObject client = element.getAsJsonObject();
            if (client.get("objectId").getAsString().equals(objectId) && client.get("enabled").getAsBoolean()) return client;
        }
        throw new BackendError(101, "Object not found.");
    }

    /**
     * The search over the shops that deliver to the coordinates (of the businessTypes sent): sections of type
     * "clients" (shops whose name has the query), "categories" (the shops' tags that have it, with the number of
     * shops of each) and "clients" again under clientsWithProducts_translation (the other shops with a product
     * whose title has it), each section only when it has results.
     */
    static JsonElement searchClients(BackendCall call) {
        String query = call.string("searchQuery");
        if (query == null || query.trim().isEmpty()) throw new BackendError(141, "searchQuery is required");
        String wanted = query.trim().toLowerCase(Locale.ROOT);
        JsonArray byName = new JsonArray(), byProduct = new JsonArray(), tags = new JsonArray();
        for (JsonObject client : delivering(call, coordinates(call))) {
            if (!listed(call, "businessTypes", businessType(client))) continue;
            if (client.get("name").getAsString().toLowerCase(Locale.ROOT).contains(wanted)) byName.add(listItem(call, client));
            else if (sellsProductLike(client, wanted)) byProduct.add(listItem(call, client));
            for (JsonElement tag : client.getAsJsonArray("tags")) {
                if (!tag.getAsString().toLowerCase(Locale.ROOT).contains(wanted)) continue;
                JsonObject category = null;
                for (JsonElement known : tags) {
                    if (known.getAsJsonObject().get("tag").equals(tag)) category = known.getAsJsonObject();
                }
                if (category == null) {
                    category = StartFunctions.member("tag", tag);
                    category.addProperty("clients", 0);
                    tags.add(category);
                }
                category.addProperty("clients", category.get("clients").getAsInt() + 1);
            }
        }
        JsonArray sections = new JsonArray();
        addSection(sections, "clients", "clientSearch_shops_translation", byName);
        addSection(sections, "categories", "clientSearch_categories_translation", tags);
        addSection(sections, "clients", "clientsWithProducts_translation", byProduct);
        return sections;
    }

    /** The shops that deliver to the coordinates (of the businessTypes sent) and carry the tag, as one section. */
    static JsonElement getClientsBasedOnTag(BackendCall call) {
        String tag = call.string("tag");
        if (tag == null) throw new BackendError(141, "tag is required");
        JsonArray shops = new JsonArray();
        for (JsonObject client : delivering(call, coordinates(call))) {
            if (listed(call, "businessTypes", businessType(client)) && client.getAsJsonArray("tags").contains(new JsonPrimitive(tag))) {
                shops.add(listItem(call, client));
            }
        }
        JsonArray sections = new JsonArray();
        addSection(sections, "clients", "clientSearch_shops_translation", shops);
        return sections;
    }

    static void addSection(JsonArray sections, String type, String translationKey, JsonArray results) {
        if (results.size() == 0) return;
        JsonObject section = StartFunctions.member("type", new JsonPrimitive(type));
        section.addProperty("translationKey", translationKey);
        section.add("results", results);
        sections.add(section);
    }

    /** A shop as the lists show it: without its catalogue, with the operational status of its own client_status call. */
    static JsonObject listItem(BackendCall call, JsonObject client) {
        JsonObject item = StartFunctions.withoutMembers(client, "categories");
        JsonObject operationalStatus = OrderFunctions.status(call.backend, client.get("objectId").getAsString()).getAsJsonObject("operationalStatus");
        operationalStatus.addProperty("nonScheduledOrdersIsDisabled", false);
        item.add("client_status", StartFunctions.member("operationalStatus", operationalStatus));
        // The shop's terms come with the shop's own status call (client_status); adding a product reads info's minimum.
        item.getAsJsonObject("client_status").add("info", new JsonObject());
        return item;
    }

    static boolean sellsProductLike(JsonObject client, String wanted) {
        for (JsonElement category : client.getAsJsonArray("categories")) {
            for (JsonElement product : category.getAsJsonObject().getAsJsonArray("products")) {
                if (product.getAsJsonObject().get("title").getAsString().toLowerCase(Locale.ROOT).contains(wanted)) return true;
            }
        }
        return false;
    }

    /**
     * The enabled shops that deliver to the coordinates (within their deliveryRadiusKm) and match the filters sent
     * (clients, businessTypes, businessTypeTypes, areas), skip and limit applied, with the areas they serve; without their catalogue.
     */
    static JsonElement fastAreaClients(BackendCall call) {
        int skip = call.body.has("skip") ? call.body.get("skip").getAsInt() : 0;
        int limit = call.body.has("limit") ? call.body.get("limit").getAsInt() : 50;
        JsonArray clients = new JsonArray();
        JsonArray areas = new JsonArray();
        int matched = 0;
        for (JsonObject client : delivering(call, coordinates(call))) {
            if (!listed(call, "clients", client.get("objectId")) || !listed(call, "businessTypes", businessType(client)) || !ofListedKind(call, client)) continue;
            if (matched++ >= skip && clients.size() < limit) clients.add(listItem(call, client));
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
    /** The shop's business type: the key of its businessType object ({"supermarket": true}), as the app reads it. */
    static JsonElement businessType(JsonObject shop) {
        return new JsonPrimitive(shop.getAsJsonObject("businessType").keySet().iterator().next());
    }

    static boolean listed(BackendCall call, String list, JsonElement value) {
        return !call.body.has(list) || !call.body.get(list).isJsonArray() || call.body.getAsJsonArray(list).contains(value);
    }

    /** Whether the shop is of a kind the body's businessTypeTypes lists (its business type, or a flag it carries: cleaner), or the body lists none. */
    static boolean ofListedKind(BackendCall call, JsonObject client) {
        if (listed(call, "businessTypeTypes", businessType(client))) return true;
        for (JsonElement kind : call.body.getAsJsonArray("businessTypeTypes")) {
            if (client.has(kind.getAsString()) && client.get(kind.getAsString()).getAsBoolean()) return true;
        }
        return false;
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
