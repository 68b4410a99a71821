// Hand-written in the form the view-binding generator gives, for res/layout/item_recycle_book.xml.
package in.ralmerio.ereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import in.ralmerio.ereader.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binds one book tile: a cover image, a title, a card and a subtext found under a FrameLayout
 * root.
 */
public final class ItemRecycleBookBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bookshelfCoverImage;

  @NonNull
  public final TextView bookshelfTitleText;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView subtext;

  /**
   * Private, so the only way to get an instance is bind, directly or through inflate, which checks
   * all four views first.
   */
  private ItemRecycleBookBinding(@NonNull FrameLayout rootView, @NonNull ImageView bookshelfCoverImage, @NonNull TextView bookshelfTitleText, @NonNull CardView card, @NonNull TextView subtext) {
    this.rootView = rootView;
    this.bookshelfCoverImage = bookshelfCoverImage;
    this.bookshelfTitleText = bookshelfTitleText;
    this.card = card;
    this.subtext = subtext;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecycleBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecycleBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the tile's FrameLayout, not parent; passing
    // parent still gives it layout params to fit that parent.
    View root = inflater.inflate(R.layout.item_recycle_book, parent, false);
    // Adding is done by hand only when asked; a null parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecycleBookBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in order cover, title, card, subtext; the first absent one ends the block,
    // so with card and subtext both gone the message names card.
    missingId: {
      id = R.id.bookshelf_cover_image;
      ImageView bookshelfCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (bookshelfCoverImage == null) {
        break missingId;
      }

      id = R.id.bookshelf_title_text;
      TextView bookshelfTitleText = ViewBindings.findChildViewById(rootView, id);
      if (bookshelfTitleText == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.subtext;
      TextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      // The cast to FrameLayout comes last, after all four lookups succeed, so a wrong root type
      // shows as ClassCastException.
      return new ItemRecycleBookBinding((FrameLayout) rootView, bookshelfCoverImage, bookshelfTitleText, card, subtext);
    }
    // id holds the failing lookup's id, turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
