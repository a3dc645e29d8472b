/*
 * Gives typed access to the activity_list_hidden_photos layout: an app bar, a floating action
 * button, a top toolbar and an included content section under a CoordinatorLayout root. Both
 * inflate overloads end in bind. It checks every required child by id, binds the include through
 * ContentActivityListHiddenPhotosBinding.bind, and throws NullPointerException naming the first
 * missing id. The fields are final and set once in the private constructor, so a binding exists
 * only when every view was found.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityListHiddenPhotosBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Nested binding over the included layout; its views are reached through this object, not
   * through lookups in this class.
   */
  @NonNull
  public final ContentActivityListHiddenPhotosBinding includeLayout;

  /**
   * Refers to the root view itself, set from a cast in bind.
   */
  @NonNull
  public final CoordinatorLayout rootLockView;

  @NonNull
  public final MaterialToolbar topAppBar;

  private ActivityListHiddenPhotosBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull FloatingActionButton fab,
      @NonNull ContentActivityListHiddenPhotosBinding includeLayout,
      @NonNull CoordinatorLayout rootLockView, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.fab = fab;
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
  public static ActivityListHiddenPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListHiddenPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root, which bind needs; attaching happens
    // below when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_list_hidden_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListHiddenPhotosBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // The fab is checked before the include, so if both were missing the message names fab.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.include_layout;
      View include_layout = ViewBindings.findChildViewById(rootView, id);
      if (include_layout == null) {
        break missingId;
      }
      ContentActivityListHiddenPhotosBinding includeLayout = ContentActivityListHiddenPhotosBinding.bind(include_layout);

      // Throws ClassCastException if the root is not a CoordinatorLayout; this runs before the
      // toolbar lookup.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      return new ActivityListHiddenPhotosBinding((CoordinatorLayout) rootView, appbar, fab,
          includeLayout, root, topAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
