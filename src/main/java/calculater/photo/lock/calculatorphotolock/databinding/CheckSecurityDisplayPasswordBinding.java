/*
 * Binds the check_security_display_password layout, a LinearLayout holding an answer EditText and
 * the cancel, ok and security_question TextViews. inflate creates the tree, bind looks up the four
 * children in a fixed order, and the private constructor stores them. Each field is named after
 * its ID in camel case: security_question becomes securityQuestion. Callers read and write the
 * views directly through these final fields.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class CheckSecurityDisplayPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText answer;

  /**
   * cancel and ok are TextViews, not Buttons, so any click handling is set on plain text views.
   */
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView securityQuestion;

  private CheckSecurityDisplayPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText answer, @NonNull TextView cancel, @NonNull TextView ok,
      @NonNull TextView securityQuestion) {
    this.rootView = rootView;
    this.answer = answer;
    this.cancel = cancel;
    this.ok = ok;
    this.securityQuestion = securityQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckSecurityDisplayPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller positions the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckSecurityDisplayPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.check_security_display_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckSecurityDisplayPasswordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      // Lookups go answer, cancel, ok, then security_question. When more than one is missing, the
      // error names the earliest in that order.
      id = R.id.answer;
      EditText answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.security_question;
      TextView securityQuestion = ViewBindings.findChildViewById(rootView, id);
      if (securityQuestion == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, matching getRoot's return type.
      // A different root fails with a ClassCastException.
      return new CheckSecurityDisplayPasswordBinding((LinearLayout) rootView, answer, cancel, ok,
          securityQuestion);
    }
    // Converts the last ID tried into its resource name, so the NullPointerException message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
