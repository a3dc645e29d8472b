/*
 * Inflates or wraps the auto_reset_password_prompt_setting layout, whose root is a LinearLayout,
 * and exposes five radio buttons and a save row. The inflate overloads pass the root to bind. bind
 * looks up the six ids in a fixed order and throws for the first one missing, so a returned
 * binding has every field set. Unlike the activity bindings in this package, it has no
 * rootLockView field.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class AutoResetPasswordPromptSettingBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the root LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each radio button is bound on its own, with no group field, so finding the selected option
     * means checking each button's state.
     */
    @NonNull
    public final RadioButton radioNeverAsk;

    @NonNull
    public final RadioButton radioTimes15;

    @NonNull
    public final RadioButton radioTimes3;

    @NonNull
    public final RadioButton radioTimes5;

    @NonNull
    public final RadioButton radioTimes7;

    /**
     * A LinearLayout, not a Button, so a click handler is set on the layout itself.
     */
    @NonNull
    public final LinearLayout save;

    /**
     * Private; bind is the only caller, and it passes only views it found.
     */
    private AutoResetPasswordPromptSettingBinding(@NonNull LinearLayout rootView,
            @NonNull RadioButton radioNeverAsk, @NonNull RadioButton radioTimes15,
            @NonNull RadioButton radioTimes3, @NonNull RadioButton radioTimes5,
            @NonNull RadioButton radioTimes7, @NonNull LinearLayout save) {
        this.rootView = rootView;
        this.radioNeverAsk = radioNeverAsk;
        this.radioTimes15 = radioTimes15;
        this.radioTimes3 = radioTimes3;
        this.radioTimes5 = radioTimes5;
        this.radioTimes7 = radioTimes7;
        this.save = save;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AutoResetPasswordPromptSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates an unattached root, which the caller must place into a hierarchy, for example
        // inside a dialog.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoResetPasswordPromptSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the layout root is returned; a parent, if any, only
        // supplies layout params.
        View root = inflater.inflate(R.layout.auto_reset_password_prompt_setting, parent, false);
        // A null parent with attachToParent true makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AutoResetPasswordPromptSettingBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it names the view that was not found.
        int id;
        // The order is never_ask, 15, 3, 5, 7, then save. If radio_times_3 and radio_times_7 are
        // both missing, the message names radio_times_3.
        missingId: {
            id = R.id.radio_never_ask;
            RadioButton radioNeverAsk = ViewBindings.findChildViewById(rootView, id);
            if (radioNeverAsk == null) {
                break missingId;
            }

            id = R.id.radio_times_15;
            RadioButton radioTimes15 = ViewBindings.findChildViewById(rootView, id);
            if (radioTimes15 == null) {
                break missingId;
            }

            id = R.id.radio_times_3;
            RadioButton radioTimes3 = ViewBindings.findChildViewById(rootView, id);
            if (radioTimes3 == null) {
                break missingId;
            }

            id = R.id.radio_times_5;
            RadioButton radioTimes5 = ViewBindings.findChildViewById(rootView, id);
            if (radioTimes5 == null) {
                break missingId;
            }

            id = R.id.radio_times_7;
            RadioButton radioTimes7 = ViewBindings.findChildViewById(rootView, id);
            if (radioTimes7 == null) {
                break missingId;
            }

            id = R.id.save;
            LinearLayout save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new AutoResetPasswordPromptSettingBinding((LinearLayout) rootView, radioNeverAsk,
                    radioTimes15, radioTimes3, radioTimes5, radioTimes7, save);
        }
        // Converts the missing id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
