/*
 * Ties the three views of the security-question form to typed fields. inflate builds the view tree
 * and hands it to bind, which looks up each required child by id and either constructs the binding
 * or throws naming the first id it could not find. The constructor is private, so bind is the only
 * way an instance is made, and each field is final and set once.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

/**
 * Binding for change_security_question_layout, the form included by
 * activity_change_security_question: the question spinner, the answer field and the save row.
 */
public final class ChangeSecurityQuestionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText answer;

  @NonNull
  public final LinearLayout saveSecurityQuestionAnswerLayout;

  @NonNull
  public final Spinner securityQuestionSpinner;

  private ChangeSecurityQuestionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText answer, @NonNull LinearLayout saveSecurityQuestionAnswerLayout,
      @NonNull Spinner securityQuestionSpinner) {
    this.rootView = rootView;
    this.answer = answer;
    this.saveSecurityQuestionAnswerLayout = saveSecurityQuestionAnswerLayout;
    this.securityQuestionSpinner = securityQuestionSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeSecurityQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params cannot come from a container, and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeSecurityQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attaching is asked for, so the
    // returned view is the layout's own root rather than the parent. A non-null parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.change_security_question_layout, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeSecurityQuestionLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, reporting its id.
    int id;
    // The lookups run in field order: answer, the save row, then the spinner. id always holds the
    // last id tried, so after a break it names the view that was not found.
    missingId: {
      id = R.id.answer;
      EditText answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.save_security_question_answer_layout;
      LinearLayout saveSecurityQuestionAnswerLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveSecurityQuestionAnswerLayout == null) {
        break missingId;
      }

      id = R.id.security_question_spinner;
      Spinner securityQuestionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (securityQuestionSpinner == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException here.
      return new ChangeSecurityQuestionLayoutBinding((LinearLayout) rootView, answer,
          saveSecurityQuestionAnswerLayout, securityQuestionSpinner);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
