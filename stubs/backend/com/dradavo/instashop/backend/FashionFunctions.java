package com.dradavo.instashop.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stands in for the cloud functions of the fashion shops (feature/): a shop's category tabs ({@code getFashionItems}),
 * a category's products with its brand filter and price span ({@code getFashionCategoryProducts}), a product's page
 * ({@code getFashionProduct}), the product search ({@code searchFashionProducts}), and the user's wishlist
 * ({@code getWishlist}, {@code addToWishlist}, {@code removeFromWishlist}, kept in {@code Wishlist}), from the data's
 * {@code fashionCategories} and {@code fashionProducts} (each product with its shop's prices under priceInfo.prices).
 */
class FashionFunctions {

    static void register(LocalBackend backend) {
        backend.register("getFashionItems", FashionFunctions::getFashionItems);
        backend.register("getFashionCategoryProducts", FashionFunctions::getFashionCategoryProducts);
        backend.register("getFashionProduct", FashionFunctions::getFashionProduct);
        backend.register("searchFashionProducts", FashionFunctions::searchFashionProducts);
        backend.register("getWishlist", FashionFunctions::getWishlist);
        backend.register("addToWishlist", call -> changeWishlist(call, true));
        backend.register("removeFromWishlist", call -> changeWishlist(call, false));
    }

    /** {data: {page: {items: [{id, title}]}}}: the categories of the shop. */
    static JsonElement getFashionItems(BackendCall call) {
        String clientId = required(call, "clientId");
        JsonArray items = new JsonArray();
        for (JsonElement category : call.backend.data().getAsJsonArray("fashionCategories")) {
            if (!clientId.equals(category.getAsJsonObject().get("clientId").getAsString())) continue;
            JsonObject item = new JsonObject();
            item.add("id", category.getAsJsonObject().get("id"));
            item.add("title", category.getAsJsonObject().get("title"));
            items.add(item);
        }
        return wrap("page", "items", items);
    }

    /** One page (all) of the category's products that pass the brand filter, with the brands as a filter group. */
    static JsonElement getFashionCategoryProducts(BackendCall call) {
        String clientId = required(call, "clientId");
        String categoryId = required(call, "categoryId");
        JsonObject filters = call.body.has("filters") && call.body.get("filters").isJsonObject() ? call.body.getAsJsonObject("filters") : new JsonObject();
        JsonArray brandsChosen = filters.has("brand") ? filters.getAsJsonArray("brand") : new JsonArray();
        JsonArray products = new JsonArray();
        TreeSet<String> brands = new TreeSet<>();
        double min = Double.MAX_VALUE, max = 0;
        for (JsonElement element : call.backend.data().getAsJsonArray("fashionProducts")) {
            JsonObject product = element.getAsJsonObject();
            if (!categoryId.equals(product.get("categoryId").getAsString()) || price(product, clientId) == null) continue;
            brands.add(product.get("brand").getAsString());
            if (brandsChosen.size() > 0 && !brandsChosen.contains(product.get("brand"))) continue;
            products.add(row(product, clientId));
            min = Math.min(min, price(product, clientId));
            max = Math.max(max, price(product, clientId));
        }
        JsonObject brandGroup = new JsonObject();
        brandGroup.addProperty("key", "brand");
        brandGroup.addProperty("inputType", "checkbox");
        brandGroup.addProperty("labelKey", "brand");
        JsonArray options = new JsonArray();
        for (String brand : brands) {
            JsonObject option = new JsonObject();
            option.addProperty("value", brand);
            option.addProperty("label", brand);
            option.addProperty("isSelected", brandsChosen.contains(new JsonPrimitive(brand)));
            options.add(option);
        }
        brandGroup.add("options", options);
        JsonObject page = new JsonObject();
        page.add("products", products);
        JsonArray groups = new JsonArray();
        groups.add(brandGroup);
        page.add("filters", groups);
        JsonObject pricing = new JsonObject();
        if (products.size() > 0) {
            pricing.addProperty("minPrice", min);
            pricing.addProperty("maxPrice", max);
        }
        page.add("pricing", pricing);
        page.addProperty("hasMore", false);
        page.addProperty("page", call.body.has("page") ? call.body.get("page").getAsInt() : 1);
        JsonArray results = new JsonArray();
        results.add(page);
        return wrap("category", "results", results);
    }

    /** {data: {success: true, product}}; an unknown product fails as Parse does (101). */
    static JsonElement getFashionProduct(BackendCall call) {
        JsonObject product = product(call, required(call, "productId"));
        JsonObject data = new JsonObject();
        data.addProperty("success", true);
        data.add("product", product);
        JsonObject result = new JsonObject();
        result.add("data", data);
        return result;
    }

    /** The products whose title or brand holds the query, all on the first page: {data: {page: {products, total}}}. */
    static JsonElement searchFashionProducts(BackendCall call) {
        String query = required(call, "query").toLowerCase(Locale.ROOT);
        JsonArray products = new JsonArray();
        for (JsonElement element : call.backend.data().getAsJsonArray("fashionProducts")) {
            JsonObject product = element.getAsJsonObject();
            String text = (product.get("title").getAsString() + " " + product.get("brand").getAsString()).toLowerCase(Locale.ROOT);
            if (text.contains(query)) products.add(row(product, product.get("clientId").getAsString()));
        }
        JsonObject result = wrap("page", "products", products);
        result.getAsJsonObject("data").getAsJsonObject("page").addProperty("total", products.size());
        return result;
    }

    /** The session user's wishlisted products of the shop: {products: [{objectId, brand, color, startingPrice, imageUrls, title, isInWishlist}]}. */
    static JsonElement getWishlist(BackendCall call) {
        String clientId = required(call, "clientId");
        JsonArray products = new JsonArray();
        for (JsonObject kept : call.userObjects("Wishlist").values()) {
            JsonObject product = product(call, kept.get("productId").getAsString());
            if (price(product, clientId) == null) continue;
            JsonObject item = new JsonObject();
            item.addProperty("objectId", product.get("id").getAsString());
            item.add("brand", product.get("brand"));
            item.add("color", product.get("color"));
            item.addProperty("startingPrice", String.format(Locale.ROOT, "%.2f", price(product, clientId)));
            item.add("imageUrls", product.get("images"));
            item.add("title", product.get("title"));
            item.addProperty("isInWishlist", true);
            products.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("products", products);
        return result;
    }

    /** Keeps (or drops) the product in the session user's wishlist: {data: {success: true}}. */
    static JsonElement changeWishlist(BackendCall call, boolean add) {
        String productId = product(call, required(call, "productId")).get("id").getAsString();
        String userId = call.user().get("objectId").getAsString();
        Map<String, JsonObject> mine = call.userObjects("Wishlist");
        mine.forEach((id, kept) -> {
            if (productId.equals(kept.get("productId").getAsString())) call.backend.objects("Wishlist").remove(id);
        });
        if (add) {
            JsonObject kept = new JsonObject();
            kept.addProperty("user", userId);
            kept.addProperty("productId", productId);
            kept.add("clientId", call.body.get("clientId"));
            call.backend.create("Wishlist", kept);
        }
        JsonObject data = new JsonObject();
        data.addProperty("success", true);
        JsonObject result = new JsonObject();
        result.add("data", data);
        return result;
    }

    /** A product of a list: the shape of the app's CategoryDataProduct (objectId, title, brand, price of the shop). */
    static JsonObject row(JsonObject product, String clientId) {
        JsonObject row = new JsonObject();
        row.add("objectId", product.get("id"));
        row.add("title", product.get("title"));
        row.add("brand", product.get("brand"));
        row.addProperty("facebookPrice", price(product, clientId));
        return row;
    }

    /** The shop's sale price of the product, or null when the shop does not sell it. */
    static Double price(JsonObject product, String clientId) {
        JsonObject prices = product.getAsJsonObject("priceInfo").getAsJsonObject("prices");
        return prices.has(clientId) ? prices.getAsJsonObject(clientId).get("salePrice").getAsDouble() : null;
    }

    static JsonObject product(BackendCall call, String productId) {
        for (JsonElement element : call.backend.data().getAsJsonArray("fashionProducts")) {
            if (productId.equals(element.getAsJsonObject().get("id").getAsString())) return element.getAsJsonObject();
        }
        throw new BackendError(101, "Object not found.");
    }

    static String required(BackendCall call, String member) {
        String value = call.string(member);
        if (value == null) throw new BackendError(141, member + " is required");
        return value;
    }

    /** {data: {<outer>: {<inner>: list}}}, the envelope of the fashion replies. */
    static JsonObject wrap(String outer, String inner, JsonArray list) {
        JsonObject level = new JsonObject();
        level.add(inner, list);
        JsonObject data = new JsonObject();
        data.add(outer, level);
        JsonObject result = new JsonObject();
        result.add("data", data);
        return result;
    }
}
