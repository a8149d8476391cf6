package com.dradavo.instashop.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stands in for the cloud functions on the user's saved payment cards (kept in the "CreditCard" objects: type,
 * masked number, expires, name, provider, transactionId and user): listing them (getAllCreditCardInfoForMobile)
 * and removing one by its transactionId (removeCreditCardDetailsFromMultipleCreditCards).
 */
class PaymentFunctions {

    static void register(LocalBackend backend) {
        backend.register("getAllCreditCardInfoForMobile", PaymentFunctions::getAllCreditCardInfoForMobile);
        backend.register("removeCreditCardDetailsFromMultipleCreditCards", PaymentFunctions::removeCreditCard);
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
