package media.source;

import format.MediaFormat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the request headers that ask a server for ICY metadata.
 */
  public final class IcyMetadataSource implements SourceInfoProvider {
  /**
   * The ICY metadata header value.
   */
  public static final Map<String, String> icyRequestHeaders;
  static {
    Map<String, String> headers = new HashMap<>();
    // A value of 1 asks an ICY server to interleave metadata into the stream.
    headers.put("Icy-MetaData", "1");
    // Made unmodifiable because the map is shared through a static field.
    icyRequestHeaders = Collections.unmodifiableMap(headers);
    MediaFormat.Builder builder = new MediaFormat.Builder();
    builder.name = "icy";
    builder.mimeType = "application/x-icy";
    builder.build();
  }

  public boolean metadataEnabled;
  public long bytesRemaining;

  public final void open() {
    throw null;
  }
}
