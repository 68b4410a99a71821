/*
 * Checked IOException whose message carries the status and URL, e.g. "Status=404, URL=[u]" for
 * code 404.
 */
package app.http;

import java.io.IOException;

public final class HttpStatusException extends IOException {

	public HttpStatusException(int statusCode, String url) {
		super("HTTP error fetching URL. Status=" + statusCode + ", URL=[" + url + "]");
	}

}
