package com.dradavo.instashop.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The cloud functions on the orders a user has placed (kept in the "Order" objects as submitOrder stores them: the
 * submit request's members plus user, status, code and createdAt): the order history, one order, the active orders,
 * cancelling and hiding an order, adding items to it, rating it; the issues a user may report on an order and the messages sent;
 * the support chats a user is asked to rate (data.json's qaReviews) and the ratings kept ("QaRating").
 */
class OrderHistoryFunctions {

    /** Statuses under which an order is still open (the app's OrderHistoryItemUtils.isClosed). */
    static final List<String> OPEN = List.of("New", "Assigned");

    /** How long items may be added to a new order. */
    static final int ADD_ITEMS_SECONDS = 600;

    static void register(LocalBackend backend) {
        backend.register("getOrderHistory", OrderHistoryFunctions::getOrderHistory);
        backend.register("getOrderById", call -> historyItem(call, order(call, call.string("orderId"))));
        backend.register("fetchUserActiveOrders", OrderHistoryFunctions::fetchUserActiveOrders);
        backend.register("cancelOrder", OrderHistoryFunctions::cancelOrder);
        backend.register("updateOrder", OrderHistoryFunctions::updateOrder);
        backend.register("canAddItems", OrderHistoryFunctions::canAddItems);
        backend.register("startAddItems", OrderHistoryFunctions::canAddItems);
        backend.register("submitAddItems", OrderHistoryFunctions::submitAddItems);
        backend.register("submitOrderRating", OrderHistoryFunctions::submitOrderRating);
        backend.register("getIssues", call -> backend.data().get("issues"));
        backend.register("saveMessage", OrderHistoryFunctions::saveMessage);
        backend.register("fetchQaRatingScreen", OrderHistoryFunctions::fetchQaRatingScreen);
        backend.register("saveQARating", OrderHistoryFunctions::saveQaRating);
    }

    /** The session user's orders of that type ("instant" or "scheduled") not hidden, newest first, a page of limit. */
    static JsonElement getOrderHistory(BackendCall call) {
        String type = call.string("type");
        int limit = call.body.has("limit") ? call.body.get("limit").getAsInt() : StartFunctions.PAGE_SIZE;
        int page = call.body.has("page") ? call.body.get("page").getAsInt() : 0;
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : call.userObjects("Order").values()) {
            if (!flag(order, "deleted") && (type == null || type.equals(typeOf(order)))) orders.add(order);
        }
        orders.sort(Comparator.comparing((JsonObject order) -> order.get("createdAt").getAsString()).reversed());
        JsonArray list = new JsonArray();
        for (int i = page * limit; i < Math.min(orders.size(), (page + 1) * limit); i++) {
            list.add(historyItem(call, orders.get(i)));
        }
        return list;
    }

    /** The session user's open orders (or only the one of orderId), with their shop. */
    static JsonElement fetchUserActiveOrders(BackendCall call) {
        String orderId = call.string("orderId");
        JsonArray orders = new JsonArray();
        for (JsonObject order : call.userObjects("Order").values()) {
            boolean wanted = orderId == null || orderId.equals(order.get("objectId").getAsString());
            if (wanted && OPEN.contains(order.get("status").getAsString())) orders.add(historyItem(call, order));
        }
        return StartFunctions.member("orders", orders);
    }

    /** Cancels an open order of the session user; a closed one is refused with the reason. */
    static JsonElement cancelOrder(BackendCall call) {
        JsonObject order = order(call, call.string("orderId"));
        JsonObject result = new JsonObject();
        if (!"New".equals(order.get("status").getAsString())) {
            result.addProperty("canceled", false);
            result.addProperty("errorMsg", "The order can no longer be canceled");
            return result;
        }
        order.addProperty("status", "UserCanceled");
        result.addProperty("canceled", true);
        return result;
    }

    /** Sets the fields the app may change on its own order: deleted (hidden from the history), userCalledShop. */
    static JsonElement updateOrder(BackendCall call) {
        JsonObject order = order(call, call.string("orderId"));
        if (call.body.has("deleted")) order.add("deleted", call.body.get("deleted"));
        if (call.body.has("userCalledShop")) order.add("userCalledShop", call.body.get("userCalledShop"));
        return StartFunctions.member("objectId", order.get("objectId"));
    }

    /** Whether items may still be added to the order (only while it is New), for ADD_ITEMS_SECONDS from now. */
    static JsonElement canAddItems(BackendCall call) {
        JsonObject order = order(call, call.string("orderId"));
        JsonObject result = new JsonObject();
        boolean canAdd = "New".equals(order.get("status").getAsString());
        result.addProperty("canAdd", canAdd);
        if (!canAdd) result.addProperty("msg", "Items can no longer be added to this order");
        result.addProperty("until", System.currentTimeMillis() / 1000 + ADD_ITEMS_SECONDS);
        result.addProperty("secs", ADD_ITEMS_SECONDS);
        return result;
    }

    /** Adds the items sent ({productId: {quantity, price, brand}}) to an order that is still New, and their price to its total. */
    static JsonElement submitAddItems(BackendCall call) {
        JsonObject order = order(call, call.string("orderId"));
        if (!"New".equals(order.get("status").getAsString())) throw new BackendError(141, "Items can no longer be added to this order");
        if (!call.body.has("items") || !call.body.get("items").isJsonObject()) throw new BackendError(141, "items are required");
        if (!order.has("items")) order.add("items", new JsonObject());
        double total = order.get("total").getAsDouble();
        for (Map.Entry<String, JsonElement> entry : call.body.getAsJsonObject("items").entrySet()) {
            JsonObject line = entry.getValue().getAsJsonObject().deepCopy();
            total += line.get("quantity").getAsInt() * line.get("price").getAsDouble();
            JsonObject had = order.getAsJsonObject("items").getAsJsonObject(entry.getKey());
            if (had != null) line.addProperty("quantity", had.get("quantity").getAsInt() + line.get("quantity").getAsInt());
            order.getAsJsonObject("items").add(entry.getKey(), line);
        }
        order.addProperty("total", Math.round(total * 100) / 100.0);
        return StartFunctions.member("objectId", order.get("objectId"));
    }

    /** Keeps the user's rating (and tip) of an order on it, as its userRating. */
    static JsonElement submitOrderRating(BackendCall call) {
        JsonObject order = order(call, call.string("parseId"));
        JsonObject rating = new JsonObject();
        for (String member : List.of("productAccuracy", "deliverySpeed", "serviceRating", "comments", "userCanceledRating")) {
            if (call.body.has(member)) rating.add(member, call.body.get(member));
        }
        order.add("userRating", rating);
        if (call.body.has("tip") && !call.body.get("tip").isJsonNull()) order.add("tip", call.body.get("tip"));
        return StartFunctions.member("objectId", order.get("objectId"));
    }

    /** Keeps a message to support (an issue report on an order) from the session's user. */
    static JsonElement saveMessage(BackendCall call) {
        if (call.string("subject") == null) throw new BackendError(141, "subject is required");
        JsonObject message = StartFunctions.withoutMembers(call.body, "systemInfo");
        message.add("user", call.user().get("objectId"));
        return StartFunctions.member("objectId", call.backend.create("Message", message).get("objectId"));
    }

    /** The support chat of that messageId that the user is asked to rate: the admin, title, subtitle and picture. */
    static JsonElement fetchQaRatingScreen(BackendCall call) {
        for (JsonElement review : call.backend.data().getAsJsonArray("qaReviews")) {
            if (review.getAsJsonObject().get("messageId").getAsString().equals(call.string("messageId"))) return review;
        }
        throw new BackendError(101, "Object not found.");
    }

    /** Keeps the user's rating (ratingObj) of a support chat of data.json's qaReviews. */
    static JsonElement saveQaRating(BackendCall call) {
        fetchQaRatingScreen(call);
        JsonObject rating = StartFunctions.withoutMembers(call.body, "systemInfo");
        rating.add("user", call.user().get("objectId"));
        return StartFunctions.member("objectId", call.backend.create("QaRating", rating).get("objectId"));
    }

    /** The session user's order with that objectId; another's or a missing one fails as Parse does (101). */
    static JsonObject order(BackendCall call, String objectId) {
        JsonObject order = objectId == null ? null : call.userObjects("Order").get(objectId);
        if (order == null) throw new BackendError(101, "Object not found.");
        return order;
    }

    /** An order in the shape of the app's OrderHistoryItem: its shop, items, stored total, address and its shop's country's tips. */
    static JsonObject historyItem(BackendCall call, JsonObject order) {
        JsonObject item = StartFunctions.withoutMembers(order, "user", "items", "systemInfo", "installationId", "clientId");
        item.addProperty("type", typeOf(order));
        item.add("client", client(call, order.get("clientId")));
        if (item.get("client").isJsonObject()) item.add("currency", item.getAsJsonObject("client").get("currency"));
        for (JsonElement country : call.backend.data().getAsJsonArray("countries")) {
            if (item.get("client").isJsonObject() && country.getAsJsonObject().get("objectId").equals(item.getAsJsonObject("client").get("countryId"))) {
                item.add("countryTips", country.getAsJsonObject().get("tips"));
            }
        }
        JsonArray items = new JsonArray();
        JsonObject sent = order.has("items") && order.get("items").isJsonObject() ? order.getAsJsonObject("items") : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : sent.entrySet()) {
            JsonObject line = entry.getValue().getAsJsonObject();
            int quantity = line.has("quantity") ? line.get("quantity").getAsInt() : 1;
            for (int i = 0; i < quantity; i++) items.add(StartFunctions.member("productId", new JsonPrimitive(entry.getKey())));
        }
        item.add("items", items);
        item.addProperty("canAddItems", "New".equals(order.get("status").getAsString()));
        JsonObject address = order.has("deliveryDetailsId") && !order.get("deliveryDetailsId").isJsonNull()
                ? call.userObjects("DeliveryDetails").get(order.get("deliveryDetailsId").getAsString()) : null;
        if (address != null) {
            item.add("deliveryDetails", StartFunctions.withoutMembers(address, "user"));
            // The address as the app saved it: its locationInfo's address lines.
            List<String> lines = new ArrayList<>();
            address.getAsJsonObject("locationInfo").getAsJsonArray("addressLines").forEach(line -> lines.add(line.getAsString()));
            item.addProperty("address", String.join(", ", lines));
            if (address.has("location")) item.add("deliveryDetailsLocation", address.get("location"));
        }
        return item;
    }

    /** The shop of the data file with that objectId, without its catalogue; JSON null when there is none. */
    static JsonElement client(BackendCall call, JsonElement clientId) {
        for (JsonElement element : call.backend.data().getAsJsonArray("clients")) {
            if (element.getAsJsonObject().get("objectId").equals(clientId)) {
                return StartFunctions.withoutMembers(element.getAsJsonObject(), "categories");
            }
        }
        return JsonNull.INSTANCE;
    }

    /** "scheduled" for an order sent with a scheduling, else "instant". */
    static String typeOf(JsonObject order) {
        return order.has("scheduling") && order.get("scheduling").isJsonObject() ? "scheduled" : "instant";
    }

    static boolean flag(JsonObject object, String member) {
        return object.has(member) && !object.get(member).isJsonNull() && object.get(member).getAsBoolean();
    }
}
