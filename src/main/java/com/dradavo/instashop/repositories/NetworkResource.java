/*
 * Holds the application for the product loads written as extensions on this class.
 * ProductLoadResult is the result those loads, and the repositories that use it, pass to their
 * callbacks: Success carries the parsed data, while Error and Loading carry a message. Callers
 * tell the outcome apart by the subclass.
 */
package com.dradavo.instashop.repositories;

import android.app.Application;

/**
 * Loads products for the screens that use it; ProductLoadResult is what its loads and the
 * repositories beside it hand to their callbacks.
 */
public class NetworkResource {

    private final Application application;

    public NetworkResource(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * A closed set of outcomes: the private constructor means only the nested classes can extend
     * it.
     */
    public abstract static class ProductLoadResult<T> {

        /**
         * Nested classes can still call this, so only Success, Error and Loading exist.
         */
        private ProductLoadResult() {
        }

        public static final class Success<T> extends ProductLoadResult<T> {
            private final T data;

            public Success(T data) {
                this.data = data;
            }

            public T getData() {
                return data;
            }
        }

        public static final class Error<T> extends ProductLoadResult<T> {
            /**
             * May be null when the failure had no message.
             */
            private final String message;

            public Error(String message) {
                this.message = message;
            }

            public String getMessage() {
                return message;
            }
        }

        public static final class Loading<T> extends ProductLoadResult<T> {
            private final String message;

            public Loading(String message) {
                this.message = message;
            }

            public String getMessage() {
                return message;
            }
        }
    }
}
