/*
 * Inflates or wraps the activity_photo_viewer_intruder layout and exposes its required views as
 * final fields. It holds the same controls as ActivityPhotoViewerBinding except that it has no
 * detail or unhide button. Both inflate overloads pass the root to bind, which checks each id in
 * order and either builds the binding or throws for the first view it cannot find. rootLockView
 * and getRoot() share the single root RelativeLayout.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import calculater.photo.lock.calculatorphotolock.R;

public final class ActivityPhotoViewerIntruderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout actionCloseButton;

    @NonNull
    public final RelativeLayout controlsLayout;

    @NonNull
    public final LinearLayout deleteButton;

    @NonNull
    public final LinearLayout menubutton;

    /**
     * Filled from the root view itself, not from an id lookup, so it is always the same object as
     * getRoot().
     */
    @NonNull
    public final RelativeLayout rootLockView;

    @NonNull
    public final LinearLayout shareButton;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Private, so bind is the only way to create an instance, and it passes only views it found.
     */
    private ActivityPhotoViewerIntruderBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout actionCloseButton, @NonNull RelativeLayout controlsLayout,
            @NonNull LinearLayout deleteButton, @NonNull LinearLayout menubutton,
            @NonNull RelativeLayout rootLockView, @NonNull LinearLayout shareButton,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.actionCloseButton = actionCloseButton;
        this.controlsLayout = controlsLayout;
        this.deleteButton = deleteButton;
        this.menubutton = menubutton;
        this.rootLockView = rootLockView;
        this.shareButton = shareButton;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhotoViewerIntruderBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no container layout params and stays unattached until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhotoViewerIntruderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the layout root, not the parent, is passed to bind.
        // The parent is used only for layout params.
        View root = inflater.inflate(R.layout.activity_photo_viewer_intruder, parent, false);
        // Requires a non-null parent in this case, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhotoViewerIntruderBinding bind(@NonNull View rootView) {
        // Holds the id being looked up at each step, so the error path can name exactly the view
        // that was missing.
        int id;
        // Each lookup is checked in turn. If, say, both delete_button and view_pager are absent,
        // the message names delete_button, because it is checked first.
        missingId: {
            id = R.id.action_close_button;
            LinearLayout actionCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (actionCloseButton == null) {
                break missingId;
            }

            id = R.id.controls_layout;
            RelativeLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
            if (controlsLayout == null) {
                break missingId;
            }

            id = R.id.delete_button;
            LinearLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.menubutton;
            LinearLayout menubutton = ViewBindings.findChildViewById(rootView, id);
            if (menubutton == null) {
                break missingId;
            }

            // An unchecked cast; a root of another type throws ClassCastException before any later
            // view is looked up.
            RelativeLayout rootLockView = (RelativeLayout) rootView;

            id = R.id.share_button;
            LinearLayout shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActivityPhotoViewerIntruderBinding((RelativeLayout) rootView,
                    actionCloseButton, controlsLayout, deleteButton, menubutton, rootLockView,
                    shareButton, viewPager);
        }
        // Resolves the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
