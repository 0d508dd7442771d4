/*
 * Shows a help dialog when the card's tips button is clicked. Each click builds a new
 * MaterialDialog in the card's context, with the tips layout as its custom view, and shows it;
 * nothing is kept between clicks.
 */
package cn.elratix.snapmod.widget;

import android.content.Context;
import android.view.View;

import cn.elratix.snapmod.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;

final class TipsClickListener implements View.OnClickListener {
    final FrameInfoEditCardView cardView;

    TipsClickListener(FrameInfoEditCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void onClick(View view) {
        Context context = cardView.getContext();
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
        DialogCustomViewExtKt.customView(dialog, Integer.valueOf(R.layout.dialog_tips_custom_model_frame), null, true, false, false, false);
        dialog.show();
    }
}
