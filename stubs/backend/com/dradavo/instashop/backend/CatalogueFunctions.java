package com.dradavo.instashop.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * The cloud functions of a shop's catalogue: its categories, sub-categories and product pages, read from the shops
 * ("clients", each with its categories and their products) and the "subcategories" of the data file.
 */
class CatalogueFunctions {

    static void register(LocalBackend backend) {
        backend.register("getShopData", CatalogueFunctions::getShopData);
        backend.register("getSubcategoriesByCategory", CatalogueFunctions::getSubcategoriesByCategory);
        backend.register("getCategoryData", CatalogueFunctions::getCategoryData);
        backend.register("getCustomOptions", CatalogueFunctions::getCustomOptions);
        backend.register("newSearchElastic", CatalogueFunctions::newSearchElastic);
        // Each product of the data's shops gets its pricePerUnit from its price and pack.
        for (JsonElement client : backend.data().getAsJsonArray("clients")) {
            for (JsonElement category : client.getAsJsonObject().getAsJsonArray("categories")) {
                for (JsonElement product : category.getAsJsonObject().getAsJsonArray("products")) {
                    product.getAsJsonObject().addProperty("pricePerUnit", pricePerUnit(product.getAsJsonObject(), client.getAsJsonObject().get("currency").getAsString()));
                }
            }
        }
    }

    /**
     * The price of one unit of the product's pack, in the shop's currency: its facebookPrice over the amount of its
     * packagingString, grams and millilitres counted in kg and l ("500 g" at 2.10: "€4.20/kg"; "12 capsules" at 4.50: "€0.38/capsule").
     */
    static String pricePerUnit(JsonObject product, String currency) {
        String[] pack = product.get("packagingString").getAsString().split(" ");
        BigDecimal amount = new BigDecimal(pack[0]);
        String unit = pack[1];
        if (unit.equals("g") || unit.equals("ml")) {
            amount = amount.movePointLeft(3);
            unit = unit.equals("g") ? "kg" : "l";
        } else if (amount.compareTo(BigDecimal.ONE) != 0 && unit.endsWith("s")) {
            unit = unit.substring(0, unit.length() - 1);
        }
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.ENGLISH);
        format.setCurrency(Currency.getInstance(currency));
        return format.format(product.get("facebookPrice").getAsBigDecimal().divide(amount, MathContext.DECIMAL64)) + "/" + unit;
    }

    /** The shop's categories (without their products), its banners and impulse products. */
    static JsonElement getShopData(BackendCall call) {
        JsonObject client = client(call.backend, call.string("clientId"));
        JsonArray categories = new JsonArray();
        for (JsonElement category : client.getAsJsonArray("categories")) {
            categories.add(StartFunctions.withoutMembers(category.getAsJsonObject(), "products"));
        }
        JsonObject result = StartFunctions.member("categories", categories);
        result.add("banners", banners(client, null));
        result.add("impulseProducts", new JsonArray());
        return result;
    }

    /** The sub-categories of the data file that belong to the category. */
    static JsonElement getSubcategoriesByCategory(BackendCall call) {
        String categoryId = call.string("categoryId");
        if (categoryId == null) throw new BackendError(141, "categoryId is required");
        JsonArray subcategories = new JsonArray();
        for (JsonElement element : call.backend.data().getAsJsonArray("subcategories")) {
            if (categoryId.equals(element.getAsJsonObject().get("categoryId").getAsString())) {
                subcategories.add(StartFunctions.withoutMembers(element.getAsJsonObject(), "categoryId", "productIds"));
            }
        }
        return subcategories;
    }

    /** One page (skip, size) of the category's products, only those of the sub-category when one is given; the shop's banners of the category. */
    static JsonElement getCategoryData(BackendCall call) {
        JsonObject client = client(call.backend, call.string("clientId"));
        JsonObject category = category(client, call.string("categoryId"));
        JsonArray productIds = call.string("subcategoryId") == null ? null : subcategory(call.backend, call.string("subcategoryId")).getAsJsonArray("productIds");
        int skip = call.body.has("skip") ? call.body.get("skip").getAsInt() : 0;
        int size = call.body.has("size") ? call.body.get("size").getAsInt() : StartFunctions.PAGE_SIZE;
        JsonArray products = new JsonArray();
        int matched = 0;
        for (JsonElement product : category.getAsJsonArray("products")) {
            if (productIds != null && !productIds.contains(product.getAsJsonObject().get("objectId"))) continue;
            if (matched++ >= skip && products.size() < size) products.add(withOptionsFlag(call.backend, product.getAsJsonObject()));
        }
        JsonObject result = StartFunctions.member("products", products);
        result.add("banners", banners(client, call.string("categoryId")));
        result.add("impulseProducts", new JsonArray());
        result.add("additionalBanners", category.has("additionalBanners") ? category.get("additionalBanners") : new JsonArray());
        return result;
    }

    /** The shop's "banners" in the data file; with a categoryId, those whose category is that one. */
    static JsonArray banners(JsonObject client, String categoryId) {
        JsonArray banners = new JsonArray();
        for (JsonElement banner : client.has("banners") ? client.getAsJsonArray("banners") : new JsonArray()) {
            JsonObject category = banner.getAsJsonObject().getAsJsonObject("category");
            if (categoryId == null || category != null && categoryId.equals(category.get("objectId").getAsString())) banners.add(banner);
        }
        return banners;
    }

    /** The option groups of the data file's "customOptions" for the product: {"result": [groups]}. */
    static JsonElement getCustomOptions(BackendCall call) {
        client(call.backend, call.string("clientId"));
        JsonObject options = call.backend.data().getAsJsonObject("customOptions");
        String productId = call.string("productId");
        if (productId == null || !options.has(productId)) throw new BackendError(101, "Object not found.");
        return options.get(productId).deepCopy();
    }

    /**
     * The shop's products whose title or brand holds the query (case aside), one page (page from 0, limit); when
     * there is none, the other shops that have such products.
     */
    static JsonElement newSearchElastic(BackendCall call) {
        String query = call.string("query") == null ? "" : call.string("query").trim().toLowerCase();
        int page = call.body.has("page") ? call.body.get("page").getAsInt() : 0;
        int limit = call.body.has("limit") ? call.body.get("limit").getAsInt() : StartFunctions.PAGE_SIZE;
        JsonArray found = matching(call.backend, client(call.backend, call.string("clientId")), query);
        JsonArray data = new JsonArray();
        for (int i = page * limit; i < found.size() && data.size() < limit; i++) data.add(found.get(i));
        JsonArray otherShops = new JsonArray();
        if (found.size() == 0 && !query.isEmpty()) {
            for (JsonElement client : call.backend.data().getAsJsonArray("clients")) {
                if (matching(call.backend, client.getAsJsonObject(), query).size() > 0) otherShops.add(client.getAsJsonObject().get("objectId"));
            }
        }
        JsonObject result = StartFunctions.member("data", data);
        result.add("banners", new JsonArray());
        result.add("impulseProducts", new JsonArray());
        result.addProperty("hideMultiSearch", true);
        result.add("shopsThatGiveResultsForThatSearchQuery", otherShops);
        return result;
    }

    static JsonArray matching(LocalBackend backend, JsonObject client, String query) {
        JsonArray found = new JsonArray();
        if (query.isEmpty()) return found;
        for (JsonElement category : client.getAsJsonArray("categories")) {
            for (JsonElement element : category.getAsJsonObject().getAsJsonArray("products")) {
                JsonObject product = element.getAsJsonObject();
                String text = (product.get("title").getAsString() + " " + (product.has("brand") ? product.get("brand").getAsString() : "")).toLowerCase();
                if (text.contains(query)) found.add(withOptionsFlag(backend, product));
            }
        }
        return found;
    }

    /** A copy of the product marked hasCustomOptions when the data file has option groups for it. */
    static JsonObject withOptionsFlag(LocalBackend backend, JsonObject product) {
        JsonObject copy = product.deepCopy();
        copy.addProperty("hasCustomOptions", backend.data().getAsJsonObject("customOptions").has(product.get("objectId").getAsString()));
        return copy;
    }

    /** The shop of the data file with this objectId; 101 when there is none. */
    static JsonObject client(LocalBackend backend, String clientId) {
        return withObjectId(backend.data().getAsJsonArray("clients"), clientId);
    }

    static JsonObject category(JsonObject client, String categoryId) {
        return withObjectId(client.getAsJsonArray("categories"), categoryId);
    }

    static JsonObject subcategory(LocalBackend backend, String subcategoryId) {
        return withObjectId(backend.data().getAsJsonArray("subcategories"), subcategoryId);
    }

    static JsonObject withObjectId(JsonArray objects, String objectId) {
        for (JsonElement object : objects) {
            if (object.getAsJsonObject().get("objectId").getAsString().equals(objectId)) return object.getAsJsonObject();
        }
        throw new BackendError(101, "Object not found.");
    }
}
