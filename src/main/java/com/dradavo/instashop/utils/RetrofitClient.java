/*
 * Builds one shared Retrofit instance for backend calls and keeps it in a static field. The base
 * URL comes from the serverUrl setting in MY_SERVER_SETTINGS, falling back to NativeLibrary's
 * default. Its OkHttp client has one-minute timeouts, a DatadogInterceptor and a header
 * interceptor that loads the stored user and installation id on every request. Because the
 * instance is built once, the context and server URL from the first call apply to all later calls.
 */
package com.dradavo.instashop.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.datadog.android.DatadogInterceptor;
import com.dradavo.instashop.BaseApplication;
import com.dradavo.instashop.database.entry.UserEntry;
import com.dradavo.instashop.repositories.LoginRepository;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This class sets up the Retrofit library for http
 * calls to the backend.
 * <p/>
 * It has interceptors for http headers and sets the
 * connection timeout values.
 */
public class RetrofitClient {

    private static Retrofit retrofit = null;

    public static Retrofit getRetrofit(Context context) {
        if (retrofit == null) {

            // Set up the base url
            String defaultServerUrl = NativeLibrary.nDefaultServerUrl();
            String serverUrl = defaultServerUrl;
            // A null context skips the stored setting and uses the default URL. It also leaves the
            // header interceptor without a LoginRepository, so both ids become "not_exists".
            if (context != null) {
                serverUrl = context.getSharedPreferences("MY_SERVER_SETTINGS", Context.MODE_PRIVATE)
                        .getString("serverUrl", NativeLibrary.nDefaultServerUrl());
            }
            // Retrofit rejects a base URL whose path does not end in '/', so one is appended here.
            serverUrl += "/";
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .client(buildHttpClientBuilder(context).build())
                    .addConverterFactory(GsonConverterFactory.create());

            retrofit = builder.build();
        }

        return retrofit;
    }

    private static OkHttpClient.Builder buildHttpClientBuilder(final Context context) {

        // Create an Http client
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // Connect, read and write may each take up to one minute before the call fails.
        httpClient.connectTimeout(1l, TimeUnit.MINUTES);
        httpClient.readTimeout(1l, TimeUnit.MINUTES);
        httpClient.writeTimeout(1l, TimeUnit.MINUTES);

        httpClient.addInterceptor(new DatadogInterceptor());
        // This interceptor set the http headers
        httpClient.addInterceptor(new Interceptor() {
            @NonNull
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                Request original = chain.request();
                // Get our key and id to insert into the x headers

                // Request customization: add request headers

                String applicationIdKey = NativeLibrary.nParseAppID();
                // The repository and user are loaded inside intercept, so each request carries the
                // user stored at that moment rather than at build time.
                LoginRepository loginRepository = context != null
                        ? new LoginRepository((BaseApplication) context.getApplicationContext()) : null;
                String userId;
                UserEntry user = loginRepository != null ? loginRepository.loadUser() : null;
                // When there is no stored user or objectId, the literal "not_exists" is sent
                // instead.
                if (user != null && user.getObjectId() != null) {
                    userId = user.getObjectId();
                } else {
                    userId = "not_exists";
                }

                String installationId;
                // An empty installation id is treated like a missing one and also becomes
                // "not_exists".
                if (loginRepository != null && !loginRepository.getInstallationId().isEmpty()) {
                    installationId = loginRepository.getInstallationId();
                } else {
                    installationId = "not_exists";
                }

                // addHeader appends rather than replaces, so a request that already has one of
                // these headers ends up carrying two values for it.
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("X-Parse-REST-API-Key",
                                NativeLibrary.nParseAPIRestKey())
                        .addHeader("X-Parse-Application-Id",
                                applicationIdKey)
                        .addHeader("x-is-user", userId)
                        .addHeader("x-is-installation", installationId)
                        .addHeader("Content-Type", "application/json");



                Request request = requestBuilder.build();

                // Return the updated headers for this call
                Response response = chain.proceed(request);

                return response;

            }
        });

        return httpClient;
    }
}
