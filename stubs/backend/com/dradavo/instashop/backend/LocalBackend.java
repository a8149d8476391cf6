package com.dradavo.instashop.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's Parse Server on this machine: answers {@code POST <url>/functions/<name>} from the cloud
 * functions registered by name, with the data file ({@code data.json}: country, shops, config, translations) and the
 * objects the app sends (users, sessions, installations, addresses, carts, orders), kept in memory as Parse
 * classes. Replies as Parse does: {@code {"result": ...}}, or HTTP 400 with {@code {"code": n, "error": "..."}}.
 */
public class LocalBackend {

    public interface CloudFunction {
        JsonElement call(BackendCall call);
    }

    private final Map<String, CloudFunction> functions = new ConcurrentHashMap<>();
    private final Map<String, Map<String, JsonObject>> classes = new ConcurrentHashMap<>();
    private final List<BackendCall> received = Collections.synchronizedList(new ArrayList<>());
    private final JsonObject data;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Binds 127.0.0.1:port (0: a free port), registers the functions and starts serving. */
    public LocalBackend(int port, JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/parse/functions/", this::handle);
        // One request at a time, so the stored JSON objects need no locks.
        server.setExecutor(executor);
        StartFunctions.register(this);
        ShopFunctions.register(this);
        OrderFunctions.register(this);
        OrderHistoryFunctions.register(this);
        CatalogueFunctions.register(this);
        TelemetryFunctions.register(this);
        LocationFunctions.register(this);
        AccountFunctions.register(this);
        ServicesFunctions.register(this);
        PaymentFunctions.register(this);
        TrackingSocket.register(this);
        SubstitutionFunctions.register(this);
        LinkFunctions.register(this);
        PersonalDataFunctions.register(this);
        FashionFunctions.register(this);
        CleaningFunctions.register(this);
        server.start();
    }

    /** Starts on the port with the data file that ships beside this class. */
    public static LocalBackend start(int port) throws IOException {
        try (Reader reader = new InputStreamReader(LocalBackend.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            return new LocalBackend(port, JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    private static LocalBackend shared;

    /**
     * One backend on a free port for the whole run, for tests: the app's Retrofit client keeps the first server URL
     * it is given (MY_SERVER_SETTINGS/serverUrl), so a second backend on another port would not be reached.
     */
    public static synchronized LocalBackend shared() throws IOException {
        if (shared == null) shared = start(0);
        return shared;
    }

    /** Usage: LocalBackend [port (default 1337, 0 = free)] [data.json (default: the one on the class path)] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 1337;
        LocalBackend backend;
        if (args.length > 1) {
            try (Reader reader = Files.newBufferedReader(Paths.get(args[1]), StandardCharsets.UTF_8)) {
                backend = new LocalBackend(port, JsonParser.parseReader(reader).getAsJsonObject());
            }
        } else {
            backend = start(port);
        }
        System.out.println("Backend stand-in serving " + backend.url());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The server URL the app expects (MY_SERVER_SETTINGS/serverUrl, nDefaultServerUrl): no trailing "/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/parse";
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    /** Adds or replaces the cloud function answering POST functions/name. */
    public void register(String name, CloudFunction function) {
        functions.put(name, function);
    }

    /** Serves the requests under the path, beside the cloud functions (the app's non-Parse endpoints). */
    public void context(String path, com.sun.net.httpserver.HttpHandler handler) {
        server.createContext(path, handler);
    }

    public JsonObject data() {
        return data;
    }

    /** The objects of one Parse class, by objectId. */
    public Map<String, JsonObject> objects(String className) {
        return classes.computeIfAbsent(className, k -> new ConcurrentHashMap<>());
    }

    /** Stores a new object under a fresh objectId and returns it. */
    public JsonObject create(String className, JsonObject object) {
        String objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        object.addProperty("objectId", objectId);
        objects(className).put(objectId, object);
        return object;
    }

    /** The calls received so far with this function name, oldest first. */
    public List<BackendCall> received(String name) {
        List<BackendCall> calls = new ArrayList<>();
        synchronized (received) {
            for (BackendCall call : received) {
                if (call.name.equals(name)) calls.add(call);
            }
        }
        return calls;
    }

    /** A url-encoded form body (Retrofit's @FormUrlEncoded calls) as an object of string members. */
    static JsonObject form(String text) {
        JsonObject fields = new JsonObject();
        for (String pair : text.split("&")) {
            String[] parts = pair.split("=", 2);
            fields.addProperty(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/parse/functions/".length());
        JsonObject reply = new JsonObject();
        int status = 200;
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonElement body = text.isBlank() ? new JsonObject()
                    : type != null && type.startsWith("application/x-www-form-urlencoded") ? form(text) : JsonParser.parseString(text);
            BackendCall call = new BackendCall(this, name, body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(),
                    exchange.getRequestHeaders().getFirst("x-parse-session-token"),
                    exchange.getRequestHeaders().getFirst("x-is-installation"));
            received.add(call);
            CloudFunction function = functions.get(name);
            if (!"POST".equals(exchange.getRequestMethod()) || function == null) {
                System.err.println("Backend stand-in: no function " + name);
                throw new BackendError(141, "Invalid function: \"" + name + "\"");
            }
            reply.add("result", function.call(call));
        } catch (BackendError error) {
            status = 400;
            reply.addProperty("code", error.code);
            reply.add("error", error.error);
        } catch (RuntimeException error) {
            status = 400;
            reply.addProperty("code", 141);
            reply.addProperty("error", String.valueOf(error));
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
