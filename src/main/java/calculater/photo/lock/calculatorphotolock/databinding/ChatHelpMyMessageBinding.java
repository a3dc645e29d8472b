/*
 * Binds the chat_help_my_message layout's two TextViews, txtMyMessage and txtMyMessageTime, to
 * fields under a ConstraintLayout root. inflate creates the view tree and hands it to bind, which
 * resolves both IDs before the private constructor stores them. No field changes after
 * construction.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class ChatHelpMyMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtMyMessage;

  @NonNull
  public final TextView txtMyMessageTime;

  private ChatHelpMyMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtMyMessage, @NonNull TextView txtMyMessageTime) {
    this.rootView = rootView;
    this.txtMyMessage = txtMyMessage;
    this.txtMyMessageTime = txtMyMessageTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatHelpMyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the returned root has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatHelpMyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching happens afterwards through
    // addView, and only when asked for.
    View root = inflater.inflate(R.layout.chat_help_my_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatHelpMyMessageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      // If txtMyMessage is absent, the block exits before txtMyMessageTime is looked up. id then
      // still holds R.id.txtMyMessage, and that is the view the error reports.
      id = R.id.txtMyMessage;
      TextView txtMyMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMyMessage == null) {
        break missingId;
      }

      id = R.id.txtMyMessageTime;
      TextView txtMyMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (txtMyMessageTime == null) {
        break missingId;
      }

      // Reached only when both lookups returned views. A root that is not a ConstraintLayout
      // throws a ClassCastException at this cast.
      return new ChatHelpMyMessageBinding((ConstraintLayout) rootView, txtMyMessage,
          txtMyMessageTime);
    }
    // Resolves the remembered ID to its resource name, so the message names the view instead of
    // giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
