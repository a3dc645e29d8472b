/*
 * Binds the activity_hide_selected_photos layout, exposing its ConstraintLayout root, a card view,
 * a text view, and an image view. Both inflate overloads end in bind. bind checks the three
 * children in order, then casts the root and builds the instance, throwing as soon as a child is
 * absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class ActivityHideSelectedPhotosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final TextView commandView;

  @NonNull
  public final ImageView lockGifimageView;

  /**
   * Holds the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout rootLockView;

  private ActivityHideSelectedPhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardview, @NonNull TextView commandView,
      @NonNull ImageView lockGifimageView, @NonNull ConstraintLayout rootLockView) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.commandView = commandView;
    this.lockGifimageView = lockGifimageView;
    this.rootLockView = rootLockView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHideSelectedPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHideSelectedPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, and attaching happens below only when attachToParent is
    // true. That case requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_hide_selected_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHideSelectedPhotosBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, naming its id.
    int id;
    missingId: {
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.command_view;
      TextView commandView = ViewBindings.findChildViewById(rootView, id);
      if (commandView == null) {
        break missingId;
      }

      // For example, with cardview and command_view present but this view absent, the break leaves
      // id as lock_gifimage_view for the error message.
      id = R.id.lock_gifimage_view;
      ImageView lockGifimageView = ViewBindings.findChildViewById(rootView, id);
      if (lockGifimageView == null) {
        break missingId;
      }

      // The cast comes after all lookups, so missing children are reported before a root of the
      // wrong type would raise ClassCastException.
      ConstraintLayout rootLockView = (ConstraintLayout) rootView;

      return new ActivityHideSelectedPhotosBinding((ConstraintLayout) rootView, cardview,
          commandView, lockGifimageView, rootLockView);
    }
    // The message reports only the first missing view, because the checks stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
