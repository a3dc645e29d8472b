/*
 * Gives typed access to the activity_list_gallery_photos layout: two LinearLayout button rows, a
 * Spinner, a TextView, a RecyclerView and an ImageView under a ConstraintLayout root. Both inflate
 * overloads end in bind. It looks up each required child by id and throws NullPointerException
 * naming the first one that is missing. The private constructor is reached only from bind, so a
 * binding exists only when every view was found. rootLockView is the root itself, so it and
 * getRoot return one object.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class ActivityListGalleryPhotosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionCloseButton;

  @NonNull
  public final Spinner dropdown;

  @NonNull
  public final LinearLayout hideButton;

  @NonNull
  public final TextView hideText;

  @NonNull
  public final RecyclerView recycleview;

  /**
   * Same object as rootView, filled from a cast in bind rather than an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootLockView;

  @NonNull
  public final ImageView selectall;

  private ActivityListGalleryPhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionCloseButton, @NonNull Spinner dropdown,
      @NonNull LinearLayout hideButton, @NonNull TextView hideText,
      @NonNull RecyclerView recycleview, @NonNull ConstraintLayout rootLockView,
      @NonNull ImageView selectall) {
    this.rootView = rootView;
    this.actionCloseButton = actionCloseButton;
    this.dropdown = dropdown;
    this.hideButton = hideButton;
    this.hideText = hideText;
    this.recycleview = recycleview;
    this.rootLockView = rootLockView;
    this.selectall = selectall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListGalleryPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not applied and the caller must
    // attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListGalleryPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent; parent still shapes
    // its layout params. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_list_gallery_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListGalleryPhotosBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Lookups run in field-name order, and the first null one breaks to the throw. If both
    // hide_text and selectall were absent, the message names hide_text only.
    missingId: {
      id = R.id.action_close_button;
      // findChildViewById's result is cast to LinearLayout at this assignment, so a view of
      // another type under this id throws ClassCastException instead of reaching the null check.
      LinearLayout actionCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (actionCloseButton == null) {
        break missingId;
      }

      id = R.id.dropdown;
      Spinner dropdown = ViewBindings.findChildViewById(rootView, id);
      if (dropdown == null) {
        break missingId;
      }

      id = R.id.hide_button;
      LinearLayout hideButton = ViewBindings.findChildViewById(rootView, id);
      if (hideButton == null) {
        break missingId;
      }

      id = R.id.hide_text;
      TextView hideText = ViewBindings.findChildViewById(rootView, id);
      if (hideText == null) {
        break missingId;
      }

      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, before selectall is
      // looked up.
      ConstraintLayout rootLockView = (ConstraintLayout) rootView;

      id = R.id.selectall;
      ImageView selectall = ViewBindings.findChildViewById(rootView, id);
      if (selectall == null) {
        break missingId;
      }

      return new ActivityListGalleryPhotosBinding((ConstraintLayout) rootView, actionCloseButton,
          dropdown, hideButton, hideText, recycleview, rootLockView, selectall);
    }
    // The message carries the full resource name, of the form package:id/dropdown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
