/*
 * Binds the open_whatsapp_dialog layout to five LinearLayout children found by id inside a
 * LinearLayout root. Construction goes through bind only: each inflate variant inflates the layout
 * and passes its root to bind. bind resolves the five ids one after another, throws naming the
 * first id it cannot find, and otherwise builds the object with the root and the found views. All
 * fields are final, so one instance always refers to the same views.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class OpenWhatsappDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout openBusinessWhastappLayout;

  @NonNull
  public final LinearLayout openGbwhastappLayout;

  @NonNull
  public final LinearLayout openParallelBusinessWhastappLayout;

  @NonNull
  public final LinearLayout openParallelWhastappLayout;

  @NonNull
  public final LinearLayout openWhastappLayout;

  private OpenWhatsappDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout openBusinessWhastappLayout,
      @NonNull LinearLayout openGbwhastappLayout,
      @NonNull LinearLayout openParallelBusinessWhastappLayout,
      @NonNull LinearLayout openParallelWhastappLayout,
      @NonNull LinearLayout openWhastappLayout) {
    this.rootView = rootView;
    this.openBusinessWhastappLayout = openBusinessWhastappLayout;
    this.openGbwhastappLayout = openGbwhastappLayout;
    this.openParallelBusinessWhastappLayout = openParallelBusinessWhastappLayout;
    this.openParallelWhastappLayout = openParallelWhastappLayout;
    this.openWhastappLayout = openWhastappLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenWhatsappDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container: the root is detached and carries no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenWhatsappDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot false lets the inflater size the root for that
    // parent without adding it yet.
    View root = inflater.inflate(R.layout.open_whatsapp_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenWhatsappDialogBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block, not a loop: any null lookup jumps straight past the return to the exception
    // code, with id holding the missing view's id.
    missingId: {
      id = R.id.open_business_whastapp_layout;
      LinearLayout openBusinessWhastappLayout = ViewBindings.findChildViewById(rootView, id);
      if (openBusinessWhastappLayout == null) {
        break missingId;
      }

      id = R.id.open_gbwhastapp_layout;
      LinearLayout openGbwhastappLayout = ViewBindings.findChildViewById(rootView, id);
      if (openGbwhastappLayout == null) {
        break missingId;
      }

      id = R.id.open_parallel_business_whastapp_layout;
      LinearLayout openParallelBusinessWhastappLayout = ViewBindings.findChildViewById(rootView, id);
      if (openParallelBusinessWhastappLayout == null) {
        break missingId;
      }

      id = R.id.open_parallel_whastapp_layout;
      LinearLayout openParallelWhastappLayout = ViewBindings.findChildViewById(rootView, id);
      if (openParallelWhastappLayout == null) {
        break missingId;
      }

      id = R.id.open_whastapp_layout;
      LinearLayout openWhastappLayout = ViewBindings.findChildViewById(rootView, id);
      if (openWhastappLayout == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a LinearLayout, even after every child was
      // found.
      return new OpenWhatsappDialogBinding((LinearLayout) rootView, openBusinessWhastappLayout,
          openGbwhastappLayout, openParallelBusinessWhastappLayout, openParallelWhastappLayout,
          openWhastappLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
