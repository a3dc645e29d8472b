/*
 * Inflates or wraps the activity_video_viewer layout and gives typed access to its ViewPager and
 * action buttons. It has the same set as ActivityPhotoViewerBinding minus controls_layout. Both
 * inflate overloads end in bind, which looks up seven ids in order and builds the binding only if
 * all are present. Otherwise it throws for the first one missing. The root RelativeLayout fills
 * both rootView and rootLockView.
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

public final class ActivityVideoViewerBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object as rootLockView.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout actionCloseButton;

    @NonNull
    public final LinearLayout deleteButton;

    @NonNull
    public final LinearLayout detailButton;

    @NonNull
    public final LinearLayout menubutton;

    /**
     * Taken from the root by a cast, not by id lookup.
     */
    @NonNull
    public final RelativeLayout rootLockView;

    @NonNull
    public final LinearLayout shareButton;

    @NonNull
    public final LinearLayout unhideButton;

    /**
     * Found by id like the buttons; a layout without view_pager cannot be bound at all.
     */
    @NonNull
    public final ViewPager viewPager;

    /**
     * Private; only bind calls it, after every lookup has returned non-null.
     */
    private ActivityVideoViewerBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout actionCloseButton, @NonNull LinearLayout deleteButton,
            @NonNull LinearLayout detailButton, @NonNull LinearLayout menubutton,
            @NonNull RelativeLayout rootLockView, @NonNull LinearLayout shareButton,
            @NonNull LinearLayout unhideButton, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.actionCloseButton = actionCloseButton;
        this.deleteButton = deleteButton;
        this.detailButton = detailButton;
        this.menubutton = menubutton;
        this.rootLockView = rootLockView;
        this.shareButton = shareButton;
        this.unhideButton = unhideButton;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoViewerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so nothing is attached until the caller adds getRoot().
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoViewerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses false so the result is the layout root; a parent only provides layout params here.
        View root = inflater.inflate(R.layout.activity_video_viewer, parent, false);
        // Calls addView on parent directly, so parent must be non-null when this flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoViewerBinding bind(@NonNull View rootView) {
        // Tracks the current lookup so that a break leaves the failing id in place for the
        // message.
        int id;
        // Lookups run in a fixed order, and the first null one stops binding. For example, with
        // menubutton and unhide_button both absent, the message names menubutton.
        missingId: {
            id = R.id.action_close_button;
            LinearLayout actionCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (actionCloseButton == null) {
                break missingId;
            }

            id = R.id.delete_button;
            LinearLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.detail_button;
            LinearLayout detailButton = ViewBindings.findChildViewById(rootView, id);
            if (detailButton == null) {
                break missingId;
            }

            id = R.id.menubutton;
            LinearLayout menubutton = ViewBindings.findChildViewById(rootView, id);
            if (menubutton == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            RelativeLayout rootLockView = (RelativeLayout) rootView;

            id = R.id.share_button;
            LinearLayout shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.unhide_button;
            LinearLayout unhideButton = ViewBindings.findChildViewById(rootView, id);
            if (unhideButton == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActivityVideoViewerBinding((RelativeLayout) rootView, actionCloseButton,
                    deleteButton, detailButton, menubutton, rootLockView, shareButton, unhideButton,
                    viewPager);
        }
        // Maps the failing id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
