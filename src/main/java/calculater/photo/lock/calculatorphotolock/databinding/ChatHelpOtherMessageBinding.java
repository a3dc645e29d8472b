/*
 * Binds the chat_help_other_message layout's three TextViews, txtOtherMessage, txtOtherMessageTime
 * and txtOtherUser, to public final fields under a ConstraintLayout root. Control runs from either
 * inflate overload into bind, which checks each ID in turn and either builds the instance or
 * throws. After that, the binding is a fixed set of view references, with getRoot giving the top
 * view.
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

public final class ChatHelpOtherMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtOtherMessage;

  @NonNull
  public final TextView txtOtherMessageTime;

  @NonNull
  public final TextView txtOtherUser;

  private ChatHelpOtherMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtOtherMessage, @NonNull TextView txtOtherMessageTime,
      @NonNull TextView txtOtherUser) {
    this.rootView = rootView;
    this.txtOtherMessage = txtOtherMessage;
    this.txtOtherMessageTime = txtOtherMessageTime;
    this.txtOtherUser = txtOtherUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatHelpOtherMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent, leaving the root detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatHelpOtherMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lends its layout params without the child being added. When attachToParent
    // is true, addView must then have a real parent to call.
    View root = inflater.inflate(R.layout.chat_help_other_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatHelpOtherMessageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.txtOtherMessage;
      TextView txtOtherMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtOtherMessage == null) {
        break missingId;
      }

      // Example: if this lookup fails, id stays R.id.txtOtherMessageTime at the break, and the
      // message reads "Missing required view with ID: " followed by that ID's
      // pkg:id/txtOtherMessageTime name.
      id = R.id.txtOtherMessageTime;
      TextView txtOtherMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (txtOtherMessageTime == null) {
        break missingId;
      }

      // Checked last, so txtOtherUser is reported only when the two message views were found.
      id = R.id.txtOtherUser;
      TextView txtOtherUser = ViewBindings.findChildViewById(rootView, id);
      if (txtOtherUser == null) {
        break missingId;
      }

      // The constructor receives only non-null views, which keeps every @NonNull field true. The
      // root must be a ConstraintLayout for this cast to pass.
      return new ChatHelpOtherMessageBinding((ConstraintLayout) rootView, txtOtherMessage,
          txtOtherMessageTime, txtOtherUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
