/*
 * Binds the content_list_gallery_files layout under a ConstraintLayout root: a current_path
 * TextView, an empty_folder panel, a hide_button LinearLayout with its hide_text label, and a
 * RecyclerView. inflate creates the views and passes the root to bind. bind resolves the five IDs
 * in order and either constructs the binding or throws for the first one missing. Fields are
 * final, so a binding always refers to the same views it was built with.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class ContentListGalleryFilesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentPath;

  @NonNull
  public final LinearLayout emptyFolder;

  /**
   * hideButton is a LinearLayout container, while hideText is a separate TextView. Changing the
   * label goes through hideText, not through the button.
   */
  @NonNull
  public final LinearLayout hideButton;

  @NonNull
  public final TextView hideText;

  /**
   * Named after the ID recycleview exactly as written in the layout, so it differs from the
   * recyclerView fields of the list bindings.
   */
  @NonNull
  public final RecyclerView recycleview;

  private ContentListGalleryFilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentPath, @NonNull LinearLayout emptyFolder,
      @NonNull LinearLayout hideButton, @NonNull TextView hideText,
      @NonNull RecyclerView recycleview) {
    this.rootView = rootView;
    this.currentPath = currentPath;
    this.emptyFolder = emptyFolder;
    this.hideButton = hideButton;
    this.hideText = hideText;
    this.recycleview = recycleview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentListGalleryFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentListGalleryFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params during inflation. Attaching happens through
    // addView below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_list_gallery_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentListGalleryFilesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      // Lookups run current_path, empty_folder, hide_button, hide_text, recycleview. If the layout
      // lacks both hide views, hide_button is the one reported.
      id = R.id.current_path;
      TextView currentPath = ViewBindings.findChildViewById(rootView, id);
      if (currentPath == null) {
        break missingId;
      }

      id = R.id.empty_folder;
      LinearLayout emptyFolder = ViewBindings.findChildViewById(rootView, id);
      if (emptyFolder == null) {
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

      // Reached only once all five views are found. A root other than ConstraintLayout raises a
      // ClassCastException here instead of the missing-view error.
      return new ContentListGalleryFilesBinding((ConstraintLayout) rootView, currentPath,
          emptyFolder, hideButton, hideText, recycleview);
    }
    // Maps the remembered ID to its pkg:id/name form, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
