// Stand-in for google-api-client's DateTime: an instant in epoch milliseconds, under the
// obfuscated field name `c` SyncWorker reads.
package com.google.api.client.util;

public class DateTime {
    public final long c;

    public DateTime(long value) { this.c = value; }
}
