// Stand-in for google-api-client's DateTime: an instant in epoch milliseconds.
package com.google.api.client.util;

public class DateTime {
    private final long value;

    public DateTime(long value) { this.value = value; }

    public long getValue() { return value; }
}
