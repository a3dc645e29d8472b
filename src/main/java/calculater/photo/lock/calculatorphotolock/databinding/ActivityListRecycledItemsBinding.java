/*
 * Gives typed access to the activity_list_recycled_items layout: an app bar, a top toolbar and an
 * included content section under a CoordinatorLayout root. Both inflate overloads end in bind. It
 * resolves each required child by id and throws NullPointerException naming the first missing one.
 * The include becomes a nested ContentActivityListRecycledItemsBinding. getRoot and rootLockView
 * return the same view.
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

public final class ActivityListRecycledItemsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ContentActivityListRecycledItemsBinding includeLayout;

  /**
   * Same object as rootView; bind takes it from a cast, not a lookup.
   */
  @NonNull
  public final CoordinatorLayout rootLockView;

  @NonNull
  public final MaterialToolbar topAppBar;

  private ActivityListRecycledItemsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ContentActivityListRecycledItemsBinding includeLayout,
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
  public static ActivityListRecycledItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are dropped and the caller must
    // attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListRecycledItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; parent still supplies layout params,
    // and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_list_recycled_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListRecycledItemsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // The first missing view breaks to the throw: with appbar and topAppBar both absent, the
    // message names appbar.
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
      ContentActivityListRecycledItemsBinding includeLayout = ContentActivityListRecycledItemsBinding.bind(include_layout);

      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      return new ActivityListRecycledItemsBinding((CoordinatorLayout) rootView, appbar, includeLayout,
          root, topAppBar);
    }
    // The message carries the full resource name, of the form package:id/include_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
