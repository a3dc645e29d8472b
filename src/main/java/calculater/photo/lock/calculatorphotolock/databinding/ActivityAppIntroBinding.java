/*
 * Wraps the root of the activity_app_intro layout, the only view this binding exposes. inflate
 * passes the inflated root to bind, which wraps it without looking up any children.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import calculater.photo.lock.calculatorphotolock.R;

public final class ActivityAppIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityAppIntroBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached below if requested. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_app_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppIntroBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the root is not a ConstraintLayout, this cast throws ClassCastException.
    return new ActivityAppIntroBinding((ConstraintLayout) rootView);
  }
}
