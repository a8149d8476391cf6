package com.dradavo.instashop.backend;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class LocalBackendTest {

    @Test
    public void anonymousSignUpOpensASessionForItsUser() throws Exception {
        LocalBackend backend = LocalBackend.start(0);
        try {
            JsonObject signUp = post(backend, "userSignUp", null, "{\"authData\":{\"anonymous\":{\"id\":\"a-1\"}}}");
            String token = signUp.getAsJsonObject("result").get("sessionToken").getAsString();
            JsonObject user = post(backend, "fetchMyUser", token, "{}").getAsJsonObject("result");
            assertEquals(signUp.getAsJsonObject("result").get("userId"), user.get("objectId"));
            assertEquals(209, post(backend, "fetchMyUser", "r:unknown", "{}").get("code").getAsInt());
        } finally {
            backend.stop();
        }
    }

    private static JsonObject post(LocalBackend backend, String function, String token, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + "/functions/" + function).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        if (token != null) connection.setRequestProperty("x-parse-session-token", token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        boolean ok = connection.getResponseCode() == 200;
        return JsonParser.parseReader(new java.io.InputStreamReader(ok ? connection.getInputStream() : connection.getErrorStream(),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
