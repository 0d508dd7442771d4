/*
 * Forwards taps on the card's add-image button to the card's Listener, read at click time; with no
 * listener set the tap is ignored.
 */
package cn.elratix.snapmod.widget;

import android.view.View;

final class AddImageClickListener implements View.OnClickListener {
    final FrameInfoEditCardView cardView;

    AddImageClickListener(FrameInfoEditCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void onClick(View view) {
        FrameInfoEditCardView.Listener listener = cardView.getListener();
        if (listener != null) {
            listener.onAddImageRequested();
        }
    }
}
