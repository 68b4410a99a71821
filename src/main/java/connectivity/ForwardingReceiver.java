/*
 * Broadcast receiver that passes each received intent to its owning BroadcastListener's
 * onIntentReceived and ignores the context argument.
 */
package connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ForwardingReceiver extends BroadcastReceiver {
  public final BroadcastListener owner;

  public ForwardingReceiver(BroadcastListener owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    owner.onIntentReceived(intent);
  }
}
