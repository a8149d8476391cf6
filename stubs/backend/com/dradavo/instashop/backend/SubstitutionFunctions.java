package com.dradavo.instashop.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * Stands in for the cloud functions of substitutions: when the shop finds products of an order missing, it puts on the
 * order a "substitution" ({"expires": ISO date, "items": [the missing products, each with its substitutes]}); the
 * app asks for it (getUserSubstitution_v2) and sends the user's choices (submitSubstitution), kept on the order as
 * substitutionChoices (by missing product id: available, substitute, quantity, default) and substitutionCustomOptions.
 */
class SubstitutionFunctions {

    static void register(LocalBackend backend) {
        backend.register("getUserSubstitution_v2", SubstitutionFunctions::getUserSubstitution);
        backend.register("submitSubstitution", SubstitutionFunctions::submitSubstitution);
    }

    /** The substitution waiting on the session user's order (that of orderId, else any), or noneOrderWasFound. */
    static JsonElement getUserSubstitution(BackendCall call) {
        String orderId = call.string("orderId");
        for (JsonObject order : call.userObjects("Order").values()) {
            if ((orderId == null || orderId.equals(order.get("objectId").getAsString())) && pending(order)) {
                JsonObject substitution = order.getAsJsonObject("substitution");
                JsonObject item = OrderHistoryFunctions.historyItem(call, order);
                JsonObject result = new JsonObject();
                result.add("orderId", order.get("objectId"));
                result.add("client", item.get("client"));
                result.add("substitutionExpires", substitution.get("expires"));
                result.add("items", substitution.get("items"));
                if (item.has("deliveryDetailsLocation")) result.add("deliveryDetailsLocation", item.get("deliveryDetailsLocation"));
                result.addProperty("substitutionToken", "substitution-" + order.get("objectId").getAsString());
                return result;
            }
        }
        return StartFunctions.member("noneOrderWasFound", new JsonPrimitive(true));
    }

    /**
     * Keeps the user's choices on an order with a substitution waiting; any other order is refused. Answers with the
     * seconds left to add items (extendedSubstitutionSeconds), the window canAddItems gives (ADD_ITEMS_SECONDS).
     */
    static JsonElement submitSubstitution(BackendCall call) {
        JsonObject order = OrderHistoryFunctions.order(call, call.string("orderId"));
        if (!pending(order)) throw new BackendError(141, "No substitution is waiting on this order");
        String choices = call.string("userChoices");
        order.add("substitutionChoices", choices == null ? new JsonObject() : JsonParser.parseString(choices));
        if (call.body.has("customOptions")) order.add("substitutionCustomOptions", call.body.get("customOptions"));
        JsonObject result = StartFunctions.member("status", new JsonPrimitive("submitted"));
        result.addProperty("extendedSubstitutionSeconds", OrderHistoryFunctions.ADD_ITEMS_SECONDS);
        return result;
    }

    static boolean pending(JsonObject order) {
        return order.has("substitution") && order.get("substitution").isJsonObject() && !order.has("substitutionChoices");
    }
}
