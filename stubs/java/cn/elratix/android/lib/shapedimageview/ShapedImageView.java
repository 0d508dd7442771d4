/*
 * Stand-in for the maker's ShapedImageView (cn.elratix.android.lib.shapedimageview, a library of
 * the app's maker that no registry serves). The app only finds it by id and hands it to the image
 * loader, so this stand-in is a plain AppCompatImageView: it draws the image unshaped and reads no
 * XML attributes of its own.
 */
package cn.elratix.android.lib.shapedimageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ShapedImageView extends AppCompatImageView {

    public ShapedImageView(Context context) {
        super(context);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
