/*
 * Inflates or wraps the activity_transition_test_delete layout and exposes its single required
 * ImageView. bind throws if testimg is absent.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class ActivityTransitionTestDeleteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The only looked-up view, checked non-null in bind.
     */
    @NonNull
    public final ImageView testimg;

    /**
     * Private; bind creates every instance.
     */
    private ActivityTransitionTestDeleteBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView testimg) {
        this.rootView = rootView;
        this.testimg = testimg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTransitionTestDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTransitionTestDeleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned view is the layout root. The parent, if any,
        // supplies only layout params.
        View root = inflater.inflate(R.layout.activity_transition_test_delete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTransitionTestDeleteBinding bind(@NonNull View rootView) {
        // Holds the id to report if the lookup fails.
        int id;
        missingId: {
            id = R.id.testimg;
            ImageView testimg = ViewBindings.findChildViewById(rootView, id);
            if (testimg == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root, or the cast throws ClassCastException.
            return new ActivityTransitionTestDeleteBinding((ConstraintLayout) rootView, testimg);
        }
        // Turns the missing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
