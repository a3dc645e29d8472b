/*
 * Inflates or wraps the activity_photo_viewer layout and resolves its required child views into
 * public final fields, so callers reach them without their own lookups. Both inflate overloads end
 * in bind, which looks up each child by resource id in a fixed order and builds the instance only
 * when every one is found. Otherwise bind throws, naming the first id that could not be found. The
 * root RelativeLayout is held twice, as the private rootView returned by getRoot and as
 * rootLockView, so both refer to the same object.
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

public final class ActivityPhotoViewerBinding implements ViewBinding {
    /**
     * Set once in the constructor and returned by getRoot; it is the top of the inflated or bound
     * hierarchy.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout actionCloseButton;

    @NonNull
    public final RelativeLayout controlsLayout;

    @NonNull
    public final LinearLayout deleteButton;

    @NonNull
    public final LinearLayout detailButton;

    @NonNull
    public final LinearLayout menubutton;

    /**
     * Not looked up by id: bind casts the root view itself into this field, so it is the same
     * object getRoot() returns.
     */
    @NonNull
    public final RelativeLayout rootLockView;

    @NonNull
    public final LinearLayout shareButton;

    @NonNull
    public final LinearLayout unhideButton;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ActivityPhotoViewerBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout actionCloseButton, @NonNull RelativeLayout controlsLayout,
            @NonNull LinearLayout deleteButton, @NonNull LinearLayout detailButton,
            @NonNull LinearLayout menubutton, @NonNull RelativeLayout rootLockView,
            @NonNull LinearLayout shareButton, @NonNull LinearLayout unhideButton,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.actionCloseButton = actionCloseButton;
        this.controlsLayout = controlsLayout;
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
    public static ActivityPhotoViewerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing, so the caller must put getRoot() into a
        // view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhotoViewerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false here so the call returns the layout root, not the parent. A non-null
        // parent only supplies layout params, and attaching happens separately below.
        View root = inflater.inflate(R.layout.activity_photo_viewer, parent, false);
        // The parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhotoViewerBinding bind(@NonNull View rootView) {
        // Reassigned just before each lookup, so after a break it still holds the id that failed,
        // which the message below reports.
        int id;
        // A null lookup breaks out of this block straight to the throw, and only a complete set of
        // views reaches the return.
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

            // This is a plain cast, so a root that is not a RelativeLayout fails here with
            // ClassCastException rather than the missing-view error.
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

            return new ActivityPhotoViewerBinding((RelativeLayout) rootView, actionCloseButton,
                    controlsLayout, deleteButton, detailButton, menubutton, rootLockView,
                    shareButton, unhideButton, viewPager);
        }
        // Turns the numeric id into its full resource name. For example, a missing share_button
        // gives a name of the form package:id/share_button.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is reported as a NullPointerException, and no partly built binding is ever
        // returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
