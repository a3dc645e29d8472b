/*
 * Binds the recycle_row_note layout, a CardView root holding an ImageView and a TextView, and also
 * exposes the root as the root field. inflate passes the new root to bind, which checks imageview,
 * then textView, and throws on the first one that is absent.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class RecycleRowNoteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageview;

  /**
   * Holds the same CardView as rootView; bind assigns it from the passed view rather than by id.
   */
  @NonNull
  public final CardView root;

  @NonNull
  public final TextView textView;

  private RecycleRowNoteBinding(@NonNull CardView rootView, @NonNull ImageView imageview,
      @NonNull CardView root, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageview = imageview;
    this.root = root;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleRowNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleRowNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycle_row_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleRowNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      // Taken from rootView directly, so id still holds R.id.imageview here; the cast throws
      // ClassCastException for a non-CardView root.
      CardView root = (CardView) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // rootView is cast twice, once for root and once here, and both yield the same object.
      return new RecycleRowNoteBinding((CardView) rootView, imageview, root, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
