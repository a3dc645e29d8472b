/*
 * Binds storage_list_row, a ConstraintLayout root with one ListView child, into a holder. inflate
 * loads the layout and calls bind. bind finds the ListView by id and returns the holder, or throws
 * a NullPointerException naming list_view_1 when it is absent.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class StorageListRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView listView1;

  private StorageListRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView listView1) {
    this.rootView = rootView;
    this.listView1 = listView1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching applies its layout params, and the addView below does
    // the attaching, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.storage_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageListRowBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, reporting its id.
    int id;
    missingId: {
      id = R.id.list_view_1;
      ListView listView1 = ViewBindings.findChildViewById(rootView, id);
      if (listView1 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new StorageListRowBinding((ConstraintLayout) rootView, listView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
