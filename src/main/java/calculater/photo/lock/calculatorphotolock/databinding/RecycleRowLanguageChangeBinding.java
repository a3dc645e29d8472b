/*
 * Binds the recycle_row_language_change layout, a LinearLayout root with two TextViews, an inner
 * LinearLayout and an ImageView. bind looks up four ids in order and throws on the first missing;
 * the root field is not looked up but taken from the root view itself. The private constructor
 * stores every view, so root and getRoot() refer to the same object.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class RecycleRowLanguageChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView languageInEnglish;

  @NonNull
  public final TextView languageInLocal;

  /**
   * Same object as rootView; bind fills it by casting the root instead of searching for an id.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout rootLinear;

  @NonNull
  public final ImageView selectedImageview;

  private RecycleRowLanguageChangeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView languageInEnglish, @NonNull TextView languageInLocal,
      @NonNull LinearLayout root, @NonNull LinearLayout rootLinear,
      @NonNull ImageView selectedImageview) {
    this.rootView = rootView;
    this.languageInEnglish = languageInEnglish;
    this.languageInLocal = languageInLocal;
    this.root = root;
    this.rootLinear = rootLinear;
    this.selectedImageview = selectedImageview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleRowLanguageChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleRowLanguageChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view here becomes both rootView and the root field inside bind.
    View root = inflater.inflate(R.layout.recycle_row_language_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleRowLanguageChangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.language_in_english;
      TextView languageInEnglish = ViewBindings.findChildViewById(rootView, id);
      if (languageInEnglish == null) {
        break missingId;
      }

      id = R.id.language_in_local;
      TextView languageInLocal = ViewBindings.findChildViewById(rootView, id);
      if (languageInLocal == null) {
        break missingId;
      }

      // The root field is the passed view itself, so there is no lookup or null check here; the
      // cast throws ClassCastException if it is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      // id is set again before this lookup, so a failure here reports root_linear, not the earlier
      // language ids.
      id = R.id.root_linear;
      LinearLayout rootLinear = ViewBindings.findChildViewById(rootView, id);
      if (rootLinear == null) {
        break missingId;
      }

      id = R.id.selected_imageview;
      ImageView selectedImageview = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageview == null) {
        break missingId;
      }

      return new RecycleRowLanguageChangeBinding((LinearLayout) rootView, languageInEnglish,
          languageInLocal, root, rootLinear, selectedImageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
