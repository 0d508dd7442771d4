/*
 * Item carrying a bitmap together with a context, an animated flag, width, height and quality.
 * Only the bitmap can be set from outside, and the protected constructor hands DataItem a null
 * name.
 */
package app.item;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageItem extends DataItem {

    private Bitmap bitmap;
    private Context context;
    private boolean animated;

    private int width;
    private int height;
    private int quality;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getQuality() {
        return quality;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Context getContext() {
        return context;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public boolean isAnimated() {
        return animated;
    }

    protected ImageItem() {
        super(null);
    }
}
