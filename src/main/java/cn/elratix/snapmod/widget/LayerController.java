/*
 * Base class for one draggable layer on an SdCanvas. It pairs a LayerBean, which holds the layer's
 * position, size, drag offset and gravity, with the canvas the layer sits on. Subclasses supply
 * draw, and this class handles centering at layout time and drag gestures. During a drag the
 * bean's x and y stay fixed and only the offset changes. On release the offset is folded into x
 * and y and then cleared. The edge and center getters include the offset, so they report where the
 * layer is shown right now.
 */
package cn.elratix.snapmod.widget;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.MotionEvent;

import cn.elratix.snapmod.widget.layer.LayerBean;

@SuppressLint({"RtlHardcoded"})
public abstract class LayerController {

    private final SdCanvas canvas;
    private final LayerBean layerBean;
    // Down point of the current gesture, or -1 when no gesture is active. Moves are measured from
    // this point, not from the previous move.
    private float lastTouchX;
    private float lastTouchY;

    public LayerController(LayerBean layerBean, SdCanvas canvas) {
        this.layerBean = layerBean;
        this.canvas = canvas;
        this.lastTouchX = -1.0f;
        this.lastTouchY = -1.0f;
    }

    // Gravity is compared by equality, so only exactly CENTER_HORIZONTAL, CENTER_VERTICAL or
    // CENTER moves the layer. Any other value, including those combined with other flags, leaves x
    // and y as they are. For example, a canvas width of 1080 and a layer width of 280 give x =
    // 400.
    private final void alignInCanvas() {
        int gravity = this.layerBean.getGravity();
        if (gravity == Gravity.CENTER_HORIZONTAL) {
            this.layerBean.setX((this.canvas.getWidth() - this.layerBean.getWidth()) / 2);
        } else if (gravity == Gravity.CENTER_VERTICAL) {
            this.layerBean.setY((this.canvas.getHeight() - this.layerBean.getHeight()) / 2);
        } else if (gravity == Gravity.CENTER) {
            this.layerBean.setX((this.canvas.getWidth() - this.layerBean.getWidth()) / 2);
            this.layerBean.setY((this.canvas.getHeight() - this.layerBean.getHeight()) / 2);
        }
    }

    public abstract void draw(Canvas canvas);

    // Starts from the left edge with the drag offset included, so the value follows the layer
    // while it is dragged.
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

    // SdCanvas.layoutLayers calls this. An override that skips super loses the gravity centering.
    public void onLayout() {
        alignInCanvas();
    }

    public void onReset() {
    }

    // ACTION_DOWN records the down point and claims the gesture only if the point lies inside the
    // layer. Every other action returns false. A move sets the offset to the total distance from
    // the down point, and up or cancel commits it.
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_MOVE) {
                float deltaX = x - this.lastTouchX;
                float deltaY = y - this.lastTouchY;
                float leftEdge = this.layerBean.getX() + deltaX;
                // Snap example: canvas height 1920 (half 960), layer y 100 and height 200, and a
                // drag deltaY of 755 give a top of 855 and a center of 955. Since |955 - 960| = 5
                // is below 15, offsetY becomes 960 - 100 - 100 = 760, which puts the center
                // exactly at 960. A deltaY of 700 gives a center of 900, so the offset stays 700.
                float topEdge = this.layerBean.getY() + deltaY;
                // Snap to the canvas center when the layer center is within 15px of it.
                this.layerBean.setOffsetY(Math.abs(topEdge + this.layerBean.getHeight() / 2 - this.canvas.getHalfHeight()) < 15 ? (this.canvas.getHalfHeight() - this.layerBean.getY()) - this.layerBean.getHeight() / 2 : deltaY);
                // The horizontal snap uses the same rule against the half width, and each axis
                // snaps on its own.
                this.layerBean.setOffsetX(Math.abs(leftEdge + this.layerBean.getWidth() / 2 - this.canvas.getHalfWidth()) < 15 ? (this.canvas.getHalfWidth() - this.layerBean.getX()) - this.layerBean.getWidth() / 2 : deltaX);
                // Redraws the host on each move; the bean's x and y stay unchanged until release.
                invalidateCanvas();
                return false;
            } else if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                return false;
            }
            // On up or cancel, the offset is added to the stored position and then cleared, so the
            // next gesture starts from where the layer was left.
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
        return containsPoint(x, y);
    }

    // Tests the stored position without the drag offset. It is reached on ACTION_DOWN, after the
    // previous release has cleared the offset. Points on the edges count as inside.
    public boolean containsPoint(float x, float y) {
        return x >= this.layerBean.getX() && x <= this.layerBean.getX() + this.layerBean.getWidth() && y >= this.layerBean.getY() && y <= this.layerBean.getY() + this.layerBean.getHeight();
    }
}
