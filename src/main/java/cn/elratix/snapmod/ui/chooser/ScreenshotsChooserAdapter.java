/*
 * Feeds a list of screenshot entries into a RecyclerView, inflating one item_screenshots row per
 * entry and passing taps to the listener given at construction. submitList computes a DiffUtil
 * diff between the old and new lists, stores the new list and then sends the change events, so
 * rows update one by one rather than all reloading. Until the first submitList the list is null
 * and the adapter reports zero items.
 */
package cn.elratix.snapmod.ui.chooser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.elratix.snapmod.R;
import cn.elratix.snapmod.dto.ScreenshotsBean;
import cn.elratix.snapmod.util.diff.ScreenshotsBeanDiffCallBack;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ScreenshotsChooserAdapter extends RecyclerView.Adapter<ScreenshotsChooserViewHolder> {

  /**
   * Stays null until the first non-null submitList, so every reader checks for null before using
   * it.
   */
  private List<ScreenshotsBean> items;
  private final OnItemClickListener onItemClickListener;

  public interface OnItemClickListener {
    void onItemClick(ScreenshotsBean bean);
  }

  public ScreenshotsChooserAdapter(OnItemClickListener onItemClickListener) {
    super();
    Intrinsics.checkParameterIsNotNull(onItemClickListener, "onItemClickListener");
    this.onItemClickListener = onItemClickListener;
  }

  public final OnItemClickListener getOnItemClickListener() {
    return onItemClickListener;
  }

  @Override
  public void onBindViewHolder(ScreenshotsChooserViewHolder holder, int position) {
    Intrinsics.checkParameterIsNotNull(holder, "p0");
    final List<ScreenshotsBean> currentItems = this.items;
    if (currentItems != null) {
      final ScreenshotsBean bean = currentItems.get(position);
      if (bean != null) {
        holder.bind(bean);
        // A new listener is set on each bind, so a recycled row reports the entry it shows now,
        // not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            getOnItemClickListener().onItemClick(bean);
          }
        });
      }
    }
  }

  public final void submitList(List<ScreenshotsBean> value) {
    // A null list is ignored and the current rows stay as they are.
    if (value == null) return;
    // The diff is computed against the old list before the field is replaced. The field is then
    // assigned before the updates are sent, because the update callbacks may call getItemCount,
    // which must already see the new list.
    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ScreenshotsBeanDiffCallBack(items, value));
    Intrinsics.checkExpressionValueIsNotNull(diffResult, "DiffUtil.calculateDiff(S…ffCallBack(field, value))");
    this.items = value;
    diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
  }

  @Override
  public int getItemCount() {
    List<ScreenshotsBean> currentItems = this.items;
    // A null list counts as empty.
    return currentItems != null ? currentItems.size() : 0;
  }

  @Override
  public ScreenshotsChooserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkParameterIsNotNull(parent, "p0");
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screenshots, parent, false);
    Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(p0.c…m_screenshots, p0, false)");
    return new ScreenshotsChooserViewHolder(view);
  }
}
