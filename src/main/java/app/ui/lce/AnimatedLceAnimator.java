/*
 * LceAnimator that fades the error view in and the loading view out, switches to loading
 * instantly, and brings content in with a fade plus an upward slide. Durations and the slide
 * distance come from resources. Listeners finish each animation by hiding the loading view and
 * restoring its alpha and translation.
 */
package app.ui.lce;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;

import app.base.R;

public final class AnimatedLceAnimator implements LceAnimator {
    public AnimatedLceAnimator() {
    }

    @Override
    public void showError(View loadingView, View contentView, View errorView) {
        contentView.setVisibility(View.GONE);

        Resources resources = loadingView.getResources();

        AnimatorSet set = new AnimatorSet();
        // Single-value ofFloat animates from the view's current alpha, so a partly faded view
        // continues from where it is.
        Animator error = ObjectAnimator.ofFloat(errorView, View.ALPHA, 1f);
        Animator loading = ObjectAnimator.ofFloat(loadingView, View.ALPHA, 0f);
        set.playTogether(error, loading);
        set.setDuration(resources.getInteger(R.integer.lce_error_view_show_animation_time));
        set.addListener(new ErrorShowListener(errorView, loadingView));
        set.start();
    }

    @Override
    public void showLoading(View loadingView, View contentView, View errorView) {
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent(View loadingView, View contentView, View errorView) {
        boolean contentVisible = contentView.getVisibility() == View.VISIBLE;
        errorView.setVisibility(View.GONE);

        // Content that is already on screen is not animated again; only the loading view is
        // hidden.
        if (contentVisible) {
            loadingView.setVisibility(View.GONE);
        } else {
            Resources resources = loadingView.getResources();
            // With a 40 px slide, content moves from 40 to 0 while loading moves from 0 to -40,
            // and both fade over the same duration.
            float translationY = resources.getDimensionPixelSize(R.dimen.lce_content_view_animation_translate_y);
            AnimatorSet set = new AnimatorSet();

            Animator ca = ObjectAnimator.ofFloat(contentView, View.ALPHA, 0f, 1f);
            Animator ct = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, translationY, 0f);
            Animator la = ObjectAnimator.ofFloat(loadingView, View.ALPHA, 1f, 0f);
            Animator lt = ObjectAnimator.ofFloat(loadingView, View.TRANSLATION_Y, 0f, -translationY);

            set.playTogether(ca, ct, la, lt);

            set.setDuration(resources.getInteger(R.integer.lce_content_view_show_animation_time));
            set.addListener(new ContentShowListener(contentView, loadingView));
            set.start();
        }
    }
}
