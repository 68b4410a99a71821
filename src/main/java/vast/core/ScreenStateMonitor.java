/*
 * Tracks whether the screen is on and notifies registered view listeners when it turns on or off.
 * register seeds screenOn from PowerManager and installs one broadcast receiver on the application
 * context, at most once. The receiver then updates screenOn and calls every listener in
 * viewListeners. Listeners must read screenOn themselves, because the callback carries no state.
 */
package vast.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.WeakHashMap;

public final class ScreenStateMonitor {

    @VisibleForTesting
    public final static WeakHashMap<View, ScreenStateListener> viewListeners = new WeakHashMap<>();

    public static final IntentFilter screenFilter;
    public static boolean registered;
    public static boolean screenOn;

    static {
        screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
    }

    public static final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (ScreenStateMonitor.class) {
                screenOn = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
            }

            synchronized (viewListeners) {
                for (ScreenStateListener listener : viewListeners.values()) {
                    listener.onScreenStateChanged();
                }
            }
        }
    };

    /**
     * Register screen state monitor.
     *
     * @param context to invoke PowerManager with
     */
    public synchronized static void register(@NonNull Context context) {
        if (registered) {
            return;
        }

        synchronized (ScreenStateMonitor.class) {
            if (!registered) {
                // screenOn is seeded here because the receiver only learns of changes broadcast
                // after registration.
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                screenOn = powerManager.isScreenOn();
                context.getApplicationContext().registerReceiver(screenReceiver, screenFilter);
                registered = true;
            }
        }
    }

    public interface ScreenStateListener {
        void onScreenStateChanged();
    }
}
