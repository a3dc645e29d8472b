/*
 * Stand-in for the CuteDialog library (io.github.valvavik.cutedialog), which no Maven registry
 * serves. Only what the app calls: withIcon(Context) gives a builder whose setters the app chains,
 * and show() opens a dialog with an icon, a title, a description, a positive and a negative button
 * and a close icon. Each button runs its listener and closes the dialog; the close icon closes it.
 * Layout cute_dialog_main_layout and its resources are in stubs/res (ids of the committed R.java).
 */
package io.github.valvavik.cutedialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class CuteDialog {

    public static Builder withIcon(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private int icon;
        private CharSequence title = "";
        private CharSequence description = "";
        private int titleTextColor = Color.BLACK;
        private int titleTextStyle;
        private int descriptionTextColor = Color.BLACK;
        private Integer dialogBackgroundColor;
        private Integer positiveButtonColor;
        private Integer closeIconColor;
        private int closeIconSizeDp = 24;
        private CharSequence positiveText = "OK";
        private View.OnClickListener positiveListener;
        private CharSequence negativeText = "Cancel";
        private View.OnClickListener negativeListener;
        private boolean negativeHidden;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setIcon(int drawableRes) { icon = drawableRes; return this; }

        public Builder setTitle(CharSequence text) { title = text; return this; }

        public Builder setTitleTextColor(int color) { titleTextColor = color; return this; }

        /** A Typeface style: Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC. */
        public Builder setTitleTextStyle(int style) { titleTextStyle = style; return this; }

        public Builder setDescription(CharSequence text) { description = text; return this; }

        public Builder setDescriptionTextColor(int color) { descriptionTextColor = color; return this; }

        public Builder setDialogBackgroundColor(int color) { dialogBackgroundColor = color; return this; }

        public Builder setPositiveButtonColor(int color) { positiveButtonColor = color; return this; }

        public Builder setCloseIconColor(int color) { closeIconColor = color; return this; }

        /** Size of the close icon in dp. */
        public Builder setCloseIconSize(int sizeDp) { closeIconSizeDp = sizeDp; return this; }

        public Builder setPositiveButtonText(CharSequence text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButtonText(CharSequence text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder hideNegativeButton(boolean hide) { negativeHidden = hide; return this; }

        public Dialog show() {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.cute_dialog_main_layout);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (dialogBackgroundColor != null) {
                dialog.findViewById(R.id.whole_card).setBackgroundTintList(ColorStateList.valueOf(dialogBackgroundColor));
            }
            ImageView mainIcon = dialog.findViewById(R.id.main_icon);
            if (icon != 0) {
                mainIcon.setImageResource(icon);
            }
            TextView titleView = dialog.findViewById(R.id.title_text);
            titleView.setText(title);
            titleView.setTextColor(titleTextColor);
            titleView.setTypeface(titleView.getTypeface(), titleTextStyle);
            TextView descView = dialog.findViewById(R.id.desc_text);
            descView.setText(description);
            descView.setTextColor(descriptionTextColor);

            ImageView close = dialog.findViewById(R.id.close_icon);
            int px = Math.round(closeIconSizeDp * context.getResources().getDisplayMetrics().density);
            close.getLayoutParams().width = px;
            close.getLayoutParams().height = px;
            if (closeIconColor != null) {
                close.setImageTintList(ColorStateList.valueOf(closeIconColor));
            }
            close.setOnClickListener(v -> dialog.dismiss());

            View positive = dialog.findViewById(R.id.positive_button);
            ((TextView) dialog.findViewById(R.id.positive_text)).setText(positiveText);
            if (positiveButtonColor != null) {
                positive.setBackgroundTintList(ColorStateList.valueOf(positiveButtonColor));
            }
            positive.setOnClickListener(v -> {
                dialog.dismiss();
                if (positiveListener != null) positiveListener.onClick(v);
            });

            View negative = dialog.findViewById(R.id.negative_button);
            ((TextView) dialog.findViewById(R.id.negative_text)).setText(negativeText);
            negative.setVisibility(negativeHidden ? View.GONE : View.VISIBLE);
            negative.setOnClickListener(v -> {
                dialog.dismiss();
                if (negativeListener != null) negativeListener.onClick(v);
            });

            dialog.show();
            return dialog;
        }
    }
}
