/*
 * Gives typed access to the activity_list_whatsapp_status layout: a floating action button and an
 * included content section under a CoordinatorLayout root, with no toolbar. Both inflate overloads
 * end in bind. It finds the two required children by id and binds the include through
 * ContentWhatsappStatusBinding.bind. If a child is missing it throws NullPointerException naming
 * the first missing id.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityListWhatsappStatusBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ContentWhatsappStatusBinding includeLayout;

  /**
   * Same object as rootView, filled from a cast in bind.
   */
  @NonNull
  public final CoordinatorLayout rootLockView;

  private ActivityListWhatsappStatusBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull ContentWhatsappStatusBinding includeLayout,
      @NonNull CoordinatorLayout rootLockView) {
    this.rootView = rootView;
    this.fab = fab;
    this.includeLayout = includeLayout;
    this.rootLockView = rootLockView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListWhatsappStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListWhatsappStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself; attaching is done below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_list_whatsapp_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListWhatsappStatusBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // There are only two lookups; if both children are missing the message names fab, since it is
    // checked first.
    missingId: {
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
      ContentWhatsappStatusBinding includeLayout = ContentWhatsappStatusBinding.bind(include_layout);

      // The cast is the last step before construction, so a root that is not a CoordinatorLayout
      // throws ClassCastException only after both children were found.
      CoordinatorLayout rootLockView = (CoordinatorLayout) rootView;

      return new ActivityListWhatsappStatusBinding((CoordinatorLayout) rootView, fab, includeLayout,
          rootLockView);
    }
    // Reports the full resource name, of the form package:id/include_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
