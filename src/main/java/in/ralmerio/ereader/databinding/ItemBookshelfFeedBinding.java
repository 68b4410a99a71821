// Hand-written in the form the view-binding generator gives, for res/layout/item_bookshelf_feed.xml.
package in.ralmerio.ereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import in.ralmerio.ereader.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binds one bookshelf feed row: a title text and a RecyclerView of books under a LinearLayout
 * root.
 */
public final class ItemBookshelfFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bookshelfFeedBookList;

  @NonNull
  public final TextView bookshelfFeedTitle;

  /**
   * The constructor is private, so every instance comes from bind and has both views checked as
   * present.
   */
  private ItemBookshelfFeedBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView bookshelfFeedBookList, @NonNull TextView bookshelfFeedTitle) {
    this.rootView = rootView;
    this.bookshelfFeedBookList = bookshelfFeedBookList;
    this.bookshelfFeedTitle = bookshelfFeedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookshelfFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookshelfFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the row's own root, which bind
    // casts, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_bookshelf_feed, parent, false);
    // attachToParent true needs a non-null parent; parent.addView is called without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookshelfFeedBinding bind(@NonNull View rootView) {
    int id;
    // The book list is checked before the title; whichever is found missing first is the id named
    // in the exception below.
    missingId: {
      id = R.id.bookshelf_feed_book_list;
      RecyclerView bookshelfFeedBookList = ViewBindings.findChildViewById(rootView, id);
      if (bookshelfFeedBookList == null) {
        break missingId;
      }

      id = R.id.bookshelf_feed_title;
      TextView bookshelfFeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookshelfFeedTitle == null) {
        break missingId;
      }

      // The cast follows both lookups, so a wrong root type surfaces as ClassCastException only
      // when both children exist.
      return new ItemBookshelfFeedBinding((LinearLayout) rootView, bookshelfFeedBookList, bookshelfFeedTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
