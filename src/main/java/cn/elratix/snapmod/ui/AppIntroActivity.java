/*
 * Shows a five-page onboarding slideshow built on the AppIntro library and hands off to
 * MainActivity when it ends. Each page gets a title and description from ResourceStrings, an
 * image, a white background and black text. The skip button is hidden, so Done is the library
 * button that ends the intro. Pressing Done clears the first-launch flag in ConfigPrefs, starts
 * MainActivity and finishes this activity. On creation the screen passes itself to ShareAnalytics
 * as a ScreenInfo, which exposes this activity and a fixed screen name.
 */
package cn.elratix.snapmod.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import cn.elratix.snapmod.R;
import cn.elratix.snapmod.catalog.ConfigPrefs;
import cn.elratix.snapmod.catalog.ResourceStrings;
import cn.elratix.snapmod.catalog.ShareAnalytics;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;

public final class AppIntroActivity extends AppIntro implements ShareAnalytics.ScreenInfo {

    /**
     * Shared entry point, so callers can start the intro without building the intent themselves.
     */
    public static final Companion companion = new Companion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pages appear in the order they are added here, from the first title and description to
        // the fifth.
        addIntroSlide(ResourceStrings.INSTANCE.getAppIntroTitle1(), ResourceStrings.INSTANCE.getAppIntroDesc1(), R.drawable.ic_appintro_snapmod, Color.WHITE);
        addIntroSlide(ResourceStrings.INSTANCE.getAppIntroTitle2(), ResourceStrings.INSTANCE.getAppIntroDesc2(), R.drawable.ic_appintro_easy_to_use, Color.WHITE);
        addIntroSlide(ResourceStrings.INSTANCE.getAppIntroTitle3(), ResourceStrings.INSTANCE.getAppIntroDesc3(), R.drawable.ic_appintro_devices, Color.WHITE);
        addIntroSlide(ResourceStrings.INSTANCE.getAppIntroTitle4(), ResourceStrings.INSTANCE.getAppIntroDesc4(), R.drawable.ic_appintro_effects, Color.WHITE);
        addIntroSlide(ResourceStrings.INSTANCE.getAppIntroTitle5(), ResourceStrings.INSTANCE.getAppIntroDesc5(), R.drawable.ic_appintro_done, Color.WHITE);

        // Stops the slide pager from insetting its content for the system bars.
        this.pager.setFitsSystemWindows(false);

        showSkipButton(false);

        // Black and gray page dots, so the current page stands out against the white slide
        // backgrounds.
        selectedIndicatorColor = Color.BLACK;
        unselectedIndicatorColor = Color.GRAY;

        // Passes this ScreenInfo to ShareAnalytics, which can read getActivity and getScreenName
        // from it.
        ShareAnalytics.INSTANCE.trackScreen(this);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);

        // The flag is cleared before MainActivity starts.
        ConfigPrefs.INSTANCE.setFirstLaunch(false);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the intro from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }

    /**
     * Wraps one page in a SliderPage and an AppIntroFragment. Title and description text are
     * always black, whatever background color is passed.
     */
    private final void addIntroSlide(String title, String description, @DrawableRes int imageId, @ColorInt int background) {
        SliderPage sliderPage = new SliderPage();
        sliderPage.setTitle(title);
        sliderPage.setDescription(description);
        sliderPage.setImageDrawable(imageId);
        sliderPage.setBgColor(background);
        sliderPage.setDescColor(Color.BLACK);
        sliderPage.setTitleColor(Color.BLACK);
        addSlide(AppIntroFragment.newInstance(sliderPage));
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public final static class Companion {

        private Companion() {
        }

        /**
         * A null context is ignored and nothing starts.
         */
        public final void startIntro(Context context) {
            if (context != null) {
                context.startActivity(new Intent(context, AppIntroActivity.class));
            }
        }
    }

    @Override
    public String getScreenName() {
        // Fixed label returned to ShareAnalytics as this screen's name.
        return "引导页";
    }
}
