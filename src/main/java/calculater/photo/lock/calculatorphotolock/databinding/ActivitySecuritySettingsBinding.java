/*
 * Inflates or wraps the activity_security_settings layout, whose root is a CoordinatorLayout, and
 * gives typed access to its app bar, toolbar, setting rows, two switches and one text view. The
 * inflate overloads hand the root to bind. bind looks up ten views by id in a fixed order, then
 * casts the root into the eleventh field, rootLockView. Any missing id aborts binding with an
 * exception naming that id, so a returned binding always has every field set.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivitySecuritySettingsBinding implements ViewBinding {
    /**
     * Returned by getRoot, and the same object as rootLockView.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final LinearLayout autoLogin;

    /**
     * Held as the switch itself, not its row, so checked state is read and set on this field
     * directly.
     */
    @NonNull
    public final SwitchCompat autoLoginSwitch;

    @NonNull
    public final LinearLayout autoResetPassword;

    @NonNull
    public final LinearLayout changePassowrdLayout;

    @NonNull
    public final LinearLayout changeSecurityQuestion;

    @NonNull
    public final LinearLayout passwordType;

    /**
     * Comes from casting the root, not from a lookup, so it equals getRoot().
     */
    @NonNull
    public final CoordinatorLayout rootLockView;

    /**
     * A TextView held directly so its text can be set without another lookup.
     */
    @NonNull
    public final TextView selectedPasswordType;

    @NonNull
    public final MaterialToolbar topAppBar;

    /**
     * Like autoLoginSwitch, this exposes the switch widget itself, separate from any row layout.
     */
    @NonNull
    public final SwitchCompat unhideLogSwitch;

    /**
     * Private; only bind calls it, after all ten lookups have succeeded.
     */
    private ActivitySecuritySettingsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appbar, @NonNull LinearLayout autoLogin,
            @NonNull SwitchCompat autoLoginSwitch, @NonNull LinearLayout autoResetPassword,
            @NonNull LinearLayout changePassowrdLayout, @NonNull LinearLayout changeSecurityQuestion,
            @NonNull LinearLayout passwordType, @NonNull CoordinatorLayout rootLockView,
            @NonNull TextView selectedPasswordType, @NonNull MaterialToolbar topAppBar,
            @NonNull SwitchCompat unhideLogSwitch) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.autoLogin = autoLogin;
        this.autoLoginSwitch = autoLoginSwitch;
        this.autoResetPassword = autoResetPassword;
        this.changePassowrdLayout = changePassowrdLayout;
        this.changeSecurityQuestion = changeSecurityQuestion;
        this.passwordType = passwordType;
        this.rootLockView = rootLockView;
        this.selectedPasswordType = selectedPasswordType;
        this.topAppBar = topAppBar;
        this.unhideLogSwitch = unhideLogSwitch;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySecuritySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller places getRoot() into a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySecuritySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the return value. A given parent only shapes
        // its layout params.
        View root = inflater.inflate(R.layout.activity_security_settings, parent, false);
        // A true attachToParent with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySecuritySettingsBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so that it names the view that failed when the block is
        // left early.
        int id;
        // Each lookup searches below the root. appbar and topAppBar are looked up separately from
        // the root, so their order here does not depend on nesting.
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.auto_login;
            LinearLayout autoLogin = ViewBindings.findChildViewById(rootView, id);
            if (autoLogin == null) {
                break missingId;
            }

            id = R.id.auto_login_switch;
            SwitchCompat autoLoginSwitch = ViewBindings.findChildViewById(rootView, id);
            if (autoLoginSwitch == null) {
                break missingId;
            }

            id = R.id.auto_reset_password;
            LinearLayout autoResetPassword = ViewBindings.findChildViewById(rootView, id);
            if (autoResetPassword == null) {
                break missingId;
            }

            id = R.id.change_passowrd_layout;
            LinearLayout changePassowrdLayout = ViewBindings.findChildViewById(rootView, id);
            if (changePassowrdLayout == null) {
                break missingId;
            }

            id = R.id.change_security_question;
            LinearLayout changeSecurityQuestion = ViewBindings.findChildViewById(rootView, id);
            if (changeSecurityQuestion == null) {
                break missingId;
            }

            id = R.id.password_type;
            LinearLayout passwordType = ViewBindings.findChildViewById(rootView, id);
            if (passwordType == null) {
                break missingId;
            }

            // The root must be a CoordinatorLayout, or this cast throws ClassCastException instead
            // of the missing-view error.
            CoordinatorLayout rootLockView = (CoordinatorLayout) rootView;

            id = R.id.selected_password_type;
            TextView selectedPasswordType = ViewBindings.findChildViewById(rootView, id);
            if (selectedPasswordType == null) {
                break missingId;
            }

            id = R.id.topAppBar;
            MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
            if (topAppBar == null) {
                break missingId;
            }

            id = R.id.unhide_log_switch;
            SwitchCompat unhideLogSwitch = ViewBindings.findChildViewById(rootView, id);
            if (unhideLogSwitch == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned non-null views; the root is cast again
            // for the private rootView field.
            return new ActivitySecuritySettingsBinding((CoordinatorLayout) rootView, appbar,
                    autoLogin, autoLoginSwitch, autoResetPassword, changePassowrdLayout,
                    changeSecurityQuestion, passwordType, rootLockView, selectedPasswordType,
                    topAppBar, unhideLogSwitch);
        }
        // Converts the failing numeric id into its resource name so the message shows a readable
        // name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
