/*
 * Binds the content_activity_list_hidden_photos layout under a ConstraintLayout root: a
 * RecyclerView, a no_file_found_layout panel and four LinearLayouts for delete, menu, share and
 * unhide. Either inflate overload builds the tree and calls bind. bind checks all six IDs in a
 * fixed order and throws on the first one missing. On success, the private constructor stores
 * every view as a final public field, and callers attach listeners and adapters through those
 * fields.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class ContentActivityListHiddenPhotosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The delete, menu, share and unhide controls are LinearLayouts, so click listeners go on the
   * whole container rather than on a Button.
   */
  @NonNull
  public final LinearLayout deleteButton;

  @NonNull
  public final LinearLayout menubutton;

  @NonNull
  public final LinearLayout noFileFoundLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout shareButton;

  @NonNull
  public final LinearLayout unhideButton;

  private ContentActivityListHiddenPhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout deleteButton, @NonNull LinearLayout menubutton,
      @NonNull LinearLayout noFileFoundLayout, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout shareButton, @NonNull LinearLayout unhideButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.menubutton = menubutton;
    this.noFileFoundLayout = noFileFoundLayout;
    this.recyclerView = recyclerView;
    this.shareButton = shareButton;
    this.unhideButton = unhideButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentActivityListHiddenPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentActivityListHiddenPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached whatever attachToParent says. The parent only lends layout params, and
    // addView does the attaching, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.content_activity_list_hidden_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentActivityListHiddenPhotosBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      // Order is delete_button, menubutton, no_file_found_layout, recyclerView, share_button,
      // unhide_button. Example: if both share_button and unhide_button are absent, the break
      // happens at share_button, so that is the only ID in the message.
      id = R.id.delete_button;
      LinearLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.menubutton;
      LinearLayout menubutton = ViewBindings.findChildViewById(rootView, id);
      if (menubutton == null) {
        break missingId;
      }

      id = R.id.no_file_found_layout;
      LinearLayout noFileFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (noFileFoundLayout == null) {
        break missingId;
      }

      // The ID recyclerView is already camel case, so the field keeps the same spelling.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.share_button;
      LinearLayout shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.unhide_button;
      LinearLayout unhideButton = ViewBindings.findChildViewById(rootView, id);
      if (unhideButton == null) {
        break missingId;
      }

      // All six views are non-null by this point, which the constructor's @NonNull parameters
      // depend on. A root that is not a ConstraintLayout fails here with a ClassCastException.
      return new ContentActivityListHiddenPhotosBinding((ConstraintLayout) rootView, deleteButton,
          menubutton, noFileFoundLayout, recyclerView, shareButton, unhideButton);
    }
    // getResourceName renders the remembered ID as pkg:id/name, so the message identifies the
    // missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
