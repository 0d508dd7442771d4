/*
 * Looks up the row's icon, title and desc views by id in the given item view and assigns them to
 * the holder. A missing or wrongly typed view throws.
 */
package cn.elratix.snapmod.ui.chooser;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elratix.snapmod.R;

public final class ScreenshotsChooserViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public ScreenshotsChooserViewHolder_ViewBinding(ScreenshotsChooserViewHolder target, View source) {
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  /**
   * Unbinding leaves the fields in place.
   */
  @Override
  public void unbind() {
  }
}
