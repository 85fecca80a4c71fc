/*
 * Checked exception whose message is errmsg.
 */
package com.zalrito.feature.activation.request;

public class ActivationException extends Exception {
    public ActivationException(int errcode, String errmsg) {
        super(errmsg);
    }
}
