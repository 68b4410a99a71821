package app.http;

import org.jsoup.helper.HttpConnection;
import org.jsoup.helper.Validate;

import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;

import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;

/**
 * Static helpers that build a connection for a URL string or parse an HTML string.
 */
public final class DocumentLoader {

	/**
	Creates a connection whose request targets the given URL.

	@param url the URL to connect to, as a string
	@return the connection
	@throws IllegalArgumentException if the URL is malformed
	 */
	public static HttpConnection fetchDocument(final String url) {
		final HttpConnection connection = new HttpConnection();
		Validate.notEmpty(url, "Must supply a valid URL");
		final HttpConnection.Request request = (HttpConnection.Request) connection.request();
		// Normalization may fail for any reason. It then falls back to the raw string, so only the
		// URL parse below can reject the URL.
		String normalizedUrl;
		try {
			normalizedUrl = new URL(url).toURI().normalize().toURL().toExternalForm();
		} catch (Exception e) {
			// fall back to the URL as given
			normalizedUrl = url;
		}
		try {
			request.url(new URL(normalizedUrl));
			return connection;
		} catch (MalformedURLException e) {
			// A malformed URL surfaces as an unchecked IllegalArgumentException that keeps the
			// original cause.
			throw new IllegalArgumentException("Malformed URL: ".concat(url), e);
		}
	}

	/**
	 * Parse your HTML string into a {@link Document}
	 * @param html your complete HTML string.
	 * @return a {@link Document}.
	 */
	public static Document parseDocument(final String html) {
		// A new builder is made on every call, so calls share no parser state.
		final Parser parser = Parser.htmlParser();
		final StringReader reader = new StringReader(html);
		return parser.parseInput(reader, "");
	}


}
