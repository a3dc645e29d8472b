/*
 * Gives typed access to the activity_main layout: ten LinearLayout children and one TextView under
 * a ConstraintLayout root. Both inflate overloads end in bind. It looks up each of the eleven
 * children by id in a fixed order and throws NullPointerException naming the first missing one, so
 * a binding exists only when every view is present. No included layouts are bound here, and
 * getRoot and rootLockView return the same object.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout audioLayout;

  @NonNull
  public final LinearLayout fileLayout;

  /**
   * The only TextView among the bound children; all the others are LinearLayouts.
   */
  @NonNull
  public final TextView logTextview;

  @NonNull
  public final LinearLayout logsLayout;

  @NonNull
  public final LinearLayout notesLayout;

  @NonNull
  public final LinearLayout photosLayout;

  @NonNull
  public final LinearLayout problemLayout;

  @NonNull
  public final LinearLayout rateappLayout;

  @NonNull
  public final LinearLayout recyclebinLayout;

  /**
   * Same object as rootView; bind casts the root rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout rootLockView;

  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final LinearLayout videosLayout;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout audioLayout, @NonNull LinearLayout fileLayout,
      @NonNull TextView logTextview, @NonNull LinearLayout logsLayout,
      @NonNull LinearLayout notesLayout, @NonNull LinearLayout photosLayout,
      @NonNull LinearLayout problemLayout, @NonNull LinearLayout rateappLayout,
      @NonNull LinearLayout recyclebinLayout, @NonNull ConstraintLayout rootLockView,
      @NonNull LinearLayout settingsLayout, @NonNull LinearLayout videosLayout) {
    this.rootView = rootView;
    this.audioLayout = audioLayout;
    this.fileLayout = fileLayout;
    this.logTextview = logTextview;
    this.logsLayout = logsLayout;
    this.notesLayout = notesLayout;
    this.photosLayout = photosLayout;
    this.problemLayout = problemLayout;
    this.rateappLayout = rateappLayout;
    this.recyclebinLayout = recyclebinLayout;
    this.rootLockView = rootLockView;
    this.settingsLayout = settingsLayout;
    this.videosLayout = videosLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not applied and the caller must
    // attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, not parent, while parent still builds
    // layout params. attachToParent true requires a non-null parent, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Lookups follow field-name order and stop at the first null. A layout lacking both
    // file_layout and videos_layout reports file_layout, and settings_layout is never checked.
    missingId: {
      id = R.id.audio_layout;
      LinearLayout audioLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioLayout == null) {
        break missingId;
      }

      id = R.id.file_layout;
      LinearLayout fileLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileLayout == null) {
        break missingId;
      }

      id = R.id.log_textview;
      // The found view is cast to TextView at this assignment, so a view of another type under
      // log_textview throws ClassCastException instead of reaching the null check.
      TextView logTextview = ViewBindings.findChildViewById(rootView, id);
      if (logTextview == null) {
        break missingId;
      }

      id = R.id.logs_layout;
      LinearLayout logsLayout = ViewBindings.findChildViewById(rootView, id);
      if (logsLayout == null) {
        break missingId;
      }

      id = R.id.notes_layout;
      LinearLayout notesLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesLayout == null) {
        break missingId;
      }

      id = R.id.photos_layout;
      LinearLayout photosLayout = ViewBindings.findChildViewById(rootView, id);
      if (photosLayout == null) {
        break missingId;
      }

      id = R.id.problem_layout;
      LinearLayout problemLayout = ViewBindings.findChildViewById(rootView, id);
      if (problemLayout == null) {
        break missingId;
      }

      id = R.id.rateapp_layout;
      LinearLayout rateappLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateappLayout == null) {
        break missingId;
      }

      id = R.id.recyclebin_layout;
      LinearLayout recyclebinLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclebinLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; this happens before
      // settings_layout and videos_layout are checked.
      ConstraintLayout rootLockView = (ConstraintLayout) rootView;

      id = R.id.settings_layout;
      LinearLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.videos_layout;
      LinearLayout videosLayout = ViewBindings.findChildViewById(rootView, id);
      if (videosLayout == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Ten of them share the
      // LinearLayout type, so swapping two would still compile and bind the wrong views.
      return new ActivityMainBinding((ConstraintLayout) rootView, audioLayout, fileLayout,
          logTextview, logsLayout, notesLayout, photosLayout, problemLayout, rateappLayout,
          recyclebinLayout, rootLockView, settingsLayout, videosLayout);
    }
    // The message gives the full resource name, of the form package:id/audio_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
