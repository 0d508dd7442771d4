/*
 * Animator listener that makes the content view visible when the content animation starts. When it
 * ends, it hides the loading view and resets its alpha and both translations so the views are
 * ready for the next switch.
 */
package app.ui.lce;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ContentShowListener extends AnimatorListenerAdapter {
    final View contentView;
    final View loadingView;

    ContentShowListener(View contentView, View loadingView) {
        this.contentView = contentView;
        this.loadingView = loadingView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        contentView.setTranslationY(0f);
        loadingView.setTranslationY(0f);

        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        loadingView.setVisibility(View.GONE);
        loadingView.setAlpha(1f);
        contentView.setTranslationY(0f);
        loadingView.setTranslationY(0f);
    }
}
