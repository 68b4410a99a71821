// Hand-written in the form the view-binding generator gives, for res/layout/fragment_outline.xml.
package in.ralmerio.ereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import in.ralmerio.ereader.R;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the outline screen's pager and its tab strip, found under a LinearLayout root; only bind,
 * and the inflate methods that call it, check that both are present.
 */
public final class FragmentOutlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  public FragmentOutlineBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 pager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOutlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_outline, parent, false);
    // attachToParent true needs a non-null parent, since parent.addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutlineBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id; a missing view breaks out of this block, skipping the
    // return, so the throw below names the first id not found, with the pager checked before the
    // tab layout.
    missingId: {
      id = R.id.outline_pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.outline_tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is cast only after both lookups, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view message.
      return new FragmentOutlineBinding((LinearLayout) rootView, pager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
