/*
 * A card that edits one frame entry: an image path plus four screen values (X, Y, W and H) typed
 * as text. Every constructor inflates the card layout into the card. It then wires the add-image
 * button to the card's Listener and the tips button to a help dialog. Views are found once through
 * findCachedViewById and reused. Setters write ints into the fields, while getters return the raw
 * text without parsing it, so callers convert and check the returned strings themselves.
 */
package cn.elratix.snapmod.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.elratix.android.lib.shapedimageview.ShapedImageView;
import cn.elratix.snapmod.R;
import cn.elratix.snapmod.ViewResourceIds;
import cn.elratix.snapmod.util.image.ImageLoader;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

public final class FrameInfoEditCardView extends MaterialCardView {

    /**
     * AddImageClickListener reads this when a click happens; while it is null, add-image clicks do
     * nothing.
     */
    private Listener listener;
    /**
     * Path of the chosen image; stays null until setFrameImage is called.
     */
    private String frameImage;
    /**
     * Created on the first lookup; maps view ids to the views found in the inflated layout.
     */
    private HashMap<Integer, View> viewCache;

    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null result is stored too, but get returns null for it, so an id with no view is
        // searched again on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final String getFrameImage() {
        String str = frameImage;
        // When no image has been chosen, a short toast is shown and null is still returned, so
        // callers must check for null.
        if (str == null) {
            Toast.makeText(getContext(), "没有选图", Toast.LENGTH_SHORT).show();
        }
        return str;
    }

    /**
     * Returns the field text as typed, not a number; readInput decides what happens to focus and
     * the error state.
     */
    public final String getFrameScreenH() {
        TextInputEditText textInputEditText = (TextInputEditText) findCachedViewById(ViewResourceIds.edit_frame_screen_h);
        TextInputLayout textInputLayout = (TextInputLayout) findCachedViewById(ViewResourceIds.til_frame_screen_h);
        return readInput(textInputEditText, textInputLayout);
    }

    public final String getFrameScreenW() {
        TextInputEditText textInputEditText = (TextInputEditText) findCachedViewById(ViewResourceIds.edit_frame_screen_w);
        TextInputLayout textInputLayout = (TextInputLayout) findCachedViewById(ViewResourceIds.til_frame_screen_w);
        return readInput(textInputEditText, textInputLayout);
    }

    public final String getFrameScreenX() {
        TextInputEditText textInputEditText = (TextInputEditText) findCachedViewById(ViewResourceIds.edit_frame_screen_x);
        TextInputLayout textInputLayout = (TextInputLayout) findCachedViewById(ViewResourceIds.til_frame_screen_x);
        return readInput(textInputEditText, textInputLayout);
    }

    public final String getFrameScreenY() {
        TextInputEditText textInputEditText = (TextInputEditText) findCachedViewById(ViewResourceIds.edit_frame_screen_y);
        TextInputLayout textInputLayout = (TextInputLayout) findCachedViewById(ViewResourceIds.til_frame_screen_y);
        return readInput(textInputEditText, textInputLayout);
    }

    /**
     * Blank or whitespace-only text moves focus to the field and leaves any error already on the
     * layout. Other text clears the layout's error. The text is returned in both cases without
     * trimming, so " 12 " comes back with its spaces.
     */
    private final String readInput(EditText editText, TextInputLayout textInputLayout) {
        String obj = editText.getEditableText().toString();
        if (StringUtils.isTrimEmpty(obj)) {
            editText.requestFocus();
        } else {
            textInputLayout.setError(null);
        }
        return obj;
    }

    public final Listener getListener() {
        return listener;
    }

    /**
     * Stores the path for getFrameImage, then shows the image in the frame image view through
     * ImageLoader.
     */
    public final void setFrameImage(String path) {
        frameImage = path;
        ShapedImageView imageView = (ShapedImageView) findCachedViewById(ViewResourceIds.iv_frame);
        ImageLoader.INSTANCE.load(imageView, path);
    }

    /**
     * Writes the value as decimal text, so 1920 becomes "1920". The W, X and Y setters work the
     * same way on their own fields.
     */
    public final void setFrameScreenH(int i) {
        ((TextInputEditText) findCachedViewById(ViewResourceIds.edit_frame_screen_h)).setText(String.valueOf(i));
    }

    public final void setFrameScreenW(int i) {
        ((TextInputEditText) findCachedViewById(ViewResourceIds.edit_frame_screen_w)).setText(String.valueOf(i));
    }

    public final void setFrameScreenX(int i) {
        ((TextInputEditText) findCachedViewById(ViewResourceIds.edit_frame_screen_x)).setText(String.valueOf(i));
    }

    public final void setFrameScreenY(int i) {
        ((TextInputEditText) findCachedViewById(ViewResourceIds.edit_frame_screen_y)).setText(String.valueOf(i));
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Inflates the card layout, attaches it to this card, and wires both buttons. The other two
     * constructors repeat these steps, so a change here must be made in all three.
     */
    public FrameInfoEditCardView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.item_custom_model_frame, this, true);
        ((Button) findCachedViewById(ViewResourceIds.btn_add_frame_image)).setOnClickListener(new AddImageClickListener(this));
        ((Button) findCachedViewById(ViewResourceIds.btn_tips)).setOnClickListener(new TipsClickListener(this));
    }

    public FrameInfoEditCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(getContext()).inflate(R.layout.item_custom_model_frame, this, true);
        ((Button) findCachedViewById(ViewResourceIds.btn_add_frame_image)).setOnClickListener(new AddImageClickListener(this));
        ((Button) findCachedViewById(ViewResourceIds.btn_tips)).setOnClickListener(new TipsClickListener(this));
    }

    public FrameInfoEditCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        LayoutInflater.from(getContext()).inflate(R.layout.item_custom_model_frame, this, true);
        ((Button) findCachedViewById(ViewResourceIds.btn_add_frame_image)).setOnClickListener(new AddImageClickListener(this));
        ((Button) findCachedViewById(ViewResourceIds.btn_tips)).setOnClickListener(new TipsClickListener(this));
    }

    /**
     * Receives taps on the add-image button. The card only forwards the request and does not pick
     * an image itself.
     */
    public interface Listener {
        void onAddImageRequested();
    }
}
