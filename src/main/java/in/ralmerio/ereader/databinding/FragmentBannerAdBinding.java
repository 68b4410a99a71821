// Written by hand in the form the view binding generator gives (no Gradle here).
package in.ralmerio.ereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import in.ralmerio.ereader.R;

/**
 * Binds fragment_banner_ad, whose root FrameLayout is itself the banner container, so bind looks
 * nothing up and both fields hold the same view. inflate inflates detached and adds the root to
 * the parent afterwards when asked.
 */
public final class FragmentBannerAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout admobBannerAdContainer;

  /**
   * Private, so every instance comes from bind.
   */
  private FragmentBannerAdBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout admobBannerAdContainer) {
    this.rootView = rootView;
    this.admobBannerAdContainer = admobBannerAdContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_banner_ad, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBannerAdBinding bind(@NonNull View rootView) {
    // The parameter is marked @NonNull, so this only catches a null passed anyway; the message
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of another type fails here with ClassCastException.
    FrameLayout admobBannerAdContainer = (FrameLayout) rootView;
    return new FragmentBannerAdBinding((FrameLayout) rootView, admobBannerAdContainer);
  }
}
