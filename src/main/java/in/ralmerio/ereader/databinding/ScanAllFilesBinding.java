// Hand-written in the form the view-binding generator gives, for res/layout/scan_all_files.xml.
package in.ralmerio.ereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import in.ralmerio.ereader.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binds the file scan layout: two buttons, two text views and a nested LinearLayout,
 * configurePermsnDialog, all found by id under a LinearLayout root.
 */
public final class ScanAllFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button configurePermsButton;

  /**
   * Must be a LinearLayout in the layout; bind fails if the configure_permsn_dialog id is absent.
   */
  @NonNull
  public final LinearLayout configurePermsnDialog;

  @NonNull
  public final TextView scanFilesCountText;

  @NonNull
  public final TextView scanTitleLayout;

  @NonNull
  public final Button startScanButton;

  /**
   * Private: instances come only from bind, after all five views are found.
   */
  private ScanAllFilesBinding(@NonNull LinearLayout rootView, @NonNull Button configurePermsButton, @NonNull LinearLayout configurePermsnDialog, @NonNull TextView scanFilesCountText, @NonNull TextView scanTitleLayout, @NonNull Button startScanButton) {
    this.rootView = rootView;
    this.configurePermsButton = configurePermsButton;
    this.configurePermsnDialog = configurePermsnDialog;
    this.scanFilesCountText = scanFilesCountText;
    this.scanTitleLayout = scanTitleLayout;
    this.startScanButton = startScanButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanAllFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanAllFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's own root, which bind casts to
    // LinearLayout; parent only lends layout params.
    View root = inflater.inflate(R.layout.scan_all_files, parent, false);
    // Requires a non-null parent when true, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanAllFilesBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in field order, each storing its id first; a missing view breaks out so
    // the throw names it, e.g. configure_perms_button if the button is absent, even when later
    // views are missing too.
    missingId: {
      id = R.id.configure_perms_button;
      Button configurePermsButton = ViewBindings.findChildViewById(rootView, id);
      if (configurePermsButton == null) {
        break missingId;
      }

      id = R.id.configure_permsn_dialog;
      LinearLayout configurePermsnDialog = ViewBindings.findChildViewById(rootView, id);
      if (configurePermsnDialog == null) {
        break missingId;
      }

      id = R.id.scan_files_count_text;
      TextView scanFilesCountText = ViewBindings.findChildViewById(rootView, id);
      if (scanFilesCountText == null) {
        break missingId;
      }

      id = R.id.scan_title_layout;
      TextView scanTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanTitleLayout == null) {
        break missingId;
      }

      id = R.id.start_scan_button;
      Button startScanButton = ViewBindings.findChildViewById(rootView, id);
      if (startScanButton == null) {
        break missingId;
      }

      // Only after all five are found is the root cast, so a non-LinearLayout root shows up as
      // ClassCastException here.
      return new ScanAllFilesBinding((LinearLayout) rootView, configurePermsButton, configurePermsnDialog, scanFilesCountText, scanTitleLayout, startScanButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
