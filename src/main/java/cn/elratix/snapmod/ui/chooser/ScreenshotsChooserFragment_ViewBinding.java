/*
 * Binds the chooser fragment's views to its fields: the toolbar, the recycler view, the spinner
 * and the ad container, each looked up by id in the given root view and cast to its type.
 */
package cn.elratix.snapmod.ui.chooser;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elratix.snapmod.R;

public final class ScreenshotsChooserFragment_ViewBinding implements Unbinder {
  @UiThread
  public ScreenshotsChooserFragment_ViewBinding(ScreenshotsChooserFragment target, View source) {
    // Each lookup is required, so a missing id or a view of the wrong type throws at once, and the
    // fragment's fields are set when the constructor returns.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'adViewContainer'", FrameLayout.class);
  }

  /**
   * Nothing is released on unbind, so the fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
