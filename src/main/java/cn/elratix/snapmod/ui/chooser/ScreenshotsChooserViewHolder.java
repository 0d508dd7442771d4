/*
 * Holds one screenshot row and fills it. The image goes through ImageLoader into the icon, the
 * title goes into its text view, and the byte size goes into desc as kilobytes or megabytes, using
 * the kb or mb format string. ButterKnife sets the three views in the constructor.
 */
package cn.elratix.snapmod.ui.chooser;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elratix.snapmod.R;
import cn.elratix.snapmod.dto.ScreenshotsBean;
import cn.elratix.snapmod.util.image.ImageLoader;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenshotsChooserViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.icon)
  public ImageView icon;
  @BindView(R.id.title)
  public TextView title;
  @BindView(R.id.desc)
  public TextView desc;

  public ScreenshotsChooserViewHolder(View itemView) {
    super(itemView);
    Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    // Must run before bind, which reads all three bound fields.
    ButterKnife.bind(this, itemView);
  }

  public final void bind(ScreenshotsBean data) {
    Intrinsics.checkParameterIsNotNull(data, "data");
    // Each view is checked before use, so a view that was never set throws with the field's name.
    if (icon == null) {
      Intrinsics.throwUninitializedPropertyAccessException("icon");
    }
    ImageLoader.INSTANCE.load(icon, data.getUri());
    if (title == null) {
      Intrinsics.throwUninitializedPropertyAccessException("title");
    }
    title.setText(data.getTitle());
    // The size is divided as a double, so the fraction is kept: 1536 bytes give 1.5 KB.
    double kb = (double) data.getSize() / 1024;
    final String format;
    // From 1024 KB upward the text switches to MB: 3,145,728 bytes give 3072 KB, which becomes 3.0
    // MB. Both format strings receive the double as their argument.
    if (kb >= 1024) {
      double mb = kb / 1024;
      String mbRes = itemView.getContext().getString(R.string.mb);
      Intrinsics.checkExpressionValueIsNotNull(mbRes, "itemView.context.getString(R.string.mb)");
      format = String.format(mbRes, mb);
    } else {
      String kbRes = itemView.getContext().getString(R.string.kb);
      Intrinsics.checkExpressionValueIsNotNull(kbRes, "itemView.context.getString(R.string.kb)");
      format = String.format(kbRes, kb);
    }
    if (desc == null) {
      Intrinsics.throwUninitializedPropertyAccessException("desc");
    }
    desc.setText(format);
  }
}
