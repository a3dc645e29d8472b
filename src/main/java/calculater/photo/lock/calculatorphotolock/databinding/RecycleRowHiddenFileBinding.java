/*
 * Binds the recycle_row_hidden_file layout, whose root is a CardView, to eight child views found
 * by id. inflate produces the root and passes it to bind. bind resolves the ids from file_name
 * through unselected_image, stops at the first that is missing and throws, and otherwise
 * constructs the object. getRoot returns the CardView so callers can place the whole row, while
 * the public fields give the children.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class RecycleRowHiddenFileBinding implements ViewBinding {
  /**
   * Typed as CardView, so bind can only succeed for a layout whose top view is a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final RelativeLayout isSelectable;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ImageView selectedImage;

  @NonNull
  public final LinearLayout sizeLayout;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final ImageView unselectedImage;

  /**
   * Private; bind supplies every argument after confirming none is null.
   */
  private RecycleRowHiddenFileBinding(@NonNull CardView rootView, @NonNull TextView fileName,
      @NonNull TextView fileSize, @NonNull RelativeLayout isSelectable,
      @NonNull RelativeLayout mainLayout, @NonNull ImageView selectedImage,
      @NonNull LinearLayout sizeLayout, @NonNull ImageView thumbImage,
      @NonNull ImageView unselectedImage) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.isSelectable = isSelectable;
    this.mainLayout = mainLayout;
    this.selectedImage = selectedImage;
    this.sizeLayout = sizeLayout;
    this.thumbImage = thumbImage;
    this.unselectedImage = unselectedImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleRowHiddenFileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the row is not attached and bind receives it directly.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleRowHiddenFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only guides the root's layout parameters, because attachToRoot is false.
    View root = inflater.inflate(R.layout.recycle_row_hidden_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleRowHiddenFileBinding bind(@NonNull View rootView) {
    int id;
    // Each check assigns id before the lookup, so a break leaves the failing id for the message;
    // e.g. a missing size_layout ends the sixth check with id equal to R.id.size_layout.
    missingId: {
      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_size;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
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

      id = R.id.selected_image;
      ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      id = R.id.size_layout;
      LinearLayout sizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sizeLayout == null) {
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

      // Every found child goes to the constructor in the same order as the fields, after the root
      // is cast to CardView.
      return new RecycleRowHiddenFileBinding((CardView) rootView, fileName, fileSize, isSelectable,
          mainLayout, selectedImage, sizeLayout, thumbImage, unselectedImage);
    }
    // getResourceName works from id, which is always set here because the first statement in the
    // block assigns it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
