/*
 * Stand-in for the Xiaomi OAuth SDK's authentication failure
 * (com.xiaomi.account.openauth.XMAuthericationException).
 */
package com.xiaomi.account.openauth;

public class XMAuthericationException extends Exception {

    public XMAuthericationException(String message) {
        super(message);
    }
}
