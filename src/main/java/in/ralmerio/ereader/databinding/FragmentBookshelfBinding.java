// Hand-written in the form the view-binding generator gives, for res/layout/fragment_bookshelf.xml.
package in.ralmerio.ereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import in.ralmerio.ereader.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binds fragment_bookshelf: a FrameLayout root whose fifteen child views are found by id. They
 * include a RecyclerView, a floating action button, a SwipeRefreshLayout, two progress bars and
 * several text, image and layout views. inflate inflates detached, adds the root to the parent
 * afterwards when asked, and passes it to bind. bind looks the ids up one at a time in
 * alphabetical order, setting id before each, so the first missing view breaks out of the labelled
 * block and the NullPointerException after it names that view. Only when all are found does it
 * cast the root and return.
 */
public final class FragmentBookshelfBinding implements ViewBinding {
  /**
   * Private; getRoot is the only way to reach it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each field's type must match the view in the layout, because bind assigns the lookup result to
   * a variable of that type; a mismatch throws ClassCastException there.
   */
  @NonNull
  public final ImageView animationView;

  @NonNull
  public final FloatingActionButton bookshelfAddBookFab;

  @NonNull
  public final RecyclerView bookshelfFeed;

  @NonNull
  public final LinearLayout drareTraLayout;

  @NonNull
  public final ImageView emptyBooksReasonImage;

  @NonNull
  public final TextView emptyBooksReasonText;

  @NonNull
  public final LinearLayout emptyBooksView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout searchOnlineHeader;

  @NonNull
  public final Button searchOnlineHeaderButton;

  @NonNull
  public final TextView searchOnlineHeaderText;

  @NonNull
  public final ProgressBar smallProgressBookshelf;

  @NonNull
  public final SwipeRefreshLayout swipeToScanFilesLayout;

  @NonNull
  public final TextView tvTodaysReading;

  @NonNull
  public final TextView tvTodaysReadingTime;

  /**
   * Private, so every instance comes from bind and no field is ever null.
   */
  private FragmentBookshelfBinding(@NonNull FrameLayout rootView, @NonNull ImageView animationView, @NonNull FloatingActionButton bookshelfAddBookFab, @NonNull RecyclerView bookshelfFeed, @NonNull LinearLayout drareTraLayout, @NonNull ImageView emptyBooksReasonImage, @NonNull TextView emptyBooksReasonText, @NonNull LinearLayout emptyBooksView, @NonNull ProgressBar progressBar, @NonNull LinearLayout searchOnlineHeader, @NonNull Button searchOnlineHeaderButton, @NonNull TextView searchOnlineHeaderText, @NonNull ProgressBar smallProgressBookshelf, @NonNull SwipeRefreshLayout swipeToScanFilesLayout, @NonNull TextView tvTodaysReading, @NonNull TextView tvTodaysReadingTime) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.bookshelfAddBookFab = bookshelfAddBookFab;
    this.bookshelfFeed = bookshelfFeed;
    this.drareTraLayout = drareTraLayout;
    this.emptyBooksReasonImage = emptyBooksReasonImage;
    this.emptyBooksReasonText = emptyBooksReasonText;
    this.emptyBooksView = emptyBooksView;
    this.progressBar = progressBar;
    this.searchOnlineHeader = searchOnlineHeader;
    this.searchOnlineHeaderButton = searchOnlineHeaderButton;
    this.searchOnlineHeaderText = searchOnlineHeaderText;
    this.smallProgressBookshelf = smallProgressBookshelf;
    this.swipeToScanFilesLayout = swipeToScanFilesLayout;
    this.tvTodaysReading = tvTodaysReading;
    this.tvTodaysReadingTime = tvTodaysReadingTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout_ attributes are not applied, since LayoutInflater ignores
   * them when inflating with no parent.
   */
  @NonNull
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the inflated root itself, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_bookshelf, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookshelfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // First of fifteen lookups; findChildViewById searches the root's descendants, not the root
      // itself.
      id = R.id.animation_view;
      ImageView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.bookshelf_add_book_fab;
      FloatingActionButton bookshelfAddBookFab = ViewBindings.findChildViewById(rootView, id);
      if (bookshelfAddBookFab == null) {
        break missingId;
      }

      id = R.id.bookshelf_feed;
      RecyclerView bookshelfFeed = ViewBindings.findChildViewById(rootView, id);
      if (bookshelfFeed == null) {
        break missingId;
      }

      // drare_tra_layout is required like the rest; a layout without it fails bind.
      id = R.id.drare_tra_layout;
      LinearLayout drareTraLayout = ViewBindings.findChildViewById(rootView, id);
      if (drareTraLayout == null) {
        break missingId;
      }

      id = R.id.empty_books_reason_image;
      ImageView emptyBooksReasonImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyBooksReasonImage == null) {
        break missingId;
      }

      id = R.id.empty_books_reason_text;
      TextView emptyBooksReasonText = ViewBindings.findChildViewById(rootView, id);
      if (emptyBooksReasonText == null) {
        break missingId;
      }

      id = R.id.empty_books_view;
      LinearLayout emptyBooksView = ViewBindings.findChildViewById(rootView, id);
      if (emptyBooksView == null) {
        break missingId;
      }

      // progress_bar and small_progress_bookshelf are separate required views; neither is
      // optional.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_online_header;
      LinearLayout searchOnlineHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchOnlineHeader == null) {
        break missingId;
      }

      id = R.id.search_online_header_button;
      Button searchOnlineHeaderButton = ViewBindings.findChildViewById(rootView, id);
      if (searchOnlineHeaderButton == null) {
        break missingId;
      }

      id = R.id.search_online_header_text;
      TextView searchOnlineHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (searchOnlineHeaderText == null) {
        break missingId;
      }

      id = R.id.small_progress_bookshelf;
      ProgressBar smallProgressBookshelf = ViewBindings.findChildViewById(rootView, id);
      if (smallProgressBookshelf == null) {
        break missingId;
      }

      // Each lookup starts again at the root, so how views nest inside the layout does not change
      // whether they are found.
      id = R.id.swipe_to_scan_files_layout;
      SwipeRefreshLayout swipeToScanFilesLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeToScanFilesLayout == null) {
        break missingId;
      }

      id = R.id.tv_todays_reading;
      TextView tvTodaysReading = ViewBindings.findChildViewById(rootView, id);
      if (tvTodaysReading == null) {
        break missingId;
      }

      id = R.id.tv_todays_reading_time;
      // The last lookup; passing it means every view was found.
      TextView tvTodaysReadingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTodaysReadingTime == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, after all lookups
      // succeed.
      return new FragmentBookshelfBinding((FrameLayout) rootView, animationView, bookshelfAddBookFab, bookshelfFeed, drareTraLayout, emptyBooksReasonImage, emptyBooksReasonText, emptyBooksView, progressBar, searchOnlineHeader, searchOnlineHeaderButton, searchOnlineHeaderText, smallProgressBookshelf, swipeToScanFilesLayout, tvTodaysReading, tvTodaysReadingTime);
    }
    // Example: if empty_books_view is missing, the six lookups before it succeed, id holds
    // R.id.empty_books_view, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
