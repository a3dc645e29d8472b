/*
 * Binds the show_password layout, a LinearLayout root holding a LinearLayout and a TextView, into
 * a holder with typed fields. inflate loads the layout and calls bind. bind looks up both children
 * by id and throws a NullPointerException naming the first one that is absent; otherwise every
 * field is non-null.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class ShowPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout iRemember;

  @NonNull
  public final TextView passwordTextview;

  private ShowPasswordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout iRemember,
      @NonNull TextView passwordTextview) {
    this.rootView = rootView;
    this.iRemember = iRemember;
    this.passwordTextview = passwordTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.show_password, parent, false);
    // With attachToParent true the root is added as the parent's last child, and a null parent
    // here throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowPasswordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, reporting its id.
    int id;
    missingId: {
      // Checked before password_textview, so if both are missing the error names i_remember.
      id = R.id.i_remember;
      LinearLayout iRemember = ViewBindings.findChildViewById(rootView, id);
      if (iRemember == null) {
        break missingId;
      }

      id = R.id.password_textview;
      TextView passwordTextview = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextview == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException.
      return new ShowPasswordBinding((LinearLayout) rootView, iRemember, passwordTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
