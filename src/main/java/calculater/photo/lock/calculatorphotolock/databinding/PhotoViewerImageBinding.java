/*
 * Binds the photo_viewer_image layout, whose RelativeLayout root contains a ZoomageView, an info
 * LinearLayout and two TextViews, and exposes them as final fields. inflate hands the new root to
 * bind. bind finds each view by id in field order and throws on the first missing one before the
 * private constructor runs.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

import com.jsibbold.zoomage.ZoomageView;

public final class PhotoViewerImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ZoomageView imageView;

  @NonNull
  public final LinearLayout infoView;

  @NonNull
  public final TextView playTime;

  private PhotoViewerImageBinding(@NonNull RelativeLayout rootView, @NonNull TextView fileName,
      @NonNull ZoomageView imageView, @NonNull LinearLayout infoView, @NonNull TextView playTime) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.imageView = imageView;
    this.infoView = infoView;
    this.playTime = playTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root must be a RelativeLayout and contain every id bind looks for, or bind throws.
    View root = inflater.inflate(R.layout.photo_viewer_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewerImageBinding bind(@NonNull View rootView) {
    int id;
    // For example, if file_name exists but image_view does not, the second check breaks out with
    // id set to R.id.image_view, and the later lookups never run.
    missingId: {
      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.image_view;
      // The result is typed as ZoomageView, so the view with this id must be that class or a
      // subclass; otherwise the assignment throws ClassCastException.
      ZoomageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.info_view;
      LinearLayout infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.play_time;
      TextView playTime = ViewBindings.findChildViewById(rootView, id);
      if (playTime == null) {
        break missingId;
      }

      return new PhotoViewerImageBinding((RelativeLayout) rootView, fileName, imageView, infoView,
          playTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException whose message ends with the resource name of
    // the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
