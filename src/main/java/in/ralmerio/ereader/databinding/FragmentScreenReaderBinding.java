// Hand-written in the form the view-binding generator gives, for res/layout/fragment_screen_reader.xml.
package in.ralmerio.ereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import in.ralmerio.ereader.R;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binds a screen of five buttons and two text views found under a LinearLayout root, plus
 * backgroundView, which is that same root object rather than a child.
 */
public final class FragmentScreenReaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set by bind to the root itself, so changes made through backgroundView, such as its
   * background, apply to getRoot() too.
   */
  @NonNull
  public final LinearLayout backgroundView;

  @NonNull
  public final Button fastForwardButton;

  @NonNull
  public final Button forwardButton;

  @NonNull
  public final Button playPauseButton;

  @NonNull
  public final Button previousButton;

  @NonNull
  public final Button rewindButton;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView primaryText;

  /**
   * The constructor does not check that backgroundView is the root; only bind sets them to the
   * same view.
   */
  public FragmentScreenReaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backgroundView, @NonNull Button fastForwardButton, @NonNull Button forwardButton, @NonNull Button playPauseButton, @NonNull Button previousButton, @NonNull Button rewindButton, @NonNull TextView secondaryText, @NonNull TextView primaryText) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.fastForwardButton = fastForwardButton;
    this.forwardButton = forwardButton;
    this.playPauseButton = playPauseButton;
    this.previousButton = previousButton;
    this.rewindButton = rewindButton;
    this.secondaryText = secondaryText;
    this.primaryText = primaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScreenReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreenReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the inflated LinearLayout rather than parent,
    // which bind needs for its casts.
    View root = inflater.inflate(R.layout.fragment_screen_reader, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreenReaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any missing id is reported.
      LinearLayout backgroundView = (LinearLayout) rootView;

      // Ids are stored and checked one by one in this order; the first absent one breaks to the
      // throw, so with several missing only the earliest, e.g. fast_forward_button, is named.
      id = R.id.fast_forward_button;
      Button fastForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardButton == null) {
        break missingId;
      }

      id = R.id.forward_button;
      Button forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      Button playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.previous_button;
      Button previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.rewind_button;
      Button rewindButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) {
        break missingId;
      }

      // secondary_text is looked up before primary_text, so if both are missing the message names
      // secondary_text.
      id = R.id.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      return new FragmentScreenReaderBinding((LinearLayout) rootView, backgroundView, fastForwardButton, forwardButton, playPauseButton, previousButton, rewindButton, secondaryText, primaryText);
    }
    // id still holds the id whose lookup failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
