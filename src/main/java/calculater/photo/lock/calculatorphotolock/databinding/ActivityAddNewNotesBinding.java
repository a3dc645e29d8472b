/*
 * Gives typed access to the views of the activity_add_new_notes layout, so callers don't look up
 * ids by hand. Both inflate overloads inflate the layout and hand the root to bind. bind finds
 * each required child, binds the included content layout through its own binding, and then builds
 * the instance. The fields are final and set once, so they reflect the view tree as it was at bind
 * time.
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

public final class ActivityAddNewNotesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ContentActivityAddNewNotesBinding includeLayout;

  /**
   * Holds the same CoordinatorLayout object as rootView, because bind casts the root it was given.
   */
  @NonNull
  public final CoordinatorLayout rootLockView;

  @NonNull
  public final MaterialToolbar topAppBar;

  private ActivityAddNewNotesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ContentActivityAddNewNotesBinding includeLayout,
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
  public static ActivityAddNewNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNewNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the parent only supplies layout parameters.
    // When attachToParent is true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_add_new_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNewNotesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, naming its id.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.include_layout;
      View includeLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeLayout == null) {
        break missingId;
      }
      // The included layout's children are bound by its own binding, and its bind may throw for
      // views missing inside that layout.
      ContentActivityAddNewNotesBinding binding_includeLayout = ContentActivityAddNewNotesBinding.bind(includeLayout);

      // If the root is not a CoordinatorLayout, this cast throws ClassCastException instead of the
      // missing-view error.
      CoordinatorLayout rootLockView = (CoordinatorLayout) rootView;

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      return new ActivityAddNewNotesBinding((CoordinatorLayout) rootView, appbar,
          binding_includeLayout, rootLockView, topAppBar);
    }
    // id still holds the last id tried, so the message names the first absent view. For example,
    // with appbar present and include_layout absent, the name ends in "id/include_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
