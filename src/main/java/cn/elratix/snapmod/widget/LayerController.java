package cn.elratix.snapmod.widget;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.MotionEvent;

import cn.elratix.snapmod.widget.layer.LayerBean;

/**
 * Base for draggable layers. Position is x/y plus a temporary offset that exists only while a drag
 * is under way.
 */
@SuppressLint({"RtlHardcoded"})
public abstract class LayerController {

    private final SdCanvas canvas;
    private final LayerBean layerBean;
    private float lastTouchX;
    private float lastTouchY;

    public LayerController(LayerBean layerBean, SdCanvas canvas) {
        this.layerBean = layerBean;
        this.canvas = canvas;
        // -1 marks that no gesture is in progress.
        this.lastTouchX = -1.0f;
        this.lastTouchY = -1.0f;
    }

    // Gravity values: 1 centers horizontally, 16 vertically, 17 both.
    private final void alignInCanvas() {
        int gravity = this.layerBean.getGravity();
        // Any other gravity leaves x and y untouched. Example: canvas width 1080 and layer width
        // 400 give x = 340.
        if (gravity == 1) {
            this.layerBean.setX((this.canvas.getWidth() - this.layerBean.getWidth()) / 2);
        } else if (gravity == 16) {
            this.layerBean.setY((this.canvas.getHeight() - this.layerBean.getHeight()) / 2);
        } else if (gravity == 17) {
            this.layerBean.setX((this.canvas.getWidth() - this.layerBean.getWidth()) / 2);
            this.layerBean.setY((this.canvas.getHeight() - this.layerBean.getHeight()) / 2);
        }
    }

    public abstract void draw(Canvas canvas);

    public final float getCenterX() {
        return getLeftEdge() + this.layerBean.getWidth() / 2;
    }

    public final float getCenterY() {
        return getTopEdge() + this.layerBean.getHeight() / 2;
    }

    public final SdCanvas getCanvas() {
        return this.canvas;
    }

    public final float getLeftEdge() {
        return this.layerBean.getX() + this.layerBean.getOffsetX();
    }

    public final LayerBean getLayerBean() {
        return this.layerBean;
    }

    public final float getTopEdge() {
        return this.layerBean.getY() + this.layerBean.getOffsetY();
    }

    public final void invalidateCanvas() {
        this.canvas.invalidateView();
    }

    public void onLayout() {
        alignInCanvas();
    }

    public void onReset() {
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action == 2) {
                // The deltas are measured from the down point, because last touch is not updated
                // on move. The offset is therefore the total drag so far.
                float f = x - this.lastTouchX;
                float f2 = y - this.lastTouchY;
                float leftEdge = this.layerBean.getX() + f;
                float topEdge = this.layerBean.getY() + f2;
                // Snap to the canvas center when the layer center is within 15px of it.
                this.layerBean.setOffsetY(Math.abs(topEdge + (((float) this.layerBean.getHeight()) / ((float) 2)) - this.canvas.getHalfHeight()) < ((float) 15) ? (this.canvas.getHalfHeight() - this.layerBean.getY()) - (((float) this.layerBean.getHeight()) / ((float) 2)) : f2);
                this.layerBean.setOffsetX(Math.abs(leftEdge + (((float) this.layerBean.getWidth()) / ((float) 2)) - this.canvas.getHalfWidth()) < ((float) 15) ? (this.canvas.getHalfWidth() - this.layerBean.getX()) - (((float) this.layerBean.getWidth()) / ((float) 2)) : f);
                invalidateCanvas();
                return false;
            } else if (action != 1 && action != 3) {
                return false;
            }
            // Up or cancel folds the offset into x/y and clears it. containsPoint checks x/y only,
            // so this must happen before the next down.
            this.layerBean.setX(this.layerBean.getX() + this.layerBean.getOffsetX());
            this.layerBean.setY(this.layerBean.getY() + this.layerBean.getOffsetY());
            this.layerBean.setOffsetX(0.0f);
            this.layerBean.setOffsetY(0.0f);
            this.lastTouchX = -1.0f;
            this.lastTouchY = -1.0f;
            return false;
        }
        this.lastTouchX = x;
        this.lastTouchY = y;
        // On down, returns whether the point hits this layer. SdCanvas uses that to choose the
        // selected layer.
        return containsPoint(x, y);
    }

    public boolean containsPoint(float f, float f2) {
        return f >= this.layerBean.getX() && f <= this.layerBean.getX() + this.layerBean.getWidth() && f2 >= this.layerBean.getY() && f2 <= this.layerBean.getY() + this.layerBean.getHeight();
    }
}
