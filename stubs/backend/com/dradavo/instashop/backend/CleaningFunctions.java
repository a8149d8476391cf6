package com.dradavo.instashop.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the cloud functions of the house-cleaning service (scheduled/, houseCleaning/): the cleaners that serve
 * a place (fast_areaClients asked for the "cleaner" type), a cleaner's session hours on a day (getCleaningSessionHours),
 * the price of a session (cleaningService), the cleaner's price page (cleaningPricingHtml) and the cleaning order
 * (submitShoppingList with a serviceInfo, kept in Order), from the data's cleaningBusinessTypes and cleaningClients
 * (services.cleaningService: hourlyRate, cleaningMaterialsPricing by weekday, sessionHours), which join the shops and
 * business types when the backend starts.
 */
class CleaningFunctions {

    static void register(LocalBackend backend) {
        backend.data().getAsJsonArray("businessTypes").addAll(backend.data().getAsJsonArray("cleaningBusinessTypes"));
        backend.data().getAsJsonArray("clients").addAll(backend.data().getAsJsonArray("cleaningClients"));
        backend.register("fast_areaClients", CleaningFunctions::fastAreaClients);
        backend.register("getCleaningSessionHours", CleaningFunctions::getCleaningSessionHours);
        backend.register("cleaningService", CleaningFunctions::cleaningService);
        backend.register("cleaningPricingHtml", CleaningFunctions::pricingHtml);
        backend.register("submitShoppingList", call -> call.body.has("serviceInfo") ? submitCleaning(call) : OrderFunctions.submit(call, "shoppingList"));
    }

    /**
     * The shops' answer, each cleaner with the user's address at the coordinates sent (deliveryDetailsId, which its
     * session hours are asked for); asked for the "cleaner" type (businessTypeTypes), only the cleaners.
     */
    static JsonElement fastAreaClients(BackendCall call) {
        JsonObject result = ShopFunctions.fastAreaClients(call).getAsJsonObject();
        JsonElement types = call.body.get("businessTypeTypes");
        boolean onlyCleaners = types != null && types.isJsonArray() && types.getAsJsonArray().contains(new JsonPrimitive("cleaner"));
        JsonArray clients = new JsonArray();
        for (JsonElement element : result.getAsJsonArray("clients")) {
            JsonObject client = element.getAsJsonObject();
            boolean cleaner = client.has("cleaner") && client.get("cleaner").getAsBoolean();
            if (cleaner) client.addProperty("deliveryDetailsId", addressAt(call));
            if (cleaner || !onlyCleaners) clients.add(client);
        }
        result.add("clients", clients);
        return result;
    }

    /** The objectId of the session user's address at the coordinates sent (within 100 m), or null. */
    static String addressAt(BackendCall call) {
        JsonObject here = ShopFunctions.coordinates(call);
        if (here == null || !here.has("latitude") || call.optionalUser() == null) return null;
        for (JsonObject address : call.userObjects("DeliveryDetails").values()) {
            if (address.has("location") && ShopFunctions.distanceKm(here, address.getAsJsonObject("location")) < 0.1) return address.get("objectId").getAsString();
        }
        return null;
    }

    /** The cleaner's session hours ({time, durations}) on the day sent (yyyy-MM-dd); none on a past day. */
    static JsonElement getCleaningSessionHours(BackendCall call) {
        JsonObject service = service(call, call.string("clientId"));
        if (call.string("date") == null) throw new BackendError(141, "date is required");
        if (LocalDate.parse(call.string("date")).isBefore(LocalDate.now(ZoneOffset.UTC))) return new JsonArray();
        return service.getAsJsonArray("sessionHours");
    }

    /** The price of the session sent (cleaners, hours, cleaningMaterials, date) and its items, one per cleaner-hour. */
    static JsonElement cleaningService(BackendCall call) {
        call.user();
        JsonObject service = service(call, call.string("clientId"));
        int cleaners = Integer.parseInt(call.string("cleaners")), hours = Integer.parseInt(call.string("hours"));
        if (cleaners < 1 || hours < 1) throw new BackendError(141, "cleaners and hours are required");
        boolean materials = Boolean.parseBoolean(call.string("cleaningMaterials"));
        JsonArray items = new JsonArray();
        for (int i = 0; i < cleaners * hours; i++) items.add(StartFunctions.member("objectId", new JsonPrimitive(call.string("clientId") + "-hour")));
        if (materials) items.add(StartFunctions.member("objectId", new JsonPrimitive(call.string("clientId") + "-materials")));
        JsonObject result = StartFunctions.member("items", items);
        result.addProperty("price", price(service, cleaners, hours, materials, call.body.getAsJsonObject("date").get("iso").getAsString()));
        return result;
    }

    /** The cleaner's price page: the hourly rate (header), the materials' prices by weekdays (body), the session hours (footer). */
    static JsonElement pricingHtml(BackendCall call) {
        JsonObject service = service(call, call.string("clientId"));
        String currency = " " + ShopFunctions.client(call, call.string("clientId")).get("currency").getAsString();
        JsonObject result = StartFunctions.member("header",
                new JsonPrimitive("<b>" + service.get("hourlyRate").getAsString() + currency + "</b> per cleaner per hour"));
        Map<String, String> days = new LinkedHashMap<>();
        service.getAsJsonObject("cleaningMaterialsPricing").entrySet()
                .forEach(day -> days.merge(day.getValue().getAsString(), day.getKey(), (a, b) -> a + ", " + b));
        JsonArray body = new JsonArray();
        days.forEach((price, on) -> body.add("Cleaning materials: <b>" + price + currency + "</b> (" + on + ")"));
        result.add("body", body);
        List<String> hours = new ArrayList<>();
        service.getAsJsonArray("sessionHours").forEach(session -> hours.add(session.getAsJsonObject().get("time").getAsString()));
        result.addProperty("footer", "Sessions start at " + String.join(", ", hours));
        return result;
    }

    /** Keeps the cleaning order (type "cleaning") with its session (serviceInfo) and the price of that session. */
    static JsonElement submitCleaning(BackendCall call) {
        JsonObject user = call.user();
        JsonObject client = ShopFunctions.client(call, call.string("objectId"));
        JsonObject info = call.body.getAsJsonObject("serviceInfo");
        JsonObject session = info.getAsJsonObject("info");
        String payment = call.string("payment");
        if (payment == null || client.has(payment) && !client.get(payment).getAsBoolean()) throw new BackendError(141, "Payment " + payment + " is not accepted");
        JsonObject order = new JsonObject();
        order.addProperty("type", "cleaning");
        order.add("user", user.get("objectId"));
        order.add("clientId", client.get("objectId"));
        order.add("clientName", client.get("name"));
        order.addProperty("status", "New");
        order.addProperty("payment", payment);
        order.add("items", call.body.get("items"));
        order.add("serviceInfo", info);
        order.addProperty("total", price(client.getAsJsonObject("services").getAsJsonObject("cleaningService"), session.get("cleaners").getAsInt(),
                session.get("hours").getAsInt(), session.get("cleaningMaterials").getAsBoolean(), info.getAsJsonObject("startDate").get("iso").getAsString()));
        order.add("currency", client.get("currency"));
        order.add("deliveryDetailsId", call.body.get("deliveryDetailsId"));
        OrderFunctions.keep(call.backend, order);
        JsonObject result = new JsonObject();
        result.add("savedOrder", StartFunctions.member("objectId", order.get("objectId")));
        result.add("orderReference", order.get("objectId"));
        return result;
    }

    /** Cleaners times hours at the hourly rate, plus the materials' price of the session's weekday. */
    static double price(JsonObject service, int cleaners, int hours, boolean materials, String iso) {
        DayOfWeek day = Instant.parse(iso).atZone(ZoneOffset.UTC).getDayOfWeek();
        double price = cleaners * hours * service.get("hourlyRate").getAsDouble();
        if (materials) price += service.getAsJsonObject("cleaningMaterialsPricing").get(day.getDisplayName(TextStyle.FULL, Locale.ENGLISH)).getAsDouble();
        return price;
    }

    static JsonObject service(BackendCall call, String clientId) {
        JsonObject client = ShopFunctions.client(call, clientId);
        if (!client.has("cleaner") || !client.get("cleaner").getAsBoolean()) throw new BackendError(141, "Not a cleaning service");
        return client.getAsJsonObject("services").getAsJsonObject("cleaningService");
    }
}
