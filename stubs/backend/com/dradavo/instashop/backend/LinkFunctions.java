package com.dradavo.instashop.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The links and scans that lead to a shop or a product: {@code getClientOrDeliveryDetailsForDynamicLink} (a link's
 * slug, from the data's {@code dynamicLinks}, to the ids of its shops), {@code instaAppBarcodeScan} (a barcode,
 * from the data's {@code barcodes}, to the product and its state in the shops) and {@code getProductAvailabilityV2}
 * (the shops near the user that have a linked product), and {@code saveProductRequest} (a product asked for, kept).
 */
class LinkFunctions {

    static void register(LocalBackend backend) {
        backend.register("getClientOrDeliveryDetailsForDynamicLink", LinkFunctions::clientsOfLink);
        backend.register("instaAppBarcodeScan", LinkFunctions::barcodeScan);
        backend.register("getProductAvailabilityV2", LinkFunctions::productAvailability);
        backend.register("saveProductRequest", LinkFunctions::saveProductRequest);
    }

    /** Keeps the user's request for a product a shop lacks (title, shop, status, place) in ProductRequest; needs a title. */
    static JsonElement saveProductRequest(BackendCall call) {
        if (call.string("title") == null || call.string("title").isEmpty()) throw new BackendError(141, "title is required");
        JsonObject request = StartFunctions.withoutMembers(call.body, "systemInfo");
        request.add("user", call.user().get("objectId"));
        call.backend.create("ProductRequest", request);
        return StartFunctions.member("objectId", request.get("objectId"));
    }

    /** {clients: [ids]} of the slug; for a slug the data does not know, 141 with the error's {title, text} the app shows. */
    static JsonElement clientsOfLink(BackendCall call) {
        JsonObject links = call.backend.data().getAsJsonObject("dynamicLinks");
        String slug = call.string("slug");
        if (slug == null || !links.has(slug)) {
            JsonObject error = StartFunctions.member("title", new JsonPrimitive("Invalid link"));
            error.addProperty("text", "This link is no longer valid.");
            throw new BackendError(141, "Invalid link", error);
        }
        return StartFunctions.member("clients", links.getAsJsonObject(slug).get("clients").deepCopy());
    }

    /**
     * {code: 200, product} for a known barcode, the product carrying its price and state in each shop under
     * productObject.clients (status 1 while it has stock); {code: 404} for an unknown one.
     */
    static JsonElement barcodeScan(BackendCall call) {
        JsonObject barcodes = call.backend.data().getAsJsonObject("barcodes");
        String barcode = call.string("barcode");
        JsonObject reply = new JsonObject();
        JsonObject product = barcode == null || !barcodes.has(barcode) ? null : product(call.backend, barcodes.get(barcode).getAsString());
        reply.addProperty("code", product == null ? 404 : 200);
        if (product != null) reply.add("product", product);
        return reply;
    }

    /**
     * Where a linked product can be had: {success: true, product, clientsObj: the shops delivering to the body's place
     * (of its businessTypes, when it names any) that have it in stock, substitutes: []}; success false with the
     * messages (text, title) when none has.
     */
    static JsonElement productAvailability(BackendCall call) {
        JsonObject product = product(call.backend, call.string("productId"));
        JsonObject place = new JsonObject();
        if (call.body.has("latitude")) place.add("latitude", call.body.get("latitude"));
        if (call.body.has("longitude")) place.add("longitude", call.body.get("longitude"));
        boolean anyType = !call.body.has("businessTypes") || call.body.getAsJsonArray("businessTypes").size() == 0;
        JsonArray shops = new JsonArray();
        for (JsonObject client : ShopFunctions.delivering(call, place)) {
            JsonObject state = product == null ? null : product.getAsJsonObject("productObject").getAsJsonObject("clients")
                    .getAsJsonObject(client.get("objectId").getAsString());
            boolean ofType = anyType || call.body.getAsJsonArray("businessTypes").contains(ShopFunctions.businessType(client));
            if (state != null && state.get("status").getAsInt() == 1 && ofType) shops.add(ShopFunctions.listItem(call, client));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", shops.size() > 0);
        if (shops.size() == 0) {
            JsonArray messages = new JsonArray();
            messages.add("dlp_product_not_available");
            messages.add("oops");
            reply.add("messages", messages);
            return reply;
        }
        reply.add("product", product);
        reply.add("clientsObj", shops);
        reply.add("substitutes", new JsonArray());
        return reply;
    }

    /** The product of the data's shops with that objectId, its price and state in each shop that has it under productObject.clients; null when none has. */
    static JsonObject product(LocalBackend backend, String productId) {
        JsonObject product = null, state = new JsonObject();
        for (JsonElement client : backend.data().getAsJsonArray("clients")) {
            for (JsonElement category : client.getAsJsonObject().getAsJsonArray("categories")) {
                for (JsonElement element : category.getAsJsonObject().getAsJsonArray("products")) {
                    if (!element.getAsJsonObject().get("objectId").getAsString().equals(productId)) continue;
                    product = element.getAsJsonObject().deepCopy();
                    JsonObject inShop = new JsonObject();
                    inShop.add("price", StartFunctions.member("round", product.get("facebookPrice")));
                    inShop.addProperty("status", product.get("availableQuantity").getAsInt() > 0 ? 1 : 0);
                    inShop.addProperty("active", client.getAsJsonObject().get("enabled").getAsBoolean());
                    state.add(client.getAsJsonObject().get("objectId").getAsString(), inShop);
                }
            }
        }
        if (product != null) product.add("productObject", StartFunctions.member("clients", state));
        return product;
    }
}
