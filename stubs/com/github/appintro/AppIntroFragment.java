/*
 * Stand-in for the AppIntro library's slide (com.github.appintro.AppIntroFragment), which no Maven
 * registry serves: a slide with an image, a title and a description on a background colour, built
 * in code.
 */
package com.github.appintro;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class AppIntroFragment extends Fragment {
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String IMAGE = "image";
    private static final String BG_COLOR = "bg_color";
    private static final String TITLE_COLOR = "title_color";
    private static final String DESC_COLOR = "desc_color";

    /** Colours are colour resource ids, the image a drawable resource id. */
    public static AppIntroFragment createInstance(CharSequence title, CharSequence description,
            int imageDrawable, int backgroundColorRes, int titleColorRes, int descriptionColorRes) {
        Bundle args = new Bundle();
        args.putCharSequence(TITLE, title);
        args.putCharSequence(DESCRIPTION, description);
        args.putInt(IMAGE, imageDrawable);
        args.putInt(BG_COLOR, backgroundColorRes);
        args.putInt(TITLE_COLOR, titleColorRes);
        args.putInt(DESC_COLOR, descriptionColorRes);
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    int getBackgroundColorRes() {
        return requireArguments().getInt(BG_COLOR);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = Math.round(24 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        if (args.getInt(BG_COLOR) != 0) {
            layout.setBackgroundColor(ContextCompat.getColor(requireContext(), args.getInt(BG_COLOR)));
        }

        ImageView image = new ImageView(requireContext());
        if (args.getInt(IMAGE) != 0) {
            image.setImageResource(args.getInt(IMAGE));
        }
        layout.addView(image, new LinearLayout.LayoutParams(pad * 6, pad * 6));

        TextView title = new TextView(requireContext());
        title.setText(args.getCharSequence(TITLE));
        title.setTextSize(24);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, pad, 0, pad / 2);
        if (args.getInt(TITLE_COLOR) != 0) {
            title.setTextColor(ContextCompat.getColor(requireContext(), args.getInt(TITLE_COLOR)));
        }
        layout.addView(title);

        TextView description = new TextView(requireContext());
        description.setText(args.getCharSequence(DESCRIPTION));
        description.setTextSize(16);
        description.setGravity(Gravity.CENTER);
        if (args.getInt(DESC_COLOR) != 0) {
            description.setTextColor(ContextCompat.getColor(requireContext(), args.getInt(DESC_COLOR)));
        }
        layout.addView(description);
        return layout;
    }
}
