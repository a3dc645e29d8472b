/*
 * Inflates or wraps the activity_video_player layout and exposes a close button and a media3
 * PlayerView. The inflate overloads pass the root to bind, which requires both views by id and
 * then reuses the root RelativeLayout as rootLockView. A missing view makes bind throw, naming its
 * id.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class ActivityVideoPlayerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout actionCloseButton;

    @NonNull
    public final PlayerView playerView;

    /**
     * Not found by id; it is the root view itself, so it equals getRoot().
     */
    @NonNull
    public final RelativeLayout rootLockView;

    /**
     * Private, so instances exist only after bind has found both child views.
     */
    private ActivityVideoPlayerBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout actionCloseButton, @NonNull PlayerView playerView,
            @NonNull RelativeLayout rootLockView) {
        this.rootView = rootView;
        this.actionCloseButton = actionCloseButton;
        this.playerView = playerView;
        this.rootLockView = rootLockView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root unattached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the call returns the layout root.
        View root = inflater.inflate(R.layout.activity_video_player, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the error path knows which one failed.
        int id;
        missingId: {
            id = R.id.action_close_button;
            LinearLayout actionCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (actionCloseButton == null) {
                break missingId;
            }

            // If action_close_button is already missing, this lookup is never reached and the
            // message names the close button.
            id = R.id.playerView;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            // A non-RelativeLayout root fails here with ClassCastException.
            RelativeLayout rootLockView = (RelativeLayout) rootView;

            return new ActivityVideoPlayerBinding((RelativeLayout) rootView, actionCloseButton,
                    playerView, rootLockView);
        }
        // Reports the failing id by resource name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
