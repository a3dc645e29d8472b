/*
 * Wraps the ConstraintLayout root of the activity_camera_photo_pick layout without exposing any
 * child views. Both inflate overloads end in bind, which only checks the root for null and casts
 * it.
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

public final class ActivityCameraPhotoPickBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityCameraPhotoPickBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraPhotoPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraPhotoPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then attached manually when asked. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_camera_photo_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraPhotoPickBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here.
    return new ActivityCameraPhotoPickBinding((ConstraintLayout) rootView);
  }
}
