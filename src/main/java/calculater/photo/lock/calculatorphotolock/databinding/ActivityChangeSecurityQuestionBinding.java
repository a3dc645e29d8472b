/*
 * Gives typed access to the views of the activity_change_security_question layout. It exposes the
 * app bar, the toolbar, the root, and a nested binding for the included layout. Both inflate
 * overloads route through bind. bind resolves the children in a fixed order, delegates the
 * included view to ChangeSecurityQuestionLayoutBinding, and fails on the first required view it
 * cannot find.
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

public final class ActivityChangeSecurityQuestionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ChangeSecurityQuestionLayoutBinding includeLayout;

  /**
   * Holds the same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final CoordinatorLayout rootLockView;

  @NonNull
  public final MaterialToolbar topAppBar;

  private ActivityChangeSecurityQuestionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ChangeSecurityQuestionLayoutBinding includeLayout,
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
  public static ActivityChangeSecurityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeSecurityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false so the parent only supplies layout parameters.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_change_security_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeSecurityQuestionBinding bind(@NonNull View rootView) {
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
      // The nested binding's bind checks the included layout's own children and can throw for one
      // of them, even after this lookup succeeded.
      ChangeSecurityQuestionLayoutBinding binding_includeLayout = ChangeSecurityQuestionLayoutBinding.bind(includeLayout);

      // This cast throws ClassCastException if the layout root is not a CoordinatorLayout.
      CoordinatorLayout rootLockView = (CoordinatorLayout) rootView;

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      return new ActivityChangeSecurityQuestionBinding((CoordinatorLayout) rootView, appbar,
          binding_includeLayout, rootLockView, topAppBar);
    }
    // The message names whichever id was assigned last. For example, if appbar and include_layout
    // are found but topAppBar is not, the message ends in "id/topAppBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
