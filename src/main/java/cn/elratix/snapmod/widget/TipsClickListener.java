package cn.elratix.snapmod.widget;

import android.content.Context;
import android.view.View;

import cn.elratix.snapmod.R;

final class TipsClickListener implements View.OnClickListener {
    final FrameInfoEditCardView cardView;

    TipsClickListener(FrameInfoEditCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is built from the card's context each time, so every click opens a new one.
        Context context = cardView.getContext();
        c.a.a.b_2 dialog = new c.a.a.b_2(context);
        // Passes the tips layout resource along with fixed arguments before show().
        c.a.a.p.a.a(dialog, Integer.valueOf(R.layout.dialog_tips_custom_model_frame), null, true, false, false, 26, null);
        dialog.show();
    }
}
