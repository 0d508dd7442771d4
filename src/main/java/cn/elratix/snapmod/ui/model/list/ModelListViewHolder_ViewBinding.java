/*
 * Connects the holder's four annotated view fields to views found in the row by id, and nulls them
 * again on unbind; ButterKnife.bind in the holder's constructor selects this class by its name.
 */
package cn.elratix.snapmod.ui.model.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elratix.snapmod.R;

public final class ModelListViewHolder_ViewBinding implements Unbinder {
  private cn.elratix.snapmod.ui.model.list.ModelListViewHolder target;

  @UiThread
  public ModelListViewHolder_ViewBinding(cn.elratix.snapmod.ui.model.list.ModelListViewHolder target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and puts
    // the quoted field name in the message.
    target.modelIcon = Utils.findRequiredViewAsType(source, R.id.iv_model_icon, "field 'modelIcon'", ImageView.class);
    target.modelName = Utils.findRequiredViewAsType(source, R.id.tv_model_name, "field 'modelName'", TextView.class);
    target.modelScreen = Utils.findRequiredViewAsType(source, R.id.tv_model_screen, "field 'modelScreen'", TextView.class);
    target.downloadBtn = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'downloadBtn'", Button.class);
  }

  @Override
  public void unbind() {
    cn.elratix.snapmod.ui.model.list.ModelListViewHolder target = this.target;
    // A second unbind returns here, since the first one cleared target.
    if (target == null) return;
    this.target = null;
    target.modelIcon = null;
    target.modelName = null;
    target.modelScreen = null;
    target.downloadBtn = null;
  }
}
