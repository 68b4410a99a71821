/*
 * Keeps a single ForwardingReceiver registered for the filter while listening is on or listeners
 * is non-empty. When both are empty it unregisters that receiver again. Received intents reach the
 * subclass through onIntentReceived.
 */
package connectivity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

import i5.Logger2;

import java.util.HashSet;

public abstract class BroadcastListener {

  public final Logger2 logger;
  public final Context context;
  public final IntentFilter filter;
  public final HashSet listeners = new HashSet<>();

  @Nullable public ForwardingReceiver receiver = null;

  public volatile boolean listening = false;

  public BroadcastListener(
      Logger2 logger, IntentFilter filter, Context context) {
    this.logger = logger;
    this.filter = filter;
    // The application context is preferred so that registration is not tied to a shorter-lived
    // context. The given context is the fallback when it is null.
    Context applicationContext = context.getApplicationContext();
    this.context = applicationContext != null ? applicationContext : context;
  }

  public final void updateRegistration() {
    // Checking that receiver is null means a second call never registers a second receiver.
    if ((listening || !listeners.isEmpty()) && receiver == null) {
      ForwardingReceiver rec = new ForwardingReceiver(this);
      receiver = rec;
      context.registerReceiver(rec, filter);
      return;
    }

    // Unregisters only when nothing needs broadcasts and a receiver exists, so a repeated call
    // does nothing.
    if (!listening && listeners.isEmpty() && receiver != null) {
      context.unregisterReceiver(receiver);
      receiver = null;
    }
  }

  public final synchronized void setListening(boolean listening) {
    this.listening = listening;
    updateRegistration();
  }

  public abstract void onIntentReceived(Intent intent);
}
