/*
 * Strategy for switching visibility among a loading view, a content view and an error view.
 */
package app.ui.lce;

import android.view.View;

/**
 * 切换加载、内容、错误三个视图的显示。
 */
public interface LceAnimator {
    void showError(View loadingView, View contentView, View errorView);

    void showLoading(View loadingView, View contentView, View errorView);

    void showContent(View loadingView, View contentView, View errorView);
}
