/*
 * Draws an image layer's bitmap at the position the base controller reports, scaled by the bean's
 * scale factor. onLayout derives the layer size from the bitmap and scale, draw stretches the
 * bitmap into that box, and onReset recycles the bitmap's pixel memory.
 */
package cn.elratix.snapmod.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import cn.elratix.snapmod.widget.layer.ImageLayerBean;

public final class ImageWidget extends LayerController {

    private final ImageLayerBean imageLayer;

    private final Paint paint;

    /**
     * Reused destination rectangle, refilled on each draw so no RectF is allocated per frame.
     */
    private final RectF bounds;

    public ImageWidget(@NotNull ImageLayerBean imageLayer,
                       @NotNull SdCanvas sdCanvas) {
        super(imageLayer, sdCanvas);
        this.imageLayer = imageLayer;
        this.paint = new Paint();
        this.bounds = new RectF();

        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
    }

    /**
     * Skips null or already-recycled bitmaps, so a second call does nothing.
     */
    private void recycleBitmap() {
        if (imageLayer.getBitmap() == null || imageLayer.getBitmap().isRecycled()) return;
        imageLayer.getBitmap().recycle();
    }

    @Override
    public void draw(@Nullable Canvas canvas) {
        Bitmap bitmap = imageLayer.getBitmap();
        if (bitmap != null) {
            float left = getLeftEdge();
            float top = getTopEdge();
            // The bitmap is stretched to width by height, the scaled size set in onLayout.
            bounds.set(left, top, left + imageLayer.getWidth(), top + imageLayer.getHeight());
            if (canvas != null) {
                canvas.drawBitmap(bitmap, null, bounds, paint);
            }
        }
    }

    @Override
    public void onReset() {
        super.onReset();
        recycleBitmap();
    }

    @Override
    public void onLayout() {
        Bitmap bitmap = this.imageLayer.getBitmap();
        if (bitmap != null) {
            // With the default scale 0.5, an 800x600 bitmap gives a 400x300 layer. With no bitmap,
            // the size is left unchanged and super.onLayout is not called.
            imageLayer.setWidth(bitmap.getWidth() * imageLayer.getScale());
            imageLayer.setHeight(bitmap.getHeight() * imageLayer.getScale());
            super.onLayout();
        }
    }
}
