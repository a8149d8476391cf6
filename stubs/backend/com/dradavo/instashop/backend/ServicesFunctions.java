/*
 * Registers two named functions and one HTTP context on the LocalBackend. The functions read the
 * call body and the session user's UserDocument objects. The /api/userDocument handler parses the
 * raw request itself. It reads the body as ISO-8859-1, so every byte maps to one char and back. It
 * splits the body on the boundary, matches each part's headers by regex and stores the "document"
 * bytes as base64. It replies with a deep copy of the created object less "file". A DELETE gets
 * 200 with no body. A BackendError becomes a 400 JSON reply {code, error}.
 */
package com.dradavo.instashop.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The services beside the shopping: {@code getCarMakers} (the car makers of a country for pickup orders, grouped by
 * type, from the data's {@code carMakers}); the user's documents (prescriptions, ID): {@code POST /api/userDocument}
 * (the app's multipart upload of a file with its type, kept with its bytes in {@code UserDocument}),
 * {@code DELETE /api/userDocument/<objectId>} (one of them removed) and {@code getUserDocuments} (the session user's
 * documents, without prescriptions when asked).
 */
class ServicesFunctions {

    static void register(LocalBackend backend) {
        backend.register("getCarMakers", ServicesFunctions::getCarMakers);
        backend.register("getUserDocuments", ServicesFunctions::getUserDocuments);
        backend.context("/api/userDocument", exchange -> uploadUserDocument(backend, exchange));
    }

    /** The groups of the country's car makers: {type, results: [{objectId, name, imageUrl}]}. */
    static JsonElement getCarMakers(BackendCall call) {
        String countryId = call.string("countryId");
        if (countryId == null) throw new BackendError(141, "countryId is required");
        JsonArray groups = new JsonArray();
        for (JsonElement group : call.backend.data().getAsJsonArray("carMakers")) {
            JsonObject known = group.getAsJsonObject();
            if (!countryId.equals(known.get("countryId").getAsString())) continue;
            JsonObject result = new JsonObject();
            result.add("type", known.get("type"));
            result.add("results", known.get("results"));
            groups.add(result);
        }
        return groups;
    }

    /** The session user's documents, oldest first: {type, createdAt, updatedAt, objectId}. */
    static JsonElement getUserDocuments(BackendCall call) {
        boolean noPrescriptions = call.body.has("doNotBringPrescriptions") && !call.body.get("doNotBringPrescriptions").isJsonNull()
                && call.body.get("doNotBringPrescriptions").getAsBoolean();
        JsonArray documents = new JsonArray();
        for (JsonObject document : call.userObjects("UserDocument").values()) {
            if (noPrescriptions && "prescription".equals(document.get("type").getAsString())) continue;
            JsonObject listed = new JsonObject();
            for (String member : new String[] {"type", "createdAt", "updatedAt", "objectId"}) listed.add(member, document.get(member));
            documents.add(listed);
        }
        return documents;
    }

    /** Keeps the multipart upload's "document" file (name, bytes in base64) under its "type" for the session user; a DELETE of one of theirs removes it. */
    static void uploadUserDocument(LocalBackend backend, HttpExchange exchange) throws IOException {
        JsonObject reply;
        int status = 200;
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            BackendCall call = new BackendCall(backend, "uploadUserDocument", new JsonObject(),
                    exchange.getRequestHeaders().getFirst("x-parse-session-token"), null);
            JsonObject user = call.user();
            String id = exchange.getRequestURI().getPath().replaceFirst("^/api/userDocument/?", "");
            if ("DELETE".equals(exchange.getRequestMethod())) {
                if (!call.userObjects("UserDocument").containsKey(id)) throw new BackendError(101, "Object not found.");
                backend.objects("UserDocument").remove(id);
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                return;
            }
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (!"POST".equals(exchange.getRequestMethod()) || !contentType.contains("boundary=")) throw new BackendError(141, "a multipart POST is required");
            JsonObject document = new JsonObject();
            for (String part : body.split(Pattern.quote("--" + contentType.substring(contentType.indexOf("boundary=") + 9)))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(split < 0 ? "" : part.substring(0, split));
                if (!name.find()) continue;
                byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (name.group(1).equals("type")) document.addProperty("type", new String(content, StandardCharsets.UTF_8));
                if (name.group(1).equals("document")) {
                    document.addProperty("fileName", name.group(3));
                    document.addProperty("file", Base64.getEncoder().encodeToString(content));
                }
            }
            if (!document.has("type") || !document.has("file")) throw new BackendError(141, "type and document are required");
            document.addProperty("user", user.get("objectId").getAsString());
            document.addProperty("createdAt", Instant.now().toString());
            document.addProperty("updatedAt", document.get("createdAt").getAsString());
            reply = backend.create("UserDocument", document).deepCopy();
            reply.remove("file");
        } catch (BackendError error) {
            status = 400;
            reply = new JsonObject();
            reply.addProperty("code", error.code);
            reply.addProperty("error", error.getMessage());
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
