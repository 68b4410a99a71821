/*
 * Accessors for a response's URL, success flag, body stream, key and value.
 */
package app.http;

import java.io.InputStream;

public interface HttpResponse {
	public String url();
	public boolean isSuccessful();
	public InputStream inputStream();
	public String key();
	public String value();

}
