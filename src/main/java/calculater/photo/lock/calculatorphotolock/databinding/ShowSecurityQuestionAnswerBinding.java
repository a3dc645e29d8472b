/*
 * Binds show_security_question_answer, a LinearLayout-rooted layout with three TextViews and two
 * LinearLayout children, to a holder of typed fields. inflate loads the layout and calls bind.
 * bind finds each child by id in turn and builds the holder once all are present; otherwise it
 * throws a NullPointerException naming the first child that is missing. rootLockView is not a
 * separate child but the root itself, so it and getRoot return the same view.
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

public final class ShowSecurityQuestionAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentPassword;

  @NonNull
  public final LinearLayout rememberLayout;

  /**
   * Alias for the root layout; no lookup is done for it.
   */
  @NonNull
  public final LinearLayout rootLockView;

  @NonNull
  public final TextView securityAnswer;

  @NonNull
  public final TextView securityQuestion;

  @NonNull
  public final LinearLayout show;

  private ShowSecurityQuestionAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentPassword, @NonNull LinearLayout rememberLayout,
      @NonNull LinearLayout rootLockView, @NonNull TextView securityAnswer,
      @NonNull TextView securityQuestion, @NonNull LinearLayout show) {
    this.rootView = rootView;
    this.currentPassword = currentPassword;
    this.rememberLayout = rememberLayout;
    this.rootLockView = rootLockView;
    this.securityAnswer = securityAnswer;
    this.securityQuestion = securityQuestion;
    this.show = show;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowSecurityQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowSecurityQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, and the following addView does the attaching, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.show_security_question_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowSecurityQuestionAnswerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, reporting its id.
    int id;
    missingId: {
      id = R.id.current_password;
      TextView currentPassword = ViewBindings.findChildViewById(rootView, id);
      if (currentPassword == null) {
        break missingId;
      }

      id = R.id.remember_layout;
      LinearLayout rememberLayout = ViewBindings.findChildViewById(rootView, id);
      if (rememberLayout == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException here and the later lookups are skipped.
      LinearLayout rootLockView = (LinearLayout) rootView;

      id = R.id.security_answer;
      TextView securityAnswer = ViewBindings.findChildViewById(rootView, id);
      if (securityAnswer == null) {
        break missingId;
      }

      id = R.id.security_question;
      TextView securityQuestion = ViewBindings.findChildViewById(rootView, id);
      if (securityQuestion == null) {
        break missingId;
      }

      // Last lookup; a missing show child yields a message ending in ":id/show".
      id = R.id.show;
      LinearLayout show = ViewBindings.findChildViewById(rootView, id);
      if (show == null) {
        break missingId;
      }

      return new ShowSecurityQuestionAnswerBinding((LinearLayout) rootView, currentPassword,
          rememberLayout, rootLockView, securityAnswer, securityQuestion, show);
    }
    // Reached only through a break, so id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
