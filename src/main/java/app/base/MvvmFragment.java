/*
 * Base fragment that binds a StateViewModel to a loading view, a content view and an error view.
 * onCreate gets the view model from the subclass's createViewModel. onViewCreated looks up the
 * three views by the IDs in ViewIds and subscribes to the model's loading, data and error streams,
 * using the view lifecycle owner. Each emission goes to an overridable handler, and the show
 * methods pick the visible view through the current LceAnimator.
 */
package app.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import app.ui.base.BaseFragment;
import app.ui.error.ErrorData;
import app.ui.lce.AnimatedLceAnimator;
import app.ui.lce.LceAnimator;

public abstract class MvvmFragment<M, VM extends StateViewModel<M>, CV extends View> extends BaseFragment {


    public VM viewModel;
    public CV contentView;

    public TextView errorView;
    public View loadingView;

    /**
     * Starts as an AnimatedLceAnimator. Each show method reads this field at call time, so a
     * replacement set through setStateDisplay applies from the next state change.
     */
    private LceAnimator stateDisplay = new AnimatedLceAnimator();

    /**
     * getActivity returns null once the fragment is detached, and the toast is then skipped rather
     * than built without a context.
     */
    private final void showToast(CharSequence message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The cast is unchecked because CV is erased, so a view of the wrong type is not caught here
     * but only where a subclass uses it as CV.
     */
    protected CV findContentView(final View view) {
        return (CV) view.findViewById(ViewIds.content_view);
    }

    /**
     * Returns the error's message, or an empty string when e is null or has no message, so setText
     * and the toast always get text.
     */
    protected CharSequence getErrorMessage(@Nullable final ErrorData e) {
        if (e != null) {
            String message = e.getError().getMessage();
            if (message != null) {
                return message;
            }
        }
        return "";
    }

    public abstract VM createViewModel();

    public final void setStateDisplay(@NonNull LceAnimator animator) {
        stateDisplay = animator;
    }

    public void onLoadingChanged(@Nullable Boolean value) {
        if (value != null) {
            boolean loading = value;

            if (!loading) {
                showLoading();
            }
        }

    }

    public void onDataChanged(@Nullable M data) {
        if (data != null) {
            showContent();
        }
    }

    protected TextView findErrorView(final View view) {
        return view.findViewById(ViewIds.error_view);
    }

    /**
     * Errors flagged pull-to-refresh only raise a toast and leave the visible state as it is.
     * Other errors write the message into errorView, add the icon when getEIcon is not -1, and
     * switch to the error state. A null e does nothing.
     */
    public void onError(@Nullable ErrorData e) {
        if (e != null) {
            CharSequence errorMessage = this.getErrorMessage(e);
            if (e.isPullToRefresh()) {
                this.showToast(errorMessage);
            } else {
                this.errorView.setText(errorMessage);
                if (e.getEIcon() != -1) {
                    Context context = this.getContext();
                    // The second argument of the relative-bounds setter is the top slot, so the
                    // icon sits above the message.
                    Drawable drawable = ContextCompat.getDrawable(context, e.getEIcon());
                    this.errorView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
                }
                this.showError();
            }
        }

    }

    protected View findLoadingView(final View view) {
        return view.findViewById(ViewIds.loading_view);
    }

    protected void showContent() {
        stateDisplay.showContent(loadingView, contentView, errorView);
    }

    protected void showError() {
        stateDisplay.showError(loadingView, contentView, errorView);
    }

    protected void showLoading() {
        stateDisplay.showLoading(loadingView, contentView, errorView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = this.createViewModel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.releaseViews();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are assigned before the observers are attached because every handler reads
        // these fields.
        this.loadingView = this.findLoadingView(view);
        this.contentView = this.findContentView(view);
        this.errorView = this.findErrorView(view);
        // The view's lifecycle owns the observers, so callbacks arrive only while it is at least
        // started, and they go with the view.
        this.viewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean loading) {
                onLoadingChanged(loading);
            }
        });
        this.viewModel.getDataLiveData().observe(getViewLifecycleOwner(), new Observer<M>() {
            @Override
            public final void onChanged(M data) {
                onDataChanged(data);
            }
        });
        this.viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), new Observer<ErrorData>() {
            @Override
            public final void onChanged(ErrorData error) {
                onError(error);
            }
        });
    }

    public final VM getViewModel() {
        return this.viewModel;
    }

    public final CV getContentView() {
        return this.contentView;
    }

    public final TextView getErrorView() {
        return this.errorView;
    }
}
