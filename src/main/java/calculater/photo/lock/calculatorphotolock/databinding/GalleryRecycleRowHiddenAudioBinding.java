/*
 * Inflates or wraps the gallery_recycle_row_hidden_audio layout and holds typed references to its
 * CardView root and six children: two text views, two LinearLayouts and two image views. Both
 * inflate overloads end in bind, which looks up each child by ID in a fixed order and either
 * builds the object or throws naming the first ID not found. Only bind calls the private
 * constructor, after every lookup succeeded, so each field of an instance is non-null.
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

public final class GalleryRecycleRowHiddenAudioBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the passed view to CardView, so a root of another type fails
     * with ClassCastException.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView audioName;

    @NonNull
    public final LinearLayout mainLayout;

    @NonNull
    public final TextView playTime;

    @NonNull
    public final LinearLayout playTimeLayout;

    @NonNull
    public final ImageView selectedImage;

    @NonNull
    public final ImageView unselectedImage;

    private GalleryRecycleRowHiddenAudioBinding(@NonNull CardView rootView, @NonNull TextView audioName, @NonNull LinearLayout mainLayout, @NonNull TextView playTime, @NonNull LinearLayout playTimeLayout, @NonNull ImageView selectedImage, @NonNull ImageView unselectedImage) {
        this.rootView = rootView;
        this.audioName = audioName;
        this.mainLayout = mainLayout;
        this.playTime = playTime;
        this.playTimeLayout = playTimeLayout;
        this.selectedImage = selectedImage;
        this.unselectedImage = unselectedImage;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * A null parent leaves the root without container layout params and unattached; the caller
     * places it.
     */
    @NonNull
    public static GalleryRecycleRowHiddenAudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so parent only supplies layout params;
     * attachToParent true with a null parent throws NullPointerException at addView.
     */
    @NonNull
    public static GalleryRecycleRowHiddenAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gallery_recycle_row_hidden_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryRecycleRowHiddenAudioBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so that a break leaves it on the ID whose view was absent;
        // the first miss ends the search.
        int id;
        missingId: {
            // For example, if audio_name is found but main_layout is not, the message names
            // main_layout, and play_time and the later IDs are never looked up; a found view of
            // the wrong widget type fails with ClassCastException instead.
            id = R.id.audio_name;
            TextView audioName = ViewBindings.findChildViewById(rootView, id);
            if (audioName == null) {
                break missingId;
            }
            id = R.id.main_layout;
            LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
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
            id = R.id.unselected_image;
            ImageView unselectedImage = ViewBindings.findChildViewById(rootView, id);
            if (unselectedImage == null) {
                break missingId;
            }
            // Reached only when all six lookups succeeded.
            return new GalleryRecycleRowHiddenAudioBinding((CardView) rootView, audioName, mainLayout,
                    playTime, playTimeLayout, selectedImage, unselectedImage);
        }
        // Only a break leads here; the integer ID is turned into its package:id/name form so the
        // message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
