/*
 * Static helpers for Android logging under two fixed tags, argument checks, case-insensitive
 * character comparison and float-to-int conversion. Instance methods serve as a tag-filtered
 * logger that goes through isLoggable, and as an InstanceFactory.
 */
package app.assets;

import android.util.Log;

import java.util.LinkedHashSet;

import factory.InstanceFactory;
import locks.SharedLock;
import ranges.IntInterval;
import runtime.Backend;
import runtime.DefaultBackend;

public class LogUtils implements InstanceFactory
{
	public static final LogUtils INSTANCE = new LogUtils();
	public static final SharedLock MUTEX = new SharedLock();
	public static Delegate delegate;
	
	/**
	 * Returns a new DefaultBackend only while DefaultBackend.instance is null; once that field is
	 * set, each call returns a new FallbackBackend.
	 */
	public static Backend createImplementation()
	{
		if (DefaultBackend.instance == null) {
			return new DefaultBackend();
		}
		return new FallbackBackend();
	}
	
	public static final boolean charsEqual(char first, char second, boolean ignoreCase)
	{
		if (first == second) {
			return true;
		}
		if (!ignoreCase) {
			return false;
		}
		// After a plain mismatch with ignoreCase set, the upper-case forms are compared and then
		// their lower-case forms. So 'a' matches 'A', and letters whose upper-case forms differ
		// but lower-case forms agree also match.
		first = Character.toUpperCase(first);
		second = Character.toUpperCase(second);
		
		return (first == second) || (Character.toLowerCase(first) == Character.toLowerCase(second));
	}
	
	public static void logDebug(String message)
	{
		// These lines appear only when the tag is enabled.
		if (Log.isLoggable("FIAM.Headless", Log.DEBUG)) {
			Log.d("FIAM.Headless", message);
		}
	}
	
	public static void logInfo(String message)
	{
		if (Log.isLoggable("FIAM.Headless", Log.INFO)) {
			Log.i("FIAM.Headless", message);
		}
	}
	
	/**
	 * Unlike logDebug and logInfo, this writes without checking whether the tag is enabled.
	 */
	public static void logWarning(String message)
	{
		Log.w("FIAM.Headless", message);
	}
	
	public static final void validateRadix(int radix)
	{
		if (!new IntInterval(2, 36).contains(radix)) {
			throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntInterval(2, 36));
		}
	}
	
	@Override
	public Object create()
	{
		// Each call returns a new, empty, insertion-ordered set.
		return new LinkedHashSet();
	}
	
	public boolean isLoggable(int level)
	{
		// INFO and above always pass, so warn always logs; lower levels need the tag enabled.
		return (Log.INFO <= level) || (Log.isLoggable("FirebaseCrashlytics", level));
	}
	
	public void debug(String message)
	{
		if (isLoggable(Log.DEBUG)) {
			Log.d("FirebaseCrashlytics", message, null);
		}
	}
	
	public void verbose(String message)
	{
		if (isLoggable(Log.VERBOSE)) {
			Log.v("FirebaseCrashlytics", message, null);
		}
	}
	
	public void warn(String message, Exception exception)
	{
		if (isLoggable(Log.WARN)) {
			Log.w("FirebaseCrashlytics", message, exception);
		}
	}

	/**
	 * Adding just under 16385 and truncating gives the ceiling for inputs above -16384: 2.3 gives
	 * 16387.3, which becomes 16387 and then 3, while 2.0 gives 2. Below that range the sum is
	 * negative and truncation toward zero changes the result.
	 */
	public static int roundToInt(float value) {
		return (int) (value + 16384.999999999996D) - 16384;
	}
	
    public static void checkArgument(boolean value) {
        if (!value) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Adding 16384 before truncating gives the floor for inputs at or above -16384: -2.5 becomes
     * 16381.5, which truncates to 16381 and then gives -3.
     */
    public static int roundToIntFast(float value) {
        return (int) (value + 16384.0) - 16384;
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    public static boolean isSpaceLike(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
	
	public static void checkNotNull(Object reference, String byId) {
    if (reference == null) {
        throw new NullPointerException(byId);
    }
}
	
	public static void checkPositive(int value, String name) {
        // Zero is rejected too: with name "count" and value 0 the message reads "count > 0
        // required but it was 0".
        if (value <= 0) throw new IllegalArgumentException(name + " > 0 required but it was " + value);
    }
}
