/*
 * Binds the recycle_row_file layout, a LinearLayout root holding nine child views: four
 * ImageViews, two TextViews, two RelativeLayouts and a LinearLayout. Both inflate methods end in
 * bind, which searches for the nine ids in a fixed order and builds the object only when all are
 * present. The first absent id ends the search and is reported in a NullPointerException. All
 * fields are final, so an instance keeps the same view references for its whole life.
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

public final class RecycleRowFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aero;

  @NonNull
  public final TextView fileDetail;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final RelativeLayout isSelectable;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final LinearLayout playTimeLayout;

  @NonNull
  public final ImageView selectedImage;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final ImageView unselectedImage;

  /**
   * Only bind calls this, passing the root it cast and the nine looked-up children in the same
   * order as the fields.
   */
  private RecycleRowFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView aero,
      @NonNull TextView fileDetail, @NonNull TextView fileName, @NonNull RelativeLayout isSelectable,
      @NonNull RelativeLayout mainLayout, @NonNull LinearLayout playTimeLayout,
      @NonNull ImageView selectedImage, @NonNull ImageView thumbImage,
      @NonNull ImageView unselectedImage) {
    this.rootView = rootView;
    this.aero = aero;
    this.fileDetail = fileDetail;
    this.fileName = fileName;
    this.isSelectable = isSelectable;
    this.mainLayout = mainLayout;
    this.playTimeLayout = playTimeLayout;
    this.selectedImage = selectedImage;
    this.thumbImage = thumbImage;
    this.unselectedImage = unselectedImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleRowFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, which avoids the
    // null-parent failure of addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleRowFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, because bind needs the returned row root; with attachToRoot true
    // the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.recycle_row_file, parent, false);
    if (attachToParent) {
      // Adds the row as the parent's last child; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleRowFileBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in field order, aero first and unselected_image last; each sets id before
    // searching, so the exception names exactly the view that was null.
    missingId: {
      id = R.id.aero;
      ImageView aero = ViewBindings.findChildViewById(rootView, id);
      if (aero == null) {
        break missingId;
      }

      id = R.id.file_detail;
      TextView fileDetail = ViewBindings.findChildViewById(rootView, id);
      if (fileDetail == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.is_selectable;
      RelativeLayout isSelectable = ViewBindings.findChildViewById(rootView, id);
      if (isSelectable == null) {
        break missingId;
      }

      id = R.id.main_layout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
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

      // Reached only if all nine lookups succeed; the cast fails with ClassCastException if
      // rootView is not a LinearLayout.
      return new RecycleRowFileBinding((LinearLayout) rootView, aero, fileDetail, fileName,
          isSelectable, mainLayout, playTimeLayout, selectedImage, thumbImage, unselectedImage);
    }
    // Resolves the stored numeric id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
