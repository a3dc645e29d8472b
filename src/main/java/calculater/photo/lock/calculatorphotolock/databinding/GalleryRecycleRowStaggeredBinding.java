/*
 * Wraps the inflated gallery_recycle_row_staggered layout and holds direct references to six of
 * its child views, so callers avoid repeated lookups. Both inflate methods inflate the layout and
 * hand its root to bind. bind finds each child by id, fails on the first one that is absent, and
 * only then calls the private constructor. Callers then read the public fields and place getRoot()
 * on screen; nothing in the object changes after construction.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class GalleryRecycleRowStaggeredBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView playTime;

  @NonNull
  public final LinearLayout playTimeLayout;

  @NonNull
  public final ImageView selectedImage;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final ImageView unselectedImage;

  /**
   * Private, so bind is the only way to build one; every field it receives has already been
   * checked for null.
   */
  private GalleryRecycleRowStaggeredBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView name, @NonNull TextView playTime, @NonNull LinearLayout playTimeLayout,
      @NonNull ImageView selectedImage, @NonNull ImageView thumbImage,
      @NonNull ImageView unselectedImage) {
    this.rootView = rootView;
    this.name = name;
    this.playTime = playTime;
    this.playTimeLayout = playTimeLayout;
    this.selectedImage = selectedImage;
    this.thumbImage = thumbImage;
    this.unselectedImage = unselectedImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryRecycleRowStaggeredBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryRecycleRowStaggeredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, even when asked, so the parent only supplies layout
    // parameters and root is always the row's own top view, which bind needs.
    View root = inflater.inflate(R.layout.gallery_recycle_row_staggered, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent makes this call throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryRecycleRowStaggeredBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id set to the first
    // absent view; e.g. a layout lacking play_time stops at the second check with id equal to
    // R.id.play_time.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.play_time;
      TextView playTime = ViewBindings.findChildViewById(rootView, id);
      if (playTime == null) {
        break missingId;
      }

      id = R.id.play_time_layout;
      LinearLayout playTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (playTimeLayout == null) {
        break missingId;
      }

      id = R.id.selected_image;
      ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      id = R.id.thumb_image;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.unselected_image;
      ImageView unselectedImage = ViewBindings.findChildViewById(rootView, id);
      if (unselectedImage == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the given root is not a RelativeLayout.
      return new GalleryRecycleRowStaggeredBinding((RelativeLayout) rootView, name, playTime,
          playTimeLayout, selectedImage, thumbImage, unselectedImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
