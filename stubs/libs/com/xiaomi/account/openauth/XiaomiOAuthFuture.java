/*
 * Stand-in for the Xiaomi OAuth SDK's pending result (com.xiaomi.account.openauth.XiaomiOAuthFuture).
 * The stand-in answers at once, so getResult never blocks: it returns the value or throws the
 * failure it was made with.
 */
package com.xiaomi.account.openauth;

import android.accounts.OperationCanceledException;

import java.io.IOException;

public class XiaomiOAuthFuture<V> {

    private final V result;
    private final Exception failure;

    XiaomiOAuthFuture(V result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public V getResult() throws IOException, OperationCanceledException, XMAuthericationException {
        if (failure instanceof IOException) {
            throw (IOException) failure;
        } else if (failure instanceof OperationCanceledException) {
            throw (OperationCanceledException) failure;
        } else if (failure instanceof XMAuthericationException) {
            throw (XMAuthericationException) failure;
        }
        return result;
    }
}
