package com.dradavo.instashop.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The cloud functions of the cart and checkout: expected delivery, impulse products, time slots, and the orders
 * (instant orders and shopping lists) kept in the class "Order" for the session's user.
 */
class OrderFunctions {

    /** Dates as Parse keeps them: UTC, ISO form with milliseconds ("2026-12-14T10:00:00.000Z"). */
    static final DateTimeFormatter PARSE_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    static void register(LocalBackend backend) {
        backend.register("client_status", OrderFunctions::clientStatus);
        backend.register("calculateExpectedDelivery", OrderFunctions::calculateExpectedDelivery);
        backend.register("InitialImpulseProductsGetProductsMobile", OrderFunctions::impulseProducts);
        backend.register("getAvailableTimeslots", OrderFunctions::availableTimeslots);
        backend.register("submitOrder", call -> submit(call, "instantOrder"));
        backend.register("submitShoppingList", call -> submit(call, "shoppingList"));
    }

    /**
     * The shop's ordering terms (data.json's orderShopTerms: minimumOrder, deliveryCharges, workload, deliveryTime),
     * open for instant and scheduled orders.
     */
    static JsonElement clientStatus(BackendCall call) {
        return status(call.backend, call.string("clientId"));
    }

    /** The shop's client_status, as its own call gives it and the shop lists carry it (ShopFunctions.listItem). */
    static JsonObject status(LocalBackend backend, String clientId) {
        JsonObject client = CatalogueFunctions.client(backend, clientId);
        JsonObject terms = backend.data().getAsJsonObject("orderShopTerms");
        JsonObject info = terms.has(clientId) ? terms.getAsJsonObject(clientId).deepCopy() : new JsonObject();
        JsonObject instantService = new JsonObject();
        instantService.addProperty("enabled", client.get("enabled").getAsBoolean());
        if (info.has("deliveryTime")) instantService.add("deliveryTime", info.remove("deliveryTime"));
        info.addProperty("showMinimumOrder", info.has("minimumOrder"));
        JsonObject operationalStatus = new JsonObject();
        operationalStatus.add("instantService", instantService);
        operationalStatus.addProperty("closed", !client.get("enabled").getAsBoolean());
        operationalStatus.addProperty("acceptsScheduledOrders", true);
        JsonObject result = StartFunctions.member("info", info);
        result.add("operationalStatus", operationalStatus);
        return result;
    }

    /** Minutes until delivery: the shop's deliveryTime (its orderShopTerms, as client_status gives it) plus one for every ten items. */
    static JsonElement calculateExpectedDelivery(BackendCall call) {
        int minutes = status(call.backend, call.string("clientId")).getAsJsonObject("operationalStatus").getAsJsonObject("instantService").get("deliveryTime").getAsInt();
        JsonObject result = new JsonObject();
        result.addProperty("time", minutes + call.body.get("itemCount").getAsInt() / 10);
        result.addProperty("hasPrayDelay", false);
        return result;
    }

    /** The shop's products that data.json's orderImpulseProducts lists for it, less those already in the basket. */
    static JsonElement impulseProducts(BackendCall call) {
        JsonObject client = CatalogueFunctions.client(call.backend, call.string("clientId"));
        JsonObject offered = call.backend.data().getAsJsonObject("orderImpulseProducts");
        Set<String> wanted = new HashSet<>();
        if (offered.has(call.string("clientId"))) offered.getAsJsonArray(call.string("clientId")).forEach(id -> wanted.add(id.getAsString()));
        if (call.body.has("basketIds")) call.body.getAsJsonArray("basketIds").forEach(id -> wanted.remove(id.getAsString()));
        JsonArray products = new JsonArray();
        for (JsonElement category : client.getAsJsonArray("categories")) {
            for (JsonElement product : category.getAsJsonObject().getAsJsonArray("products")) {
                if (wanted.contains(product.getAsJsonObject().get("objectId").getAsString())) products.add(product);
            }
        }
        return StartFunctions.member("impulseProducts", products);
    }

    /** The shop's hourly slots ("9-10") of the asked day, from its openingHours ("9-21"; 8-22 when unset), under "result" as the schedule form reads them. */
    static JsonElement availableTimeslots(BackendCall call) {
        JsonObject client = CatalogueFunctions.client(call.backend, call.string("clientId"));
        String[] hours = (client.has("openingHours") ? client.get("openingHours").getAsString() : "8-22").split("-");
        JsonArray slots = new JsonArray();
        for (int hour = Integer.parseInt(hours[0]); hour < Integer.parseInt(hours[1]); hour++) slots.add(hour + "-" + (hour + 1));
        return StartFunctions.member("result", slots);
    }

    /**
     * Keeps the order the user sends: the shop (objectId), payment, items {productId: {quantity, price, brand}},
     * address, comments, scheduling; refuses an empty basket, an unknown shop, a payment the shop does not take and a
     * card the user has not saved; the total is the goods plus the shop's delivery charges (orderShopTerms), as the
     * checkout adds them, less the coupons and points used.
     */
    static JsonElement submit(BackendCall call, String type) {
        JsonObject user = call.user();
        JsonObject client = CatalogueFunctions.client(call.backend, call.string("objectId"));
        JsonObject items = call.body.has("items") && call.body.get("items").isJsonObject() ? call.body.getAsJsonObject("items") : new JsonObject();
        if (items.size() == 0) throw new BackendError(141, "The basket is empty");
        String payment = call.string("payment");
        if (payment == null || client.has(payment) && !client.get(payment).getAsBoolean()) throw new BackendError(141, "Payment " + payment + " is not accepted");
        String card = String.valueOf(call.string("paymentTransactionId"));
        if ("creditCard".equals(payment) && call.userObjects("CreditCard").values().stream().noneMatch(saved -> card.equals(saved.get("transactionId").getAsString()))) {
            throw new BackendError(141, "No saved card " + card);
        }
        double total = 0;
        for (String id : items.keySet()) {
            JsonObject item = items.getAsJsonObject(id);
            total += item.get("quantity").getAsInt() * item.get("price").getAsDouble();
        }
        JsonObject terms = call.backend.data().getAsJsonObject("orderShopTerms").getAsJsonObject(client.get("objectId").getAsString());
        if (terms != null && terms.has("deliveryCharges")) total += terms.get("deliveryCharges").getAsDouble();
        // The coupons and points used (their value as the app sends it) come off the total.
        if (call.body.has("usedInstapoints")) total = Math.max(0, total - call.body.getAsJsonObject("usedInstapoints").get("sumValue").getAsDouble());
        JsonObject order = new JsonObject();
        order.addProperty("type", type);
        order.add("user", user.get("objectId"));
        order.add("clientId", client.get("objectId"));
        order.add("clientName", client.get("name"));
        order.addProperty("status", "New");
        order.addProperty("payment", payment);
        order.add("items", items);
        order.addProperty("total", Math.round(total * 100) / 100.0);
        order.add("currency", client.get("currency"));
        for (String member : new String[]{"deliveryDetailsId", "comments", "changeFrom", "scheduling", "expectedDeliveryDate", "vehicle", "userDocuments"}) {
            if (call.body.has(member) && !call.body.get(member).isJsonNull()) order.add(member, call.body.get(member));
        }
        if (order.has("expectedDeliveryDate")) order.addProperty("expectedDeliveryDate", parseDate(order.get("expectedDeliveryDate").getAsString()));
        keep(call.backend, order);
        JsonObject result = new JsonObject();
        result.add("savedOrder", StartFunctions.member("objectId", order.get("objectId")));
        result.add("orderReference", order.get("objectId"));
        // A card payment goes through its 3-D Secure page (PaymentFunctions: /payment/3ds, getStatusOf3DPurchase).
        if ("creditCard".equals(payment)) result.add("threeDAuthData", StartFunctions.member("url_3ds",
                new JsonPrimitive("http://127.0.0.1:" + call.backend.port() + "/payment/3ds?orderId=" + order.get("objectId").getAsString())));
        return result;
    }

    /** Keeps a new order as a server does: under a fresh objectId, with a short code and its createdAt. */
    static void keep(LocalBackend backend, JsonObject order) {
        order.addProperty("createdAt", PARSE_DATE.format(Instant.now()));
        backend.create("Order", order);
        order.addProperty("code", order.get("objectId").getAsString().substring(0, 6).toUpperCase());
    }

    /** A date as the checkout sends it ("...ss.SSZ", in the device's offset), as Parse keeps it. */
    static String parseDate(String sent) {
        try {
            return PARSE_DATE.format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSZ", Locale.ENGLISH).parse(sent).toInstant());
        } catch (ParseException e) {
            throw new BackendError(141, "Invalid date " + sent);
        }
    }
}
