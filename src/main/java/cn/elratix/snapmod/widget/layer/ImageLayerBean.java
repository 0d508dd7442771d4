/*
 * Layer bean that adds an optional bitmap and a scale factor. The scale stays 0.5 because no
 * setter exists, and ImageWidget multiplies it into the bitmap size.
 */
package cn.elratix.snapmod.widget.layer;

import android.graphics.Bitmap;

import org.jetbrains.annotations.Nullable;

public final class ImageLayerBean extends LayerBean {
    public final void setBitmap(@Nullable Bitmap value) {
        this.bitmap = value;
    }

    @Nullable
    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    @Nullable
    private Bitmap bitmap;



    public final float getScale() {
        return this.scale;
    }

    private float scale = 0.5F;
}
