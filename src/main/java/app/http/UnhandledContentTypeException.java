package app.http;

import java.io.IOException;

/**
 * Thrown for a MIME type outside those named in the message. Both values stay readable as fields.
 */
public final class UnhandledContentTypeException extends IOException {

	public final String mimeType;
	public final String requestUrl;

	public UnhandledContentTypeException(final String mimeType, final String requestUrl) {
		super("Unhandled content type. Must be text/*, application/xml, or application/*+xml");

		this.mimeType = mimeType;
		this.requestUrl = requestUrl;
	}

	/**
	 * Adds the MIME type and URL, which the fixed message leaves out.
	 */
	@Override
	public final String toString() {
		return super.toString() + ". Mimetype=" + mimeType +
			", URL=" + requestUrl;
	}
}
