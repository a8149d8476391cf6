package com.dradavo.instashop.backend;

/** A Parse error reply: HTTP 400 with {"code": code, "error": message}. */
public class BackendError extends RuntimeException {

    /** Parse's codes: 101 object not found, 141 cloud function failed, 209 invalid session token. */
    public final int code;

    public BackendError(int code, String message) {
        super(message);
        this.code = code;
    }
}
