/*
 * Binds the activity_intruder_settings layout to typed fields: an app bar, a switch, a toolbar, a
 * text view, and the root. Both inflate overloads pass the inflated root to bind. bind resolves
 * the four children in a fixed order, reusing one id variable so a failed lookup leaves its id for
 * the error message. The instance is created only when all four are found.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityIntruderSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final SwitchCompat intruderSwitch;

  /**
   * Holds the same CoordinatorLayout as rootView, set from the same cast root in bind.
   */
  @NonNull
  public final CoordinatorLayout rootLockView;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final TextView viewIntruderLayout;

  private ActivityIntruderSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull SwitchCompat intruderSwitch,
      @NonNull CoordinatorLayout rootLockView, @NonNull MaterialToolbar topAppBar,
      @NonNull TextView viewIntruderLayout) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.intruderSwitch = intruderSwitch;
    this.rootLockView = rootLockView;
    this.topAppBar = topAppBar;
    this.viewIntruderLayout = viewIntruderLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntruderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntruderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the parent only provides layout parameters. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_intruder_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntruderSettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, naming its id.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.intruder_switch;
      SwitchCompat intruderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (intruderSwitch == null) {
        break missingId;
      }

      // This cast sits between lookups and does not touch id. A root that is not a
      // CoordinatorLayout throws ClassCastException here, before topAppBar is looked up.
      CoordinatorLayout rootLockView = (CoordinatorLayout) rootView;

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // For example, if the first three lookups succeed and this one fails, id remains
      // viewIntruderLayout, and the message ends in "id/viewIntruderLayout".
      id = R.id.viewIntruderLayout;
      TextView viewIntruderLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewIntruderLayout == null) {
        break missingId;
      }

      return new ActivityIntruderSettingsBinding((CoordinatorLayout) rootView, appbar,
          intruderSwitch, rootLockView, topAppBar, viewIntruderLayout);
    }
    // Turns the id into its full resource name, so the exception identifies the view by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
