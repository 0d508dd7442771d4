/*
 * Shows the models of one brand in a vertical list and loads them lazily through
 * ModelListViewModel. A load starts once the fragment's view exists and the page is visible, and
 * that path loads at most once. Brand id 0 instead loads as soon as the activity is created.
 * Results come back through onDataChanged into the adapter, and tapping a model opens the studio
 * for its id.
 */
package cn.elratix.snapmod.ui.model.list;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.MvvmFragment;

import cn.elratix.snapmod.R;
import cn.elratix.snapmod.db.entity.Model;
import cn.elratix.snapmod.db.entity.ModelWithFrame;
import cn.elratix.snapmod.ui.ContainerActivity;
import cn.elratix.snapmod.ui.model.ModelPagerFragment;

import java.util.HashMap;
import java.util.List;

public class ModelListFragment extends MvvmFragment<List<ModelWithFrame>, ModelListViewModel, View> implements ModelPagerFragment.PageShownListener {

    public static final Companion Companion = new Companion();

    private ModelListAdapter adapter;

    private boolean viewCreated;
    private boolean userVisible;
    private boolean dataLoaded;

    private HashMap cachedViews;

    /**
     * Stays -1 until onActivityCreated reads the argument, and -1 is also the value used when no
     * arguments were set.
     */
    private long brandId = -1;

    public static final class Companion {
        private Companion() {
        }

        /**
         * The brand id goes under args_brand_id, the key onActivityCreated reads back.
         */
        public final ModelListFragment newInstance(long brandId) {
            ModelListFragment fragment = new ModelListFragment();
            Bundle args = new Bundle();
            args.putLong("args_brand_id", brandId);
            fragment.setArguments(args);
            return fragment;
        }
    }

    // Loads only once, after the view exists and the page is visible to the user.
    private final void loadIfReady() {
        if (!dataLoaded && userVisible && viewCreated) {
            loadModels();
            dataLoaded = true;
        }
    }

    @Override
    public void onDataChanged(List<ModelWithFrame> models) {
        super.onDataChanged(models);
        // Data arriving before onViewCreated has no adapter to go to.
        if (adapter != null) {
            adapter.setModels(models);
        }
    }

    @Override
    public void onPageShown() {
        // If the list is still empty when the pager shows this page, another load is queued; an
        // empty result means this repeats on every showing.
        if (adapter != null && adapter.getItemCount() == 0) {
            ModelListViewModel viewModel = getViewModel();
            viewModel.loadModels(false, brandId);
        }
    }

    @Override
    public void releaseViews() {
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_models_list;
    }

    @Override
    public ModelListViewModel createViewModel() {
        ModelListViewModel viewModel = ViewModelProviders.of(this)
            .get(ModelListViewModel.class);
        return viewModel;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // onActivityCreated runs after onViewCreated, so viewCreated is already true when
        // loadIfReady is reached here.
        brandId = args != null ? args.getLong("args_brand_id") : -1;
        // Brand id 0 skips the visibility gate and loads at once without setting dataLoaded, so a
        // later visible hint can load again.
        if (brandId == 0L) {
            loadModels();
        } else {
            loadIfReady();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        adapter = new ModelListAdapter(this, new ModelListAdapter.OnModelClickListener() {
            @Override
            public void onModelClick(ModelWithFrame model) {
                if (model == null) return;
                Model clickedModel = model.getModel();
                ContainerActivity.companion.startStudio(getActivity(), clickedModel.getId());
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        ((SwipeRefreshLayout) getContentView()).setEnabled(false);
        // The preceding cast expects the base fragment's content view to be a SwipeRefreshLayout,
        // and pull-to-refresh is turned off for this list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    public final void loadModels() {
        ModelListViewModel viewModel = getViewModel();
        viewModel.loadModels(false, brandId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints may arrive before the view exists, and in that case viewCreated blocks
        // the load until onActivityCreated retries it.
        userVisible = isVisibleToUser;
        loadIfReady();
    }
}
