/*
 * Binds the content_activity_add_new_notes layout, a LinearLayout root with two EditTexts, note
 * and title. inflate produces the views and bind resolves both IDs before the private constructor
 * stores them. Every field is final and non-null once an instance exists, so callers read the
 * entered text straight from these fields.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class ContentActivityAddNewNotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText note;

  @NonNull
  public final EditText title;

  private ContentActivityAddNewNotesBinding(@NonNull LinearLayout rootView, @NonNull EditText note,
      @NonNull EditText title) {
    this.rootView = rootView;
    this.note = note;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentActivityAddNewNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, giving a detached root without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentActivityAddNewNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only shapes the layout params. Attaching is done afterwards by
    // addView, and only when asked for.
    View root = inflater.inflate(R.layout.content_activity_add_new_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentActivityAddNewNotesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      // note is resolved before title. If both are missing, only note appears in the exception.
      id = R.id.note;
      EditText note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.title;
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only after both EditTexts were found. The root must be a LinearLayout or the cast
      // throws a ClassCastException.
      return new ContentActivityAddNewNotesBinding((LinearLayout) rootView, note, title);
    }
    // Turns the last ID tried into its readable resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
