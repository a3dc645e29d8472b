/*
 * Binds the activity_language_change layout, exposing its RelativeLayout root, a container layout,
 * and a RecyclerView. Both inflate overloads route through bind. bind looks up the two children in
 * order, throws naming the first one it cannot find, and otherwise casts the root and builds the
 * instance.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class ActivityLanguageChangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout doneLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the same RelativeLayout as rootView, since bind assigns the one cast root to both.
   */
  @NonNull
  public final RelativeLayout rootLockView;

  private ActivityLanguageChangeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout doneLayout, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rootLockView) {
    this.rootView = rootView;
    this.doneLayout = doneLayout;
    this.recyclerView = recyclerView;
    this.rootLockView = rootLockView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the parent only supplies layout parameters. parent must
    // be non-null whenever attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_language_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageChangeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, naming its id.
    int id;
    missingId: {
      id = R.id.done_layout;
      LinearLayout doneLayout = ViewBindings.findChildViewById(rootView, id);
      if (doneLayout == null) {
        break missingId;
      }

      // Reached only if done_layout was found. If this lookup fails, id holds recyclerView, and
      // the message ends in "id/recyclerView".
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast runs after both lookups, so a missing child is reported first. A root that is not
      // a RelativeLayout throws ClassCastException here.
      RelativeLayout rootLockView = (RelativeLayout) rootView;

      return new ActivityLanguageChangeBinding((RelativeLayout) rootView, doneLayout, recyclerView,
          rootLockView);
    }
    // id is the one that failed, so its resource name tells which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
