// Hand-written in the form the view-binding generator gives, for res/layout/fragment_explore_books.xml.
package in.ralmerio.ereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import in.ralmerio.ereader.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binds fragment_explore_books: a ConstraintLayout root holding a WebView, its load progress bar,
 * and an error image, title, description, action button and Group. inflate inflates detached and
 * attaches afterwards when asked. bind then looks up the seven ids in a fixed order and leaves the
 * labelled block at the first one missing. Because id is set before each lookup, the
 * NullPointerException built after the block names exactly that view. When every lookup succeeds,
 * the method returns inside the block and never reaches the throw.
 */
public final class ExploreBooksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button errorActionButton;

  /**
   * A ConstraintLayout Group, which applies its visibility to the views it references; bind finds
   * it by id like a plain view.
   */
  @NonNull
  public final Group errorContainer;

  @NonNull
  public final TextView errorDescription;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final WebView gutenbergWebView;

  @NonNull
  public final ProgressBar webViewLoadProgress;

  /**
   * Public, so it takes any views with no id or null check.
   */
  public ExploreBooksBinding(@NonNull ConstraintLayout rootView, @NonNull Button errorActionButton, @NonNull Group errorContainer, @NonNull TextView errorDescription, @NonNull ImageView errorImage, @NonNull TextView errorTitle, @NonNull WebView gutenbergWebView, @NonNull ProgressBar webViewLoadProgress) {
    this.rootView = rootView;
    this.errorActionButton = errorActionButton;
    this.errorContainer = errorContainer;
    this.errorDescription = errorDescription;
    this.errorImage = errorImage;
    this.errorTitle = errorTitle;
    this.gutenbergWebView = gutenbergWebView;
    this.webViewLoadProgress = webViewLoadProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreBooksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreBooksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_explore_books, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreBooksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow the ids' alphabetical order, and a missing view stops all later ones.
      id = R.id.error_action_button;
      Button errorActionButton = ViewBindings.findChildViewById(rootView, id);
      if (errorActionButton == null) {
        break missingId;
      }

      id = R.id.error_container;
      Group errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.error_description;
      TextView errorDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }

      id = R.id.error_image;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.gutenbergWebView;
      WebView gutenbergWebView = ViewBindings.findChildViewById(rootView, id);
      if (gutenbergWebView == null) {
        break missingId;
      }

      // The last lookup; reaching the return means none was missing.
      id = R.id.webViewLoadProgress;
      ProgressBar webViewLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (webViewLoadProgress == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ExploreBooksBinding((ConstraintLayout) rootView, errorActionButton, errorContainer, errorDescription, errorImage, errorTitle, gutenbergWebView, webViewLoadProgress);
    }
    // Example: with error_image absent, the first three lookups succeed, id holds
    // R.id.error_image, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
