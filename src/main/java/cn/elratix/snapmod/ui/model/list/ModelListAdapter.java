/*
 * Feeds a list of models with frames into a RecyclerView of item_model rows, each held by a
 * ModelListViewHolder that shares the fragment and click listener passed in here. Rows get their
 * data on bind, create a download task when attached to the window and release it when detached,
 * so only attached rows keep a task.
 */
package cn.elratix.snapmod.ui.model.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.elratix.snapmod.R;
import cn.elratix.snapmod.db.entity.ModelWithFrame;

import java.util.List;

public final class ModelListAdapter extends RecyclerView.Adapter<ModelListViewHolder> {

    private Fragment fragment;

    private List<ModelWithFrame> models;

    public interface OnModelClickListener {
        void onModelClick(ModelWithFrame model);
    }
    private OnModelClickListener listener;

    public ModelListAdapter(Fragment fragment, OnModelClickListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onViewAttachedToWindow(ModelListViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Attach follows bind, so the holder already has its model when it builds the task.
        holder.refreshDownloadState();
    }

    @Override
    public void onBindViewHolder(ModelListViewHolder holder, int position) {
        if (models == null) return;
        ModelWithFrame model = models.get(position);
        if (model == null) return;
        holder.bindModel(model);
    }

    public final void setModels(List<ModelWithFrame> models) {
        this.models = models;
        if (models != null) {
            // Redraws every row; the old and new lists are not compared.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onViewDetachedFromWindow(ModelListViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.releaseDownloadTask();
    }

    @Override
    public int getItemCount() {
        if (models != null) {
            return models.size();
        }
        return 0;
    }

    @Override
    public ModelListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_model, parent, false);
        return new ModelListViewHolder(fragment, view, listener);
    }
}
