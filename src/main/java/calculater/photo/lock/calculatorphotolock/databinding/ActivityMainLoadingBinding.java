/*
 * Wraps the activity_main_loading layout, whose RelativeLayout root is the only view it exposes;
 * both inflate overloads end in bind, which just checks and casts that root.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import calculater.photo.lock.calculatorphotolock.R;

public final class ActivityMainLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityMainLoadingBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root; parent, if given, still shapes its layout params and
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainLoadingBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this check is what keeps a null root out: casting null would
    // succeed and build a binding with no view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityMainLoadingBinding((RelativeLayout) rootView);
  }
}
