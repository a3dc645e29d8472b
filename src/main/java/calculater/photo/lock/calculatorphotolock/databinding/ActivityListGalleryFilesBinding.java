/*
 * Gives typed access to the views of the activity_list_gallery_files layout: an app bar, a top
 * toolbar and an included content section, each required to exist. Both inflate overloads end in
 * bind. It looks up each child by id and binds the include through
 * ContentListGalleryFilesBinding.bind. If a child is absent it throws NullPointerException naming
 * the first id it cannot find. getRoot and rootLockView return the same CoordinatorLayout.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityListGalleryFilesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Nested binding built in bind from the include's view, so the included layout's children are
   * reached through this object.
   */
  @NonNull
  public final ContentListGalleryFilesBinding includeLayout;

  /**
   * Same object as rootView; bind casts the root instead of looking it up.
   */
  @NonNull
  public final CoordinatorLayout rootLockView;

  @NonNull
  public final MaterialToolbar topAppBar;

  private ActivityListGalleryFilesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ContentListGalleryFilesBinding includeLayout,
      @NonNull CoordinatorLayout rootLockView, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.includeLayout = includeLayout;
    this.rootLockView = rootLockView;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListGalleryFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListGalleryFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new layout root instead of parent, while parent still
    // shapes its layout params; attaching is then done by hand. attachToParent true needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_list_gallery_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListGalleryFilesBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // The first null lookup leaves this block and skips the later lookups, so only the earliest
    // missing view in this order is reported.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.include_layout;
      View include_layout = ViewBindings.findChildViewById(rootView, id);
      if (include_layout == null) {
        break missingId;
      }
      ContentListGalleryFilesBinding includeLayout = ContentListGalleryFilesBinding.bind(include_layout);

      // Throws ClassCastException if the root is not a CoordinatorLayout, before the toolbar
      // lookup runs.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      return new ActivityListGalleryFilesBinding((CoordinatorLayout) rootView, appbar, includeLayout,
          root, topAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
