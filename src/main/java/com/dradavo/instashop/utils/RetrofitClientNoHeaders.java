package com.dradavo.instashop.utils;

import android.content.Context;

import androidx.annotation.NonNull;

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
 * It has an interceptor for the content type header and sets
 * the connection timeout values.
 */
public class RetrofitClientNoHeaders {

    /**
     * Kept apart from RetrofitClient so these calls never get the user and app headers.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getRetrofit(Context context) {
        if (retrofit == null) {

            // Set up the base url
            String defaultServerUrl = NativeLibrary.nDefaultServerUrl();
            String serverUrl = defaultServerUrl;
            // Uses the same saved server URL as RetrofitClient, read only on the first call.
            if (context != null) {
                serverUrl = context.getSharedPreferences("MY_SERVER_SETTINGS", Context.MODE_PRIVATE)
                        .getString("serverUrl", NativeLibrary.nDefaultServerUrl());
            }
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

        httpClient.connectTimeout(1l, TimeUnit.MINUTES);
        httpClient.readTimeout(1l, TimeUnit.MINUTES);
        httpClient.writeTimeout(1l, TimeUnit.MINUTES);

        // This interceptor set the http headers
        httpClient.addInterceptor(new Interceptor() {
            @NonNull
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers

                Request.Builder requestBuilder = original.newBuilder()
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
