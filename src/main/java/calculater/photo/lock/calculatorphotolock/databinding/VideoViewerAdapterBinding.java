/*
 * Binds video_viewer_adapter, a RelativeLayout root with three ImageView children, into a holder
 * of typed fields. Both inflate forms load the layout and pass its root to bind. bind looks up
 * each ImageView by id in turn and returns the holder when all exist; otherwise it throws a
 * NullPointerException naming the first one missing.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class VideoViewerAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView playVideoInApp;

  @NonNull
  public final ImageView playVideoInSystem;

  private VideoViewerAdapterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView playVideoInApp, @NonNull ImageView playVideoInSystem) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.playVideoInApp = playVideoInApp;
    this.playVideoInSystem = playVideoInSystem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoViewerAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoViewerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the addView below does the attaching and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.video_viewer_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoViewerAdapterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, reporting its id.
    int id;
    missingId: {
      // Order matters only for error reporting: when several views are missing, image_view is
      // checked first and is the one reported.
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.play_video_in_app;
      ImageView playVideoInApp = ViewBindings.findChildViewById(rootView, id);
      if (playVideoInApp == null) {
        break missingId;
      }

      id = R.id.play_video_in_system;
      ImageView playVideoInSystem = ViewBindings.findChildViewById(rootView, id);
      if (playVideoInSystem == null) {
        break missingId;
      }

      return new VideoViewerAdapterBinding((RelativeLayout) rootView, imageView, playVideoInApp,
          playVideoInSystem);
    }
    // id still holds the failing lookup, so if only play_video_in_system is absent the message
    // ends in ":id/play_video_in_system".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
