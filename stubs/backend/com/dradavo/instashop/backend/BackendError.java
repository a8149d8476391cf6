package com.dradavo.instashop.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/** A Parse error reply: HTTP 400 with {"code": code, "error": message, or the object a cloud function threw}. */
public class BackendError extends RuntimeException {

    /** Parse's codes: 101 object not found, 141 cloud function failed, 209 invalid session token. */
    public final int code;

    /** The reply's error: the message, or an object (e.g. {title, text}) a cloud function threw. */
    public final JsonElement error;

    public BackendError(int code, String message) {
        this(code, message, new JsonPrimitive(message));
    }

    public BackendError(int code, String message, JsonElement error) {
        super(message);
        this.code = code;
        this.error = error;
    }
}
