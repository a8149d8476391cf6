package com.dradavo.instashop.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the cloud functions on the user's saved payment cards (kept in the "CreditCard" objects: type,
 * masked number, expires, name, provider, transactionId and user): listing them (getAllCreditCardInfoForMobile)
 * and removing one by its transactionId (removeCreditCardDetailsFromMultipleCreditCards). Adding a card: the
 * bookkeeping of a card processor, none reached: the provider lookup opens a "CardAuthorization" of the user with a
 * public key; the processor's card check (POST /payment/tokens, that key as Authorization) keeps the card's type,
 * last digits and expiry on it; checkout_authorization asks for 3-D Secure (its page: GET /payment/3ds, which sends
 * the browser on to /payment/complete, the URL the app waits for: NativeLibrary.nPayfortPaymentUrl); the status of
 * the last authorization then saves the card, or declines it when 3-D Secure was not completed; an order paid by a
 * saved card has the same page (by orderId), and getStatusOf3DPurchase accepts its payment once that is completed.
 * Declined payments of orders (Order.needActionForPaymentDecline): the options (data.json paymentDeclineActions) and
 * the action chosen.
 */
class PaymentFunctions {

    static void register(LocalBackend backend) {
        backend.register("getAllCreditCardInfoForMobile", PaymentFunctions::getAllCreditCardInfoForMobile);
        backend.register("removeCreditCardDetailsFromMultipleCreditCards", PaymentFunctions::removeCreditCard);
        backend.register("getCreditCardProviderForAuthorization", PaymentFunctions::cardProvider);
        backend.register("checkout_authorization", PaymentFunctions::authorize);
        backend.register("getStatusOfTheLastAuthorization", PaymentFunctions::lastAuthorization);
        backend.register("getOptionsForAutomateHandleFailedOnlineOrder", PaymentFunctions::declineOptions);
        backend.register("resolveFailedOnlineOrder", PaymentFunctions::resolveDecline);
        backend.register("getStatusOf3DPurchase", PaymentFunctions::purchaseStatus);
        backend.context("/payment/", exchange -> page(backend, exchange));
    }

    /** Opens an authorization for the session user: the processor's card check URL and the key it takes. */
    static JsonElement cardProvider(BackendCall call) {
        JsonObject authorization = new JsonObject();
        authorization.add("user", call.user().get("objectId"));
        authorization.addProperty("publicKey", "pk_local_" + UUID.randomUUID());
        call.backend.create("CardAuthorization", authorization);
        JsonObject result = StartFunctions.member("keys", StartFunctions.member("publicKey", authorization.get("publicKey")));
        result.addProperty("provider", "checkout");
        result.addProperty("url", "http://127.0.0.1:" + call.backend.port() + "/payment/tokens");
        return result;
    }

    /** Asks 3-D Secure for the user's last checked card, named as sent; none checked fails as Parse does (141). */
    static JsonElement authorize(BackendCall call) {
        JsonObject authorization = null;
        for (JsonObject candidate : call.userObjects("CardAuthorization").values()) {
            if (candidate.has("number") && !candidate.has("transactionId")) authorization = candidate;
        }
        if (authorization == null) throw new BackendError(141, "No card checked");
        String transactionId = "tx" + UUID.randomUUID().toString().substring(0, 8);
        authorization.addProperty("transactionId", transactionId);
        authorization.addProperty("name", call.string("creditCardName"));
        JsonObject result = StartFunctions.member("instructions", StartFunctions.member("URL_3DS",
                new JsonPrimitive("http://127.0.0.1:" + call.backend.port() + "/payment/3ds?transactionId=" + transactionId)));
        result.addProperty("transactionId", transactionId);
        return result;
    }

    /** Saves the card once its 3-D Secure is completed (code 200); otherwise declines it (402). */
    static JsonElement lastAuthorization(BackendCall call) {
        for (JsonObject authorization : call.userObjects("CardAuthorization").values()) {
            if (!new JsonPrimitive(String.valueOf(call.string("transactionId"))).equals(authorization.get("transactionId"))) continue;
            if (!authorization.has("authenticated")) {
                JsonObject result = StartFunctions.member("code", new JsonPrimitive(402));
                result.addProperty("userMessage", "The card's 3-D Secure check was not completed.");
                return result;
            }
            if (!call.userObjects("CreditCard").values().stream().anyMatch(card -> card.get("transactionId").equals(authorization.get("transactionId")))) {
                JsonObject card = StartFunctions.withoutMembers(authorization, "objectId", "publicKey", "authenticated");
                card.addProperty("provider", "checkout");
                call.backend.create("CreditCard", card);
            }
            return StartFunctions.member("code", new JsonPrimitive(200));
        }
        throw new BackendError(101, "Object not found.");
    }

    /** The processor's pages: the card check, the 3-D Secure page and the page it ends on. */
    static void page(LocalBackend backend, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        JsonObject authorization = null;
        for (JsonObject candidate : backend.objects("CardAuthorization").values()) {
            if (path.endsWith("/tokens") && candidate.get("publicKey").getAsString().equals(exchange.getRequestHeaders().getFirst("Authorization"))
                    || candidate.has("transactionId") && query.equals("transactionId=" + candidate.get("transactionId").getAsString())) authorization = candidate;
        }
        // An order paid by a saved card: its page is asked by the order's id.
        if (query.startsWith("orderId=")) authorization = backend.objects("Order").get(query.substring("orderId=".length()));
        int status = authorization == null ? 401 : 200;
        String reply = "{\"errorCode\": \"401\", \"message\": \"Unauthorized\"}";
        if (authorization != null && path.endsWith("/tokens")) {
            JsonObject card = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            String number = card.get("number").getAsString();
            if (!luhn(number)) {
                status = 422;
                reply = "{\"errorCode\": \"422\", \"message\": \"Invalid card\", \"errors\": [\"card_number_invalid\"]}";
            } else {
                authorization.addProperty("type", number.startsWith("4") ? "VISA" : number.startsWith("5") ? "MASTERCARD" : "CARD");
                authorization.addProperty("number", "**** " + number.substring(number.length() - 4));
                authorization.addProperty("expires", card.get("expiryMonth").getAsString() + "/" + card.get("expiryYear").getAsString());
                reply = "{}";
            }
        } else if (authorization != null && path.endsWith("/3ds")) {
            status = 302;
            exchange.getResponseHeaders().set("Location", "/payment/complete?" + query);
        } else if (authorization != null && path.endsWith("/complete")) {
            authorization.addProperty("authenticated", true);
            reply = "<html><body>3-D Secure completed</body></html>";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.startsWith("<") ? "text/html" : "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A card order's payment: accepted (201) once its 3-D Secure page is completed, else declined (104) and flagged on the order. */
    static JsonElement purchaseStatus(BackendCall call) {
        JsonObject order = OrderHistoryFunctions.order(call, call.string("orderId"));
        boolean paid = order.has("authenticated");
        if (!paid) order.addProperty("needActionForPaymentDecline", true);
        JsonObject response = StartFunctions.member("code", new JsonPrimitive(paid ? 201 : 104));
        if (!paid) response.addProperty("userMessage", "The payment's 3-D Secure check was not completed.");
        return StartFunctions.member("paymentResponse", response);
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? digit : digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
        }
        return number.length() >= 12 && sum % 10 == 0;
    }

    /**
     * The ways the user may settle the declined payment of an order (those of data.json's paymentDeclineActions the app
     * supports), for ten minutes; an order with no declined payment gets only a message (error true).
     */
    static JsonElement declineOptions(BackendCall call) {
        JsonObject order = OrderHistoryFunctions.order(call, call.string("orderId"));
        JsonObject result = new JsonObject();
        if (!OrderHistoryFunctions.flag(order, "needActionForPaymentDecline")) {
            result.addProperty("error", true);
            result.addProperty("message", "The payment of this order needs nothing more.");
            return result;
        }
        JsonArray actions = new JsonArray();
        // The form call sends the list as JSON text, the JSON call as an array.
        JsonElement sent = call.body.get("supportedActions");
        JsonArray supported = sent.isJsonArray() ? sent.getAsJsonArray() : JsonParser.parseString(sent.getAsString()).getAsJsonArray();
        for (JsonElement action : call.backend.data().getAsJsonArray("paymentDeclineActions")) {
            if (supported.contains(action.getAsJsonObject().get("type"))) actions.add(action);
        }
        result.addProperty("title", "Your payment was declined");
        result.addProperty("description", "Choose how to pay for order " + order.get("code").getAsString());
        result.add("actions", actions);
        result.addProperty("expiration", System.currentTimeMillis() + 600_000);
        return result;
    }

    /** Keeps the action the user chose for the order's declined payment; the order needs no more action. */
    static JsonElement resolveDecline(BackendCall call) {
        JsonObject order = OrderHistoryFunctions.order(call, call.string("orderId"));
        if (!OrderHistoryFunctions.flag(order, "needActionForPaymentDecline")) throw new BackendError(141, "Nothing to resolve");
        order.addProperty("needActionForPaymentDecline", false);
        order.addProperty("paymentDeclineAction", call.string("action"));
        if ("changeToCash".equals(call.string("action"))) order.addProperty("payment", "cash");
        if ("cancelOrder".equals(call.string("action"))) order.addProperty("status", "UserCanceled");
        return StartFunctions.member("success", new JsonPrimitive(true));
    }

    /** The session user's cards, in the shape of the app's CreditCardsResult. */
    static JsonElement getAllCreditCardInfoForMobile(BackendCall call) {
        JsonArray cards = new JsonArray();
        for (JsonObject card : call.userObjects("CreditCard").values()) {
            cards.add(StartFunctions.withoutMembers(card, "user", "objectId"));
        }
        return cards;
    }

    /** Removes the session user's card of that transactionId; an unknown one fails as Parse does (101). */
    static JsonElement removeCreditCard(BackendCall call) {
        String transactionId = call.string("transactionId");
        for (Map.Entry<String, JsonObject> card : call.userObjects("CreditCard").entrySet()) {
            if (card.getValue().get("transactionId").getAsString().equals(transactionId)) {
                call.backend.objects("CreditCard").remove(card.getKey());
                return StartFunctions.member("removed", card.getValue().get("transactionId"));
            }
        }
        throw new BackendError(101, "Object not found.");
    }
}
