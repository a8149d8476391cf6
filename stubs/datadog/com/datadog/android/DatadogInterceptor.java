// Stand-in for com.datadog.android.DatadogInterceptor (Datadog SDK 1.x, not served): an OkHttp interceptor that
// lets each request through and logs its method, URL, status and duration instead of sending a trace.
package com.datadog.android;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DatadogInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        long start = SystemClock.elapsedRealtime();
        Response response = chain.proceed(request);
        Log.d("Datadog", request.method() + " " + request.url() + " -> " + response.code() + " in " + (SystemClock.elapsedRealtime() - start) + "ms");
        return response;
    }
}
