/*
 * Inflates or wraps the gallery_recycle_row_audio layout and holds typed references to its
 * CardView root and six children: two text views, two LinearLayouts and two image views. Both
 * inflate overloads end in bind, which looks each child up by ID in a fixed order and either
 * constructs the object or throws naming the first ID not found. Only bind calls the private
 * constructor, and only once every lookup succeeded, so no field of an instance is null.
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

public final class GalleryRecycleRowAudioBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the passed view to CardView, so another root type fails with
     * ClassCastException.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView audioName;

    /**
     * Here main_layout must be a LinearLayout; a view with that ID of another type makes bind fail
     * with ClassCastException.
     */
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

    private GalleryRecycleRowAudioBinding(@NonNull CardView rootView, @NonNull TextView audioName, @NonNull LinearLayout mainLayout, @NonNull TextView playTime, @NonNull LinearLayout playTimeLayout, @NonNull ImageView selectedImage, @NonNull ImageView unselectedImage) {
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
     * No parent is passed, so the root carries no container layout params and is returned
     * unattached.
     */
    @NonNull
    public static GalleryRecycleRowAudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done by addView rather than the inflater, so parent only supplies layout
     * params, and attachToParent true needs a non-null parent.
     */
    @NonNull
    public static GalleryRecycleRowAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gallery_recycle_row_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryRecycleRowAudioBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress so the failure path reports the right one; the
        // first absent view ends the search, e.g. a missing audio_name stops bind before
        // main_layout is even looked up.
        int id;
        missingId: {
            id = R.id.audio_name;
            TextView audioName = ViewBindings.findChildViewById(rootView, id);
            if (audioName == null) {
                break missingId;
            }
            // The declared variable type decides the lookup's cast, so a widget of another type
            // under this ID fails with ClassCastException instead of being reported as missing.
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
            // Reached only when all six children were found.
            return new GalleryRecycleRowAudioBinding((CardView) rootView, audioName, mainLayout,
                    playTime, playTimeLayout, selectedImage, unselectedImage);
        }
        // Only a break gets here; the ID is turned into its package:id/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
