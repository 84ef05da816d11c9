/*
 * AccountApi's send invokes exactly one of these two methods per call: onSuccess for a 2xx answer,
 * onFailure for everything else.
 */
package com.selrania.api;

/**
 * Receives the answer to one AccountApi call, on the main thread.
 */
public interface ApiCallback<T> {

    void onSuccess(T response);

    /**
     * status is the HTTP status of the answer, or 0 when no answer came. The throwable's message is
     * the server's error text, or null when it sent none.
     */
    void onFailure(Throwable throwable, int status);
}
