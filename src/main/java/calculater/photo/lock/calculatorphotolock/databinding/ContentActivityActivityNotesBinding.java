/*
 * Binds the content_activity_activity_notes layout, a RelativeLayout holding a RecyclerView and a
 * no_file_found_layout LinearLayout. inflate turns the layout resource into views and passes the
 * root to bind. bind checks both children by ID and builds the binding only when both are found,
 * otherwise it throws. The two views are exposed as final fields; which one is visible is left to
 * the calling code.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class ContentActivityActivityNotesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout noFileFoundLayout;

  @NonNull
  public final RecyclerView recyclerview;

  private ContentActivityActivityNotesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout noFileFoundLayout, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.noFileFoundLayout = noFileFoundLayout;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentActivityActivityNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentActivityActivityNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent is used only for layout params. addView attaches the
    // root afterwards when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_activity_activity_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentActivityActivityNotesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      // no_file_found_layout is checked first. If it is missing, recyclerview is never looked up,
      // and the error names no_file_found_layout.
      id = R.id.no_file_found_layout;
      LinearLayout noFileFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (noFileFoundLayout == null) {
        break missingId;
      }

      // The ID is all lower case, so the field name recyclerview keeps that spelling instead of
      // becoming camel case.
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root. Another root type throws a ClassCastException
      // instead of the missing-view error.
      return new ContentActivityActivityNotesBinding((RelativeLayout) rootView, noFileFoundLayout,
          recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
