/*
 * Inflates or wraps the content_whatsapp_status layout and holds typed references to its
 * ConstraintLayout root and seven children of mixed widget types. Both inflate overloads end in
 * bind, which finds each child by ID in a fixed order and either builds the object or throws
 * naming the first ID not found. Only bind calls the private constructor, and only after every
 * lookup returned a view, so all fields of an instance are non-null and final.
 */
package calculater.photo.lock.calculatorphotolock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculater.photo.lock.calculatorphotolock.R;

public final class ContentWhatsappStatusBinding implements ViewBinding {
    /**
     * Root returned by getRoot; bind casts the given view to ConstraintLayout, so any other root
     * type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout actionCloseButton;

    @NonNull
    public final Spinner dropdown;

    @NonNull
    public final LinearLayout hideButton;

    @NonNull
    public final TextView hideText;

    @NonNull
    public final LinearLayout noFileFoundLayout;

    @NonNull
    public final RecyclerView recycleview;

    @NonNull
    public final ImageView selectall;

    private ContentWhatsappStatusBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout actionCloseButton, @NonNull Spinner dropdown, @NonNull LinearLayout hideButton, @NonNull TextView hideText, @NonNull LinearLayout noFileFoundLayout, @NonNull RecyclerView recycleview, @NonNull ImageView selectall) {
        this.rootView = rootView;
        this.actionCloseButton = actionCloseButton;
        this.dropdown = dropdown;
        this.hideButton = hideButton;
        this.hideText = hideText;
        this.noFileFoundLayout = noFileFoundLayout;
        this.recycleview = recycleview;
        this.selectall = selectall;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent means the root gets no layout params from a container and is left unattached
     * for the caller to add.
     */
    @NonNull
    public static ContentWhatsappStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Parent, when given, only shapes the root's layout params because the inflater is told not to
     * attach; addView then attaches it, which needs a non-null parent whenever attachToParent is
     * true.
     */
    @NonNull
    public static ContentWhatsappStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_whatsapp_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentWhatsappStatusBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a break it still holds the ID whose view
        // was absent; lookups stop at the first miss, e.g. a missing hide_button leaves hide_text
        // and the later IDs unchecked.
        int id;
        missingId: {
            id = R.id.action_close_button;
            LinearLayout actionCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (actionCloseButton == null) {
                break missingId;
            }
            // The lookup's result type comes from the variable it is assigned to, so a view with
            // this ID that is not a Spinner fails with ClassCastException rather than being
            // reported as missing; the same holds for the RecyclerView, TextView and ImageView
            // lookups.
            id = R.id.dropdown;
            Spinner dropdown = ViewBindings.findChildViewById(rootView, id);
            if (dropdown == null) {
                break missingId;
            }
            id = R.id.hide_button;
            LinearLayout hideButton = ViewBindings.findChildViewById(rootView, id);
            if (hideButton == null) {
                break missingId;
            }
            id = R.id.hide_text;
            TextView hideText = ViewBindings.findChildViewById(rootView, id);
            if (hideText == null) {
                break missingId;
            }
            id = R.id.no_file_found_layout;
            LinearLayout noFileFoundLayout = ViewBindings.findChildViewById(rootView, id);
            if (noFileFoundLayout == null) {
                break missingId;
            }
            id = R.id.recycleview;
            RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
            if (recycleview == null) {
                break missingId;
            }
            id = R.id.selectall;
            ImageView selectall = ViewBindings.findChildViewById(rootView, id);
            if (selectall == null) {
                break missingId;
            }
            // Reached only after all seven lookups succeeded.
            return new ContentWhatsappStatusBinding((ConstraintLayout) rootView, actionCloseButton, dropdown,
                    hideButton, hideText, noFileFoundLayout, recycleview, selectall);
        }
        // Only a break gets here; the resource name gives the message a readable package:id/name
        // instead of the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
