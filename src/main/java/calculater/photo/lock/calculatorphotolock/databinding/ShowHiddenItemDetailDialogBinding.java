/*
 * Holds the views of a dialog layout rooted at a LinearLayout: one LinearLayout and four
 * TextViews, each looked up by id. Both inflate variants load show_hidden_item_detail_dialog and
 * pass the root to bind. bind checks the children in a fixed order and builds the holder only when
 * all five are found. A missing child stops the lookups at that point and throws a
 * NullPointerException naming it, so a constructed instance never has a null field and callers can
 * use the fields without checks.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class ShowHiddenItemDetailDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dismissLayout;

  @NonNull
  public final TextView nameTextview;

  @NonNull
  public final TextView originTextview;

  @NonNull
  public final TextView sizeTextview;

  @NonNull
  public final TextView unhideLocationTextview;

  private ShowHiddenItemDetailDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dismissLayout, @NonNull TextView nameTextview,
      @NonNull TextView originTextview, @NonNull TextView sizeTextview,
      @NonNull TextView unhideLocationTextview) {
    this.rootView = rootView;
    this.dismissLayout = dismissLayout;
    this.nameTextview = nameTextview;
    this.originTextview = originTextview;
    this.sizeTextview = sizeTextview;
    this.unhideLocationTextview = unhideLocationTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowHiddenItemDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowHiddenItemDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true; the explicit addView below does the
    // attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.show_hidden_item_detail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowHiddenItemDetailDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, reporting its id.
    int id;
    missingId: {
      // Lookups run in declaration order, so if several children are missing, the first one in
      // this order is the one reported.
      id = R.id.dismiss_layout;
      LinearLayout dismissLayout = ViewBindings.findChildViewById(rootView, id);
      if (dismissLayout == null) {
        break missingId;
      }

      id = R.id.name_textview;
      TextView nameTextview = ViewBindings.findChildViewById(rootView, id);
      if (nameTextview == null) {
        break missingId;
      }

      id = R.id.origin_textview;
      TextView originTextview = ViewBindings.findChildViewById(rootView, id);
      if (originTextview == null) {
        break missingId;
      }

      id = R.id.size_textview;
      TextView sizeTextview = ViewBindings.findChildViewById(rootView, id);
      if (sizeTextview == null) {
        break missingId;
      }

      id = R.id.unhide_location_textview;
      TextView unhideLocationTextview = ViewBindings.findChildViewById(rootView, id);
      if (unhideLocationTextview == null) {
        break missingId;
      }

      // This cast fails with ClassCastException when the root given to bind is not a LinearLayout,
      // even if all children were found.
      return new ShowHiddenItemDetailDialogBinding((LinearLayout) rootView, dismissLayout,
          nameTextview, originTextview, sizeTextview, unhideLocationTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
