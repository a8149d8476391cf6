package com.dradavo.instashop.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The location and IP checks: ipify (the caller's public address, served here on its own port, and the config's
 * {@code AndroidInfo.ipify} pointed at it), {@code geoip_v2} (where an address is, from the data's
 * {@code geoIpLocations}), {@code checkUserValidity} (banned: the session's user or its IP is listed in
 * {@code blockedUsers} / {@code blockedIps}; foreigner: the IP's country is no enabled country of the data) and
 * {@code submitTowerRequest} (a request for shops in an area with none, kept in {@code TowerRequest}).
 */
class LocationFunctions {

    /** The address the app's requests come from: the stand-in listens on the loopback only. */
    static final String CALLER_IP = InetAddress.getLoopbackAddress().getHostAddress();

    static void register(LocalBackend backend) {
        backend.data().getAsJsonObject("config").getAsJsonObject("AndroidInfo").addProperty("ipify", startIpify());
        backend.register("geoip_v2", call -> geoIp(call, CALLER_IP));
        backend.register("checkUserValidity", LocationFunctions::checkUserValidity);
        backend.register("submitTowerRequest", LocationFunctions::submitTowerRequest);
    }

    /** Serves GET / with {"ip": the caller's address} on a free loopback port; returns its URL. */
    static String startIpify() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                JsonObject reply = StartFunctions.member("ip", new Gson().toJsonTree(exchange.getRemoteAddress().getAddress().getHostAddress()));
                byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            server.start();
            return "http://" + CALLER_IP + ":" + server.getAddress().getPort() + "/?format=json";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Where the address is: its entry in the data's geoIpLocations, with the address; only the address when unknown. */
    static JsonElement geoIp(BackendCall call, String ip) {
        JsonObject locations = call.backend.data().getAsJsonObject("geoIpLocations");
        JsonObject result = locations.has(ip) ? locations.getAsJsonObject(ip).deepCopy() : new JsonObject();
        result.addProperty("ip", ip);
        return result;
    }

    static JsonElement checkUserValidity(BackendCall call) {
        JsonObject geoIp = call.body.has("geoIP") && call.body.get("geoIP").isJsonObject() ? call.body.getAsJsonObject("geoIP") : new JsonObject();
        String ip = geoIp.has("ip") && !geoIp.get("ip").isJsonNull() ? geoIp.get("ip").getAsString() : CALLER_IP;
        boolean banned = call.backend.data().getAsJsonArray("blockedIps").contains(new Gson().toJsonTree(ip))
                || call.backend.data().getAsJsonArray("blockedUsers").contains(call.user().get("objectId"));
        JsonObject located = geoIp(call, ip).getAsJsonObject();
        boolean foreigner = located.has("country_code") && !enabledCountry(call, located.get("country_code").getAsString());
        JsonObject result = new JsonObject();
        result.addProperty("banned", banned);
        result.addProperty("foreigner", foreigner);
        // The blocking screen's title and message, shown as they come: the data's blockingTexts of the reason that applies.
        if (banned || foreigner) {
            JsonObject texts = call.backend.data().getAsJsonObject("blockingTexts").getAsJsonObject(banned ? "banned" : "foreigner");
            result.add("title", texts.get("title"));
            result.add("message", texts.get("message"));
        }
        return result;
    }

    static boolean enabledCountry(BackendCall call, String countryCode) {
        for (JsonElement country : call.backend.data().getAsJsonArray("countries")) {
            JsonObject object = country.getAsJsonObject();
            if (object.get("enabled").getAsBoolean() && object.get("countryCode").getAsString().equalsIgnoreCase(countryCode)) return true;
        }
        return false;
    }

    /** Keeps the user's request for shops in an area (a name, e-mails, the location); needs a name. */
    static JsonElement submitTowerRequest(BackendCall call) {
        if (call.string("name") == null || call.string("name").isEmpty()) throw new BackendError(141, "name is required");
        JsonObject request = StartFunctions.withoutMembers(call.body, "systemInfo");
        request.add("user", call.user().get("objectId"));
        call.backend.create("TowerRequest", request);
        return StartFunctions.member("objectId", request.get("objectId"));
    }
}
