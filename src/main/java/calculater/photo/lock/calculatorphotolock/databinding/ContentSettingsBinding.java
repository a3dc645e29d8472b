/*
 * Inflates or wraps the content_settings layout and holds typed references to its LinearLayout
 * root and seven LinearLayout children found by ID. Both inflate overloads end in bind, which
 * looks up each child in a fixed order and either builds the object or throws. The constructor is
 * private and is called only from bind after every lookup succeeded, so each public field of an
 * instance is non-null and never changes.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class ContentSettingsBinding implements ViewBinding {
    /**
     * Root of the tree, returned by getRoot; bind casts whatever view it is given to LinearLayout,
     * so a root of another type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout changeLanguage;

    @NonNull
    public final LinearLayout fakePasswordLayout;

    @NonNull
    public final LinearLayout intruderLayout;

    @NonNull
    public final LinearLayout privacyPolicy;

    @NonNull
    public final LinearLayout rateappLayout;

    @NonNull
    public final LinearLayout securityLayout;

    @NonNull
    public final LinearLayout shareLayout;

    private ContentSettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout changeLanguage, @NonNull LinearLayout fakePasswordLayout, @NonNull LinearLayout intruderLayout, @NonNull LinearLayout privacyPolicy, @NonNull LinearLayout rateappLayout, @NonNull LinearLayout securityLayout, @NonNull LinearLayout shareLayout) {
        this.rootView = rootView;
        this.changeLanguage = changeLanguage;
        this.fakePasswordLayout = fakePasswordLayout;
        this.intruderLayout = intruderLayout;
        this.privacyPolicy = privacyPolicy;
        this.rateappLayout = rateappLayout;
        this.securityLayout = securityLayout;
        this.shareLayout = shareLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no container to build layout params for the root, and
     * nothing is attached; the caller must add the returned root to a container itself.
     */
    @NonNull
    public static ContentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentSettingsBinding bind(@NonNull View rootView) {
        // id always holds the ID looked up last, so when a lookup returns null and the code breaks
        // out of the labelled block, id names the missing view; for example, if change_language is
        // found but fake_password_layout is not, the message names fake_password_layout and the
        // later five IDs are never checked.
        int id;
        missingId: {
            id = R.id.change_language;
            LinearLayout changeLanguage = ViewBindings.findChildViewById(rootView, id);
            if (changeLanguage == null) {
                break missingId;
            }
            id = R.id.fake_password_layout;
            LinearLayout fakePasswordLayout = ViewBindings.findChildViewById(rootView, id);
            if (fakePasswordLayout == null) {
                break missingId;
            }
            id = R.id.intruder_layout;
            LinearLayout intruderLayout = ViewBindings.findChildViewById(rootView, id);
            if (intruderLayout == null) {
                break missingId;
            }
            id = R.id.privacy_policy;
            LinearLayout privacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicy == null) {
                break missingId;
            }
            id = R.id.rateapp_layout;
            LinearLayout rateappLayout = ViewBindings.findChildViewById(rootView, id);
            if (rateappLayout == null) {
                break missingId;
            }
            id = R.id.security_layout;
            LinearLayout securityLayout = ViewBindings.findChildViewById(rootView, id);
            if (securityLayout == null) {
                break missingId;
            }
            id = R.id.share_layout;
            LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareLayout == null) {
                break missingId;
            }
            // Reached only when all seven lookups returned a view.
            return new ContentSettingsBinding((LinearLayout) rootView, changeLanguage, fakePasswordLayout,
                    intruderLayout, privacyPolicy, rateappLayout, securityLayout, shareLayout);
        }
        // Reached only through a break; getResourceName turns the numeric ID into its
        // package:id/name form for the message, and the String may share the label's name because
        // Java keeps labels and variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
