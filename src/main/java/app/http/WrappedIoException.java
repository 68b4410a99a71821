/*
 * Lets an IOException pass through unchecked code, kept as the cause.
 */
package app.http;

import java.io.IOException;

public final class WrappedIoException extends RuntimeException {

    public WrappedIoException(IOException source) {
        super(source);
    }

}
