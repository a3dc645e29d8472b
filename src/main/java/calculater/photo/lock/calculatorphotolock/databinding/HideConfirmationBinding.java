/*
 * Binds the hide_confirmation layout, whose root is a LinearLayout, to three TextView fields
 * reached through one lookup pass. inflate passes the inflated root to bind, and bind searches for
 * each id in field order. It throws on the first one missing, and the private constructor is
 * reached only when all three exist.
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

public final class HideConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelConfirmation;

  @NonNull
  public final TextView dialogTextViewContent;

  @NonNull
  public final TextView hideitConfirmation;

  private HideConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelConfirmation, @NonNull TextView dialogTextViewContent,
      @NonNull TextView hideitConfirmation) {
    this.rootView = rootView;
    this.cancelConfirmation = cancelConfirmation;
    this.dialogTextViewContent = dialogTextViewContent;
    this.hideitConfirmation = hideitConfirmation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HideConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HideConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself; attaching, if
    // requested, is done by hand below.
    View root = inflater.inflate(R.layout.hide_confirmation, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HideConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order cancel, dialog text, hide; if several are missing, only the first in
    // this order is reported.
    missingId: {
      id = R.id.cancel_confirmation;
      TextView cancelConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (cancelConfirmation == null) {
        break missingId;
      }

      id = R.id.dialog_text_view_content;
      TextView dialogTextViewContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextViewContent == null) {
        break missingId;
      }

      id = R.id.hideit_confirmation;
      TextView hideitConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (hideitConfirmation == null) {
        break missingId;
      }

      return new HideConfirmationBinding((LinearLayout) rootView, cancelConfirmation,
          dialogTextViewContent, hideitConfirmation);
    }
    // id still holds the value set just before the failed lookup, which getResourceName turns into
    // a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
