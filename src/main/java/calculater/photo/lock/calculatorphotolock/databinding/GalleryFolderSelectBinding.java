/*
 * Inflates or wraps the gallery_folder_select layout and keeps typed references to its
 * LinearLayout root and four LinearLayout children. Both inflate overloads end in bind, which
 * looks the children up by ID one after another and either constructs the object or throws. The
 * private constructor is called only from bind once every lookup has returned a view, so no field
 * of an instance is ever null.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class GalleryFolderSelectBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the passed view to LinearLayout, so another root type fails
     * with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout cameraLayout;

    @NonNull
    public final LinearLayout folderLayout;

    @NonNull
    public final LinearLayout galleryLayout;

    @NonNull
    public final LinearLayout whastappStatusLayout;

    private GalleryFolderSelectBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout cameraLayout, @NonNull LinearLayout folderLayout,
            @NonNull LinearLayout galleryLayout, @NonNull LinearLayout whastappStatusLayout) {
        this.rootView = rootView;
        this.cameraLayout = cameraLayout;
        this.folderLayout = folderLayout;
        this.galleryLayout = galleryLayout;
        this.whastappStatusLayout = whastappStatusLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is passed and nothing is attached, so the root comes back without container layout
     * params for the caller to place.
     */
    @NonNull
    public static GalleryFolderSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is always left to addView below rather than the inflater, so parent only provides
     * layout params; attachToParent true with a null parent throws NullPointerException at
     * addView.
     */
    @NonNull
    public static GalleryFolderSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gallery_folder_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryFolderSelectBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup so the failure path can name it; the first absent
        // view ends the search, e.g. a missing folder_layout means gallery_layout and
        // whastapp_status_layout are not checked.
        int id;
        missingId: {
            id = R.id.camera_layout;
            LinearLayout cameraLayout = ViewBindings.findChildViewById(rootView, id);
            if (cameraLayout == null) {
                break missingId;
            }
            id = R.id.folder_layout;
            LinearLayout folderLayout = ViewBindings.findChildViewById(rootView, id);
            if (folderLayout == null) {
                break missingId;
            }
            id = R.id.gallery_layout;
            LinearLayout galleryLayout = ViewBindings.findChildViewById(rootView, id);
            if (galleryLayout == null) {
                break missingId;
            }
            id = R.id.whastapp_status_layout;
            LinearLayout whastappStatusLayout = ViewBindings.findChildViewById(rootView, id);
            if (whastappStatusLayout == null) {
                break missingId;
            }
            // Reached only when all four children were found.
            return new GalleryFolderSelectBinding((LinearLayout) rootView, cameraLayout,
                    folderLayout, galleryLayout, whastappStatusLayout);
        }
        // Only a break reaches this; the numeric ID is turned into its package:id/name form for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
