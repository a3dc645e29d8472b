/*
 * Inflates or wraps the gallery_recycle_recycled_row layout and holds typed references to its
 * CardView root and eight children: text views, image views, a RelativeLayout and a LinearLayout.
 * Both inflate overloads end in bind, which finds each child by ID in a fixed order and either
 * builds the object or throws naming the first ID not found. The private constructor is reached
 * only from bind after every lookup succeeded, so all eight fields and the root are non-null for
 * the life of the instance.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class GalleryRecycleRecycledRowBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the given view to CardView, so another root type fails with
     * ClassCastException.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView fileName;

    @NonNull
    public final ImageView itemType;

    /**
     * In this layout main_layout must be a RelativeLayout; a view with that ID of another type
     * makes bind fail with ClassCastException.
     */
    @NonNull
    public final RelativeLayout mainLayout;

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

    private GalleryRecycleRecycledRowBinding(@NonNull CardView rootView, @NonNull TextView fileName, @NonNull ImageView itemType, @NonNull RelativeLayout mainLayout, @NonNull TextView playTime, @NonNull LinearLayout playTimeLayout, @NonNull ImageView selectedImage, @NonNull ImageView thumbImage, @NonNull ImageView unselectedImage) {
        this.rootView = rootView;
        this.fileName = fileName;
        this.itemType = itemType;
        this.mainLayout = mainLayout;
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
     * With a null parent the row root gets no container layout params and stays unattached until
     * the caller adds it.
     */
    @NonNull
    public static GalleryRecycleRecycledRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches, so parent only shapes the root's layout params; attachToParent
     * true with a null parent throws NullPointerException at addView.
     */
    @NonNull
    public static GalleryRecycleRecycledRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gallery_recycle_recycled_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryRecycleRecycledRowBinding bind(@NonNull View rootView) {
        // id is set before each of the eight lookups so that a break leaves it on the missing ID;
        // the search stops at the first miss, e.g. a missing play_time means play_time_layout,
        // selected_image, thumb_image and unselected_image are never checked.
        int id;
        missingId: {
            id = R.id.file_name;
            TextView fileName = ViewBindings.findChildViewById(rootView, id);
            if (fileName == null) {
                break missingId;
            }
            id = R.id.item_type;
            ImageView itemType = ViewBindings.findChildViewById(rootView, id);
            if (itemType == null) {
                break missingId;
            }
            // The lookup returns whatever type the variable declares, so a mismatch between the
            // layout's widget and this declaration surfaces as ClassCastException rather than as a
            // missing view.
            id = R.id.main_layout;
            RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }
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
            // Reached only after all eight lookups returned a view.
            return new GalleryRecycleRecycledRowBinding((CardView) rootView, fileName, itemType,
                    mainLayout, playTime, playTimeLayout, selectedImage, thumbImage,
                    unselectedImage);
        }
        // Only a break leads here; getResourceName turns the integer ID into package:id/name so
        // the message identifies the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
