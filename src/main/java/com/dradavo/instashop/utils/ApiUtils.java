/*
 * Hands out Retrofit service proxies. The user-service getters use RetrofitClient, which adds user
 * headers, while the no-headers getter uses RetrofitClientNoHeaders.
 */
package com.dradavo.instashop.utils;

import android.content.Context;

public class ApiUtils {

    private ApiUtils() {
    }

    public static UserService getUserService(Context context) {
        return RetrofitClient.getRetrofit(context).create(UserService.class);
    }

    public static UserServiceNoBaseUrl getNoHeadersUserServiceNoBaseUrl(Context context) {
        return RetrofitClientNoHeaders.getRetrofit(context).create(UserServiceNoBaseUrl.class);
    }

    public static UserServiceNoBaseUrl getAuthUserServiceNoBaseUrl(Context context) {
        return RetrofitClient.getRetrofit(context).create(UserServiceNoBaseUrl.class);
    }
}
