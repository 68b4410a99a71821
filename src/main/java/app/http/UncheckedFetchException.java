/*
 * Carries an IOException as its cause inside an unchecked exception.
 */
package app.http;

import java.io.IOException;

public final class UncheckedFetchException extends RuntimeException {
    public UncheckedFetchException(IOException exc) {
        super(exc);
    }
}
