package com.dradavo.instashop.repositories;

import android.app.Application;

import com.dradavo.instashop.database.entry.UserEntry;
import com.dradavo.instashop.feature.client.viewModel.CategoryProductsResponse;
import com.dradavo.instashop.feature.client.viewModel.ItemListResponse;
import com.dradavo.instashop.models.pojo_models.Client;
import com.dradavo.instashop.models.responses.CartItem;
import com.dradavo.instashop.utils.ApiUtils;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads products for the screens that use it; ProductLoadResult is what its loads and the
 * repositories beside it hand to their callbacks.
 */
public class NetworkResource {

    private final Application application;

    public NetworkResource(Application application) {
        this.application = application;
    }

    /**
     * Loads one page of a fashion shop's items (its category tabs when categoryId is null) with
     * the given query parameters.
     */
    public void loadProducts(Client client, String categoryId, JsonObject queryParams, String tag,
                             Function1<ProductLoadResult<ItemListResponse>, Unit> callback) {
        JsonObject parameters = queryParams.deepCopy();
        parameters.addProperty("clientId", client.getObjectId());
        parameters.addProperty("categoryId", categoryId);
        Call<JsonElement> call = ApiUtils.getUserService(application).getFashionItems(sessionToken(), parameters);
        enqueue(call, "getFashionItems", tag, ItemListResponse.class, callback);
    }

    /**
     * Loads one page of a fashion category's products, filtered by the selected filter values;
     * the cart lines go along so the server can mark the products in the cart.
     */
    public void loadCategoryProducts(Client client, String categoryId, List<CartItem> cartItems, int page,
                                     Map<String, List<String>> filters, String tag,
                                     Function1<ProductLoadResult<CategoryProductsResponse>, Unit> callback) {
        Gson gson = new Gson();
        JsonObject parameters = new JsonObject();
        parameters.addProperty("clientId", client.getObjectId());
        parameters.addProperty("categoryId", categoryId);
        parameters.addProperty("page", page);
        parameters.add("filters", gson.toJsonTree(filters));
        parameters.add("cartItems", gson.toJsonTree(cartItems));
        Call<JsonElement> call = ApiUtils.getUserService(application).getFashionCategoryProducts(sessionToken(), parameters);
        enqueue(call, "getFashionCategoryProducts", tag, CategoryProductsResponse.class, callback);
    }

    private String sessionToken() {
        UserEntry session = new LoginRepository(application).loadUserSessionToken();
        return session != null ? session.getRemoteSessionToken() : null;
    }

    /**
     * Parse cloud functions wrap their answer in "result"; it is parsed into the given type.
     */
    private <T> void enqueue(Call<JsonElement> call, String traceName, String source, Class<T> type,
                             Function1<ProductLoadResult<T>, Unit> callback) {
        Trace trace = FirebasePerformance.getInstance().newTrace(traceName);
        trace.putAttribute("source", source);
        trace.start();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                trace.stop();
                JsonElement body = response.body();
                if (response.isSuccessful() && body != null) {
                    JsonElement result = body.isJsonObject() && body.getAsJsonObject().has("result")
                            ? body.getAsJsonObject().get("result") : body;
                    callback.invoke(new ProductLoadResult.Success<>(new Gson().fromJson(result, type)));
                } else {
                    callback.invoke(new ProductLoadResult.Error<>(response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                trace.stop();
                callback.invoke(new ProductLoadResult.Error<>(t.getMessage()));
            }
        });
    }

    public abstract static class ProductLoadResult<T> {

        private ProductLoadResult() {
        }

        public static final class Success<T> extends ProductLoadResult<T> {
            private final T data;

            public Success(T data) {
                this.data = data;
            }

            public T getData() {
                return data;
            }
        }

        public static final class Error<T> extends ProductLoadResult<T> {
            private final String message;

            public Error(String message) {
                this.message = message;
            }

            public String getMessage() {
                return message;
            }
        }

        public static final class Loading<T> extends ProductLoadResult<T> {
            private final String message;

            public Loading(String message) {
                this.message = message;
            }

            public String getMessage() {
                return message;
            }
        }
    }
}
