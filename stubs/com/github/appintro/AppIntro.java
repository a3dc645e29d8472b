/*
 * Stand-in for the AppIntro library (com.github.appintro), which no Maven registry serves. Only what
 * the app calls: an activity that shows the added slides one at a time, with Skip and Next/Done
 * buttons calling onSkipPressed/onDonePressed, plus showStatusBar and setColorTransitionsEnabled.
 * Its views are built in code (the stand-in has no resources of its own).
 */
package com.github.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends AppCompatActivity {
    private final List<Fragment> slides = new ArrayList<>();
    private int current = -1;
    private boolean colorTransitionsEnabled;
    private LinearLayout root;
    private FrameLayout container;
    private Button skipButton;
    private Button nextButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        skipButton = new Button(this);
        skipButton.setText("Skip");
        skipButton.setOnClickListener(v -> onSkipPressed(currentFragment()));
        nextButton = new Button(this);
        nextButton.setOnClickListener(v -> {
            if (current < slides.size() - 1) {
                showSlide(current + 1);
            } else {
                onDonePressed(currentFragment());
            }
        });
        bar.addView(skipButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(nextButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** Adds a slide; the first one added is shown at once. */
    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        if (current < 0) {
            showSlide(0);
        } else {
            updateButtons();
        }
    }

    private void showSlide(int index) {
        current = index;
        Fragment slide = slides.get(index);
        getSupportFragmentManager().beginTransaction().replace(container.getId(), slide).commitNow();
        if (colorTransitionsEnabled && slide instanceof AppIntroFragment) {
            int bg = ((AppIntroFragment) slide).getBackgroundColorRes();
            root.setBackgroundColor(bg != 0 ? ContextCompat.getColor(this, bg) : Color.TRANSPARENT);
        }
        updateButtons();
    }

    private void updateButtons() {
        nextButton.setText(current == slides.size() - 1 ? "Done" : "Next");
    }

    @Nullable
    private Fragment currentFragment() {
        return current >= 0 ? slides.get(current) : null;
    }

    /** Shows or hides the status bar. */
    public void showStatusBar(boolean show) {
        if (show) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** When enabled, the screen takes the background colour of the slide shown. */
    public void setColorTransitionsEnabled(boolean enabled) {
        colorTransitionsEnabled = enabled;
    }

    protected void onSkipPressed(@Nullable Fragment currentFragment) {
    }

    protected void onDonePressed(@Nullable Fragment currentFragment) {
    }
}
