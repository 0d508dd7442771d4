/*
 * LceAnimator that switches views with no animation by setting visibility directly; each method
 * leaves exactly one of the three views visible and does not touch alpha or translation.
 */
package app.ui.lce;

import android.view.View;

public final class InstantLceAnimator implements LceAnimator {

    public InstantLceAnimator() {
    }

    @Override
    public void showError(View loadingView, View contentView, View errorView) {
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading(View loadingView, View contentView, View errorView) {
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void showContent(View loadingView, View contentView, View errorView) {
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }
}
