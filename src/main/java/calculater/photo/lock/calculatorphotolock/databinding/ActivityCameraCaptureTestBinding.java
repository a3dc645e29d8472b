/*
 * Binds the activity_camera_capture_test layout, exposing its LinearLayout root and one required
 * image view. Both inflate overloads feed the inflated root into bind. bind looks for the image
 * view among the root's descendants and throws if it is absent.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class ActivityCameraCaptureTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView uploadBackPhoto;

  private ActivityCameraCaptureTestBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView uploadBackPhoto) {
    this.rootView = rootView;
    this.uploadBackPhoto = uploadBackPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraCaptureTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraCaptureTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the parent only lends layout parameters. addView runs
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_camera_capture_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraCaptureTestBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, naming its id.
    int id;
    missingId: {
      id = R.id.uploadBackPhoto;
      ImageView uploadBackPhoto = ViewBindings.findChildViewById(rootView, id);
      if (uploadBackPhoto == null) {
        break missingId;
      }

      // The lookup runs before this cast, so a missing image view is reported before a root of the
      // wrong type would raise ClassCastException.
      return new ActivityCameraCaptureTestBinding((LinearLayout) rootView, uploadBackPhoto);
    }
    // Only one id is checked, so whenever this line is reached the message names uploadBackPhoto.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
