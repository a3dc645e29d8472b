/*
 * Wraps an inflated settings screen whose root is a CoordinatorLayout, and exposes its app bar,
 * floating button, toolbar and an included settings section as typed fields. Either inflate method
 * loads the layout and hands the root to bind, which looks up each required child by id and builds
 * the holder. bind can also be called directly on a view inflated elsewhere. If any required child
 * is missing, bind throws before an instance exists, so every field of a constructed binding is
 * non-null.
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

public final class SettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ContentSettingsBinding includeLayout;

  /**
   * Same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final CoordinatorLayout rootLockView;

  @NonNull
  public final MaterialToolbar topAppBar;

  private SettingsLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull FloatingActionButton fab, @NonNull ContentSettingsBinding includeLayout,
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
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets its layout params, but attachToRoot is false;
    // attaching happens below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, reporting its id.
    int id;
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
      View includeLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeLayout == null) {
        break missingId;
      }
      // The include is converted to its own binding here, before the toolbar is checked.
      ContentSettingsBinding binding_includeLayout = ContentSettingsBinding.bind(includeLayout);

      // Casting the root throws ClassCastException if the view passed to bind is not a
      // CoordinatorLayout.
      CoordinatorLayout rootLockView = (CoordinatorLayout) rootView;

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      return new SettingsLayoutBinding((CoordinatorLayout) rootView, appbar, fab,
          binding_includeLayout, rootLockView, topAppBar);
    }
    // getResourceName yields the full package:type/name form, so a missing fab gives a message
    // ending in ":id/fab".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
