/*
 * Base fragment that inflates its layout from getLayoutId, calls releaseViews after the view is
 * destroyed, enables the options menu and hands the host's action bar to setupActionBar. It also
 * tracks stop/start pairs, so onResumeRefresh runs when the fragment comes back after being
 * stopped but not on its first start.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.base.Readiness;
import app.base.WindowFocusListener;

abstract public class BaseFragment extends Fragment
        implements Readiness, WindowFocusListener {

    @Override
    public boolean isReady() {
        // Defaults to false; subclasses override this to report readiness.
        return false;
    }

    /**
     * 在{@link Fragment#onDestroyView()}中调用
     */
    abstract public void releaseViews();

    /**
     * @return {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} 中使用到的布局id
     */
    abstract public int getLayoutId();

    @Nullable
    public AppCompatActivity getAppCompatActivity() {
        final FragmentActivity activity = getActivity();
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity) : null;
    }

    @Nullable
    public ActionBar getActionBarOrNull() {
        return getAppCompatActivity() == null ? null : getAppCompatActivity().getSupportActionBar();
    }

    /**
     * 停止后再次启动时触发 {@link #onResumeRefresh()}
     */
    private boolean resumePending = false;

    public void onResumeRefresh() {
    }

    public void setupActionBar(@Nullable ActionBar bar) {
    }

    /**
     * Only an AppCompatActivity host can adopt the toolbar; with any other host the call does
     * nothing.
     */
    public void setupToolbar(@Nullable Toolbar toolbar) {
        if (getAppCompatActivity() != null) {
            getAppCompatActivity().setSupportActionBar(toolbar);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupActionBar(getActionBarOrNull());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass takes part in options-menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseViews();
    }

    @Override
    public void onStart() {
        // The flag is set only by onStop, so the sequence start, stop, start calls onResumeRefresh
        // once, on the second start, before super.onStart.
        if (resumePending) {
            onResumeRefresh();
            resumePending = false;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        resumePending = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }
}
