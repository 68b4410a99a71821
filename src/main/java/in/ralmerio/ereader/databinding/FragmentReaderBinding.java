// Hand-written in the form the view-binding generator gives, for res/layout/fragment_reader.xml.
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
 * Binds the reader screen: a FrameLayout root and the FrameLayout found under it by
 * fragment_reader_container.
 */
public final class FragmentReaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentReaderContainer;

  public FragmentReaderBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragmentReaderContainer) {
    this.rootView = rootView;
    this.fragmentReaderContainer = fragmentReaderContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root itself, with layout params from
    // parent when one is given; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_reader, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one view is required, so the throw below can only name fragment_reader_container.
      id = R.id.fragment_reader_container;
      FrameLayout fragmentReaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReaderContainer == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a non-FrameLayout root with the container present
      // throws ClassCastException.
      return new FragmentReaderBinding((FrameLayout) rootView, fragmentReaderContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
