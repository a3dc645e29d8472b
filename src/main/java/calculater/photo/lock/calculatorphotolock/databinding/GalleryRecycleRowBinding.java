/*
 * Inflates or wraps the gallery_recycle_row layout and keeps typed references to its CardView root
 * and five children: a text view, a LinearLayout and three image views. Both inflate overloads end
 * in bind, which finds each child by ID in a fixed order and either builds the object or throws
 * naming the first ID not found. The private constructor runs only from bind after every lookup
 * succeeded, so all fields of an instance are non-null and final.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class GalleryRecycleRowBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the given view to CardView, so another root type fails with
     * ClassCastException.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView playTime;

    @NonNull
    public final LinearLayout playTimeLayout;

    @NonNull
    public final ImageView selectedImage;

    @NonNull
    public final ImageView thumbImage;

    @NonNull
    public final ImageView unselectedImage;

    private GalleryRecycleRowBinding(@NonNull CardView rootView, @NonNull TextView playTime, @NonNull LinearLayout playTimeLayout, @NonNull ImageView selectedImage, @NonNull ImageView thumbImage, @NonNull ImageView unselectedImage) {
        this.rootView = rootView;
        this.playTime = playTime;
        this.playTimeLayout = playTimeLayout;
        this.selectedImage = selectedImage;
        this.thumbImage = thumbImage;
        this.unselectedImage = unselectedImage;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Without a parent the row root gets no container layout params and is left for the caller to
     * attach.
     */
    @NonNull
    public static GalleryRecycleRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Parent only shapes the root's layout params because the inflater is told not to attach;
     * addView then attaches, so attachToParent true with a null parent throws
     * NullPointerException.
     */
    @NonNull
    public static GalleryRecycleRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gallery_recycle_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryRecycleRowBinding bind(@NonNull View rootView) {
        // id tracks the current lookup, so after a break it names the missing view; lookups stop
        // at the first miss.
        int id;
        missingId: {
            // For example, if this play_time lookup returns null, the exception names play_time
            // and the remaining four IDs are never checked.
            id = R.id.play_time;
            TextView playTime = ViewBindings.findChildViewById(rootView, id);
            if (playTime == null) {
                break missingId;
            }
            id = R.id.play_time_layout;
            LinearLayout playTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (playTimeLayout == null) {
                break missingId;
            }
            id = R.id.selected_image;
            ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
            if (selectedImage == null) {
                break missingId;
            }
            id = R.id.thumb_image;
            ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbImage == null) {
                break missingId;
            }
            id = R.id.unselected_image;
            ImageView unselectedImage = ViewBindings.findChildViewById(rootView, id);
            if (unselectedImage == null) {
                break missingId;
            }
            // Reached only after all five lookups returned a view.
            return new GalleryRecycleRowBinding((CardView) rootView, playTime, playTimeLayout,
                    selectedImage, thumbImage, unselectedImage);
        }
        // Only a break reaches this; getResourceName gives the message a package:id/name instead
        // of the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
