/*
 * Stand-in for AppIntro's AppIntro activity (com.github.paolorotolo.appintro; Central serves only
 * the support-library AppIntro 4.1.0, which cannot mix with androidx). An AppCompatActivity whose
 * layout is built in code: a ViewPager of the added slides, over a bottom bar with Skip, page dots
 * and Next (Done on the last slide). Done calls onDonePressed(current slide), Skip
 * onSkipPressed(current slide). Subclasses add slides in onCreate after super.onCreate and may set
 * the dot colours there.
 */
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends AppCompatActivity {

    protected static final int DEFAULT_COLOR = 1;

    protected ViewPager pager;
    protected int selectedIndicatorColor = DEFAULT_COLOR;
    protected int unselectedIndicatorColor = DEFAULT_COLOR;

    private final List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter adapter;
    private Button skipButton;
    private Button nextButton;
    private LinearLayout indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;

        FrameLayout root = new FrameLayout(this);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bottomBar = new LinearLayout(this);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(8 * density);
        bottomBar.setPadding(padding, padding, padding, padding);

        skipButton = new Button(this);
        skipButton.setText("Skip");
        skipButton.setOnClickListener(v -> onSkipPressed(currentFragment()));
        bottomBar.addView(skipButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        indicator = new LinearLayout(this);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setGravity(Gravity.CENTER);
        bottomBar.addView(indicator, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        nextButton = new Button(this);
        nextButton.setText("Next");
        nextButton.setOnClickListener(v -> {
            if (isLastSlide()) {
                onDonePressed(currentFragment());
            } else {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        bottomBar.addView(nextButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(bottomBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        adapter = new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateBottomBar();
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The subclass's onCreate has set the slides and colours by now.
        updateBottomBar();
    }

    /** Adds a slide after the others. */
    public void addSlide(Fragment fragment) {
        fragments.add(fragment);
        adapter.notifyDataSetChanged();
        updateBottomBar();
    }

    /** Shows or hides the Skip button. */
    public void showSkipButton(boolean showButton) {
        skipButton.setVisibility(showButton ? View.VISIBLE : View.INVISIBLE);
    }

    /** Done was pressed on the last slide. */
    public void onDonePressed(Fragment currentFragment) {
    }

    /** Skip was pressed. */
    public void onSkipPressed(Fragment currentFragment) {
    }

    private boolean isLastSlide() {
        return fragments.isEmpty() || pager.getCurrentItem() >= fragments.size() - 1;
    }

    private Fragment currentFragment() {
        int position = pager.getCurrentItem();
        return position < fragments.size() ? fragments.get(position) : null;
    }

    private void updateBottomBar() {
        if (indicator == null) {
            return;
        }
        // One text button serves as both Next and Done in this stub, relabelled here as the page
        // changes, whereas the AppIntro library keeps a separate Next button and Done button and
        // switches which one is visible.
        nextButton.setText(isLastSlide() ? "Done" : "Next");
        int selected = selectedIndicatorColor == DEFAULT_COLOR ? Color.WHITE : selectedIndicatorColor;
        int unselected = unselectedIndicatorColor == DEFAULT_COLOR ? 0x88FFFFFF : unselectedIndicatorColor;
        indicator.removeAllViews();
        for (int i = 0; i < fragments.size(); i++) {
            TextView dot = new TextView(this);
            dot.setText("\u25CF");
            dot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            dot.setPadding(6, 0, 6, 0);
            dot.setTextColor(i == pager.getCurrentItem() ? selected : unselected);
            indicator.addView(dot);
        }
    }
}
