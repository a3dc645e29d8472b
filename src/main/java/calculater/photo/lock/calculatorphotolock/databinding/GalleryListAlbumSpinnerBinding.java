/*
 * Inflates or wraps the gallery_list_album_spinner layout, whose root is itself a TextView with no
 * children referenced by ID. Both inflate overloads end in bind, which only checks and casts the
 * root.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import calculater.photo.lock.calculatorphotolock.R;

public final class GalleryListAlbumSpinnerBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the whole layout, so there are no child fields.
     */
    @NonNull
    private final TextView rootView;

    private GalleryListAlbumSpinnerBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the TextView is returned unattached and without container layout
     * params.
     */
    @NonNull
    public static GalleryListAlbumSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching happens through addView, not the inflater, so attachToParent true needs a non-null
     * parent.
     */
    @NonNull
    public static GalleryListAlbumSpinnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gallery_list_album_spinner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryListAlbumSpinnerBinding bind(@NonNull View rootView) {
        // With no children to find, a null view is the only failure reported here, as
        // NullPointerException with message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A non-null root that is not a TextView fails on this cast with ClassCastException.
        return new GalleryListAlbumSpinnerBinding((TextView) rootView);
    }
}
