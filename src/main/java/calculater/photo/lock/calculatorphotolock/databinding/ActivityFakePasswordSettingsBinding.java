/*
 * Binds the activity_fake_password_settings layout to typed fields: an app bar, a toolbar, a
 * switch, a text view, two container layouts, and the root. Both inflate overloads pass the
 * inflated root to bind. bind looks up each child among the root's descendants in declaration
 * order and stops at the first one missing. The instance is built only after every lookup
 * succeeds, so its fields are never null.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public final class ActivityFakePasswordSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout changePassowrdLayout;

  @NonNull
  public final TextView currentFakePassword;

  @NonNull
  public final RelativeLayout fakePasswordLayout;

  @NonNull
  public final SwitchCompat fakePasswordSwitch;

  /**
   * Holds the same CoordinatorLayout as rootView, since bind assigns the cast root to both fields.
   */
  @NonNull
  public final CoordinatorLayout rootLockView;

  @NonNull
  public final MaterialToolbar topAppBar;

  private ActivityFakePasswordSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull LinearLayout changePassowrdLayout,
      @NonNull TextView currentFakePassword, @NonNull RelativeLayout fakePasswordLayout,
      @NonNull SwitchCompat fakePasswordSwitch, @NonNull CoordinatorLayout rootLockView,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.changePassowrdLayout = changePassowrdLayout;
    this.currentFakePassword = currentFakePassword;
    this.fakePasswordLayout = fakePasswordLayout;
    this.fakePasswordSwitch = fakePasswordSwitch;
    this.rootLockView = rootLockView;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFakePasswordSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFakePasswordSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the parent only lends layout parameters, and it is
    // attached below when asked. A null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_fake_password_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFakePasswordSettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, naming its id.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Each lookup assigns id first, so that a failed lookup leaves the right id for the error
      // message.
      id = R.id.change_passowrd_layout;
      LinearLayout changePassowrdLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePassowrdLayout == null) {
        break missingId;
      }

      id = R.id.current_fake_password;
      TextView currentFakePassword = ViewBindings.findChildViewById(rootView, id);
      if (currentFakePassword == null) {
        break missingId;
      }

      id = R.id.fake_password_layout;
      RelativeLayout fakePasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (fakePasswordLayout == null) {
        break missingId;
      }

      // For example, if the first four views exist but this switch does not, the method breaks out
      // with id set to fake_password_switch, and the message ends in "id/fake_password_switch".
      id = R.id.fake_password_switch;
      SwitchCompat fakePasswordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fakePasswordSwitch == null) {
        break missingId;
      }

      // No lookup happens here, so id is unchanged. A root of the wrong type throws
      // ClassCastException at this cast instead of the missing-view error.
      CoordinatorLayout rootLockView = (CoordinatorLayout) rootView;

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      return new ActivityFakePasswordSettingsBinding((CoordinatorLayout) rootView, appbar,
          changePassowrdLayout, currentFakePassword, fakePasswordLayout, fakePasswordSwitch,
          rootLockView, topAppBar);
    }
    // Resolves the id to its resource name, such as "id/topAppBar" with its package prefix.
    // Because lookups stop at the first failure, the error names only the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
