/*
 * Supplies directory names to a list widget such as a spinner, one item_screenshots_title row per
 * directory. setDirs replaces the list and tells observers to redraw. When the list is null the
 * count is zero.
 */
package cn.elratix.snapmod.ui.chooser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.elratix.snapmod.R;
import cn.elratix.snapmod.dto.ScreenshotsDirBean;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ScreenshotsDirAdapter extends BaseAdapter {
  private List<ScreenshotsDirBean> dirs;

  public final void setDirs(List<ScreenshotsDirBean> dirs) {
    this.dirs = dirs;
    this.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    List<ScreenshotsDirBean> currentDirs = this.dirs;
    return currentDirs != null ? currentDirs.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    // Returns the position itself, not the directory bean, so a caller that needs the bean must
    // index the list it passed to setDirs.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    // A recycled row view is reused, and only its title text is reset.
    if (view == null) {
      if (parent == null) {
        // Throws if there is no parent to inflate against.
        Intrinsics.throwNpe();
      }
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screenshots_title, parent, false);
    }

    TextView title = view.findViewById(R.id.title);
    List<ScreenshotsDirBean> currentDirs = this.dirs;
    // When there is no list, the title text is set to null.
    ScreenshotsDirBean dir = currentDirs != null ? currentDirs.get(position) : null;
    Intrinsics.checkExpressionValueIsNotNull(title, "title");
    title.setText(dir != null ? dir.getName() : null);
    Intrinsics.checkExpressionValueIsNotNull(view, "view");
    return view;
  }
}
