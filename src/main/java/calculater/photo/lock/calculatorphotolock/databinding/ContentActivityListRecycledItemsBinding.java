/*
 * Binds the content_activity_list_recycled_items layout: under a ConstraintLayout root, a
 * RecyclerView, a no_file_found_layout panel and four LinearLayouts for delete, menu, restore and
 * share. inflate creates the tree, and bind checks the six IDs one after another. The first absent
 * ID stops the checks and is thrown as a NullPointerException; otherwise the private constructor
 * stores every view. The result is an immutable set of references, and getRoot returns the top
 * container.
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

public final class ContentActivityListRecycledItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other three action controls, deleteButton is a LinearLayout, so its click target is
   * the whole container.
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
  public final LinearLayout restoreButton;

  @NonNull
  public final LinearLayout shareButton;

  private ContentActivityListRecycledItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout deleteButton, @NonNull LinearLayout menubutton,
      @NonNull LinearLayout noFileFoundLayout, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout restoreButton, @NonNull LinearLayout shareButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.menubutton = menubutton;
    this.noFileFoundLayout = noFileFoundLayout;
    this.recyclerView = recyclerView;
    this.restoreButton = restoreButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentActivityListRecycledItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentActivityListRecycledItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is always false. attachToParent is honoured by the addView
    // call below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_activity_list_recycled_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentActivityListRecycledItemsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      // The six lookups run in alphabetical order of ID: delete, menubutton, no_file_found_layout,
      // recyclerView, restore, share. The error names whichever missing view comes first in that
      // order.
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // restore_button sits between recyclerView and share_button. A missing restore_button is
      // therefore reported even when share_button is also absent.
      id = R.id.restore_button;
      LinearLayout restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      LinearLayout shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // Every reference is checked before this line, so no @NonNull field can hold null. The root
      // must be a ConstraintLayout or the cast throws a ClassCastException.
      return new ContentActivityListRecycledItemsBinding((ConstraintLayout) rootView, deleteButton,
          menubutton, noFileFoundLayout, recyclerView, restoreButton, shareButton);
    }
    // Builds the message from the resource name of the last ID tried, for example
    // pkg:id/restore_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
