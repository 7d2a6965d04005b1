// Stand-in for the Fyber SDK (an ad SDK): an app id that can't be used.
package com.fyber.exceptions;

public class IdException extends Exception {
    public IdException(String message) {
        super(message);
    }
}
