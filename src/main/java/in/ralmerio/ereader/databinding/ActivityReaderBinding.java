// Hand-written in the form the view-binding generator gives, for res/layout/activity_reader.xml.
package in.ralmerio.ereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import in.ralmerio.ereader.R;
import android.widget.FrameLayout;

/**
 * Binds activity_reader: the root FrameLayout also serves as rootContainer, while contentContainer
 * and statusBarBackground are found below it by id. inflate inflates without attaching, adds the
 * root to the parent afterwards when asked, and passes it to bind. bind sets id before each
 * lookup, so a missing view breaks out of the labelled block with id still naming it, and the
 * NullPointerException after the block reports that name.
 */
public final class ActivityReaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final View statusBarBackground;

  /**
   * Public, so a caller can build a binding from views it found itself, with no id check.
   */
  public ActivityReaderBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentContainer, @NonNull FrameLayout rootContainer, @NonNull View statusBarBackground) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.rootContainer = rootContainer;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reader, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // The root itself is used, with no lookup; a root that is not a FrameLayout throws
      // ClassCastException.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.status_bar_background;
      View statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      return new ActivityReaderBinding((FrameLayout) rootView, contentContainer, rootContainer, statusBarBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
