/*
 * Animator listener that shows the error view as its fade begins; once the fade ends, it hides the
 * loading view and restores its alpha to 1 so a later showLoading displays it opaque.
 */
package app.ui.lce;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ErrorShowListener extends AnimatorListenerAdapter {
    final View errorView;
    final View loadingView;

    ErrorShowListener(View errorView, View loadingView) {
        this.errorView = errorView;
        this.loadingView = loadingView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        loadingView.setVisibility(View.GONE);
        loadingView.setAlpha(1f);
    }
}
