/*
 * Callers put a "url" entry into the public arguments map. getArguments copies that entry into a
 * new Bundle on every call, paired with the openUrl action id.
 */
package app.bookshelf;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;
import in.ralmerio.ereader.R;
import java.util.HashMap;

/** The bookshelf's openUrl action to navigation_explore (Safe Args form): arguments hold "url". */
public class OpenUrlDirections implements NavDirections {
  public final HashMap<String, Object> arguments = new HashMap<>();

  @Override
  public int getActionId() {
    return R.id.openUrl;
  }

  @Override
  @NonNull
  public Bundle getArguments() {
    Bundle bundle = new Bundle();
    // Without a url entry the Bundle is empty, and a value that is not a String fails the cast.
    if (arguments.containsKey("url")) {
      bundle.putString("url", (String) arguments.get("url"));
    }
    return bundle;
  }
}
