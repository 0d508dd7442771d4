/*
 * Butter Knife style binding that finds five views of the studio fragment by id and assigns them
 * to its fields when the binding is constructed.
 */
package cn.elratix.snapmod.ui.studio;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elratix.snapmod.R;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.navigation.NavigationView;

public final class StudioFragment_ViewBinding implements Unbinder {
  @UiThread
  public StudioFragment_ViewBinding(StudioFragment target, View source) {
    // findRequiredViewAsType throws if the id is absent from source or the view has another class.
    // The quoted string names the field in that error.
    target.appBarBottom = Utils.findRequiredViewAsType(source, R.id.appbar_bottom, "field 'appBarBottom'", BottomAppBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bottomDrawer = Utils.findRequiredViewAsType(source, R.id.bottom_drawer, "field 'bottomDrawer'", LinearLayout.class);
    target.bottomDrawerNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'bottomDrawerNavigationView'", NavigationView.class);
    target.bottomDrawerToolbar = Utils.findRequiredViewAsType(source, R.id.setting_toolbar, "field 'bottomDrawerToolbar'", Toolbar.class);
  }

  /**
   * Nothing is reset here, so the fragment keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
