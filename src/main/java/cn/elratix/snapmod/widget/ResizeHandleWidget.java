/*
 * Draws over the whole canvas a black outline around the currently selected layer, plus a filled
 * circular handle just up-left of its top-left corner. The handle's position is recomputed on
 * every draw and reused by onTouchEvent's hit test, so touches are matched against where the
 * handle was last drawn. A touch that goes down inside the circle starts a drag. The widget then
 * claims move events until an up or cancel clears that state.
 */
package cn.elratix.snapmod.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import cn.elratix.snapmod.widget.layer.LayerBean;

public final class ResizeHandleWidget extends LayerController {

    private final Paint paint = new Paint();

    /**
     * Its center stays at 0,0 until the first draw with a selection positions it.
     */
    private final CircleHandle handle = new CircleHandle();

    /**
     * True only between a down inside the handle and the next up or cancel.
     */
    private boolean dragging;

    /**
     * Last down position, set back to -1 when a gesture ends.
     */
    private float touchX;

    private float touchY;

    @Override
    public void draw(@Nullable Canvas canvas) {
        LayerController selectedLayer = getCanvas().getSelectedLayer();
        if (selectedLayer != null) {
            float x = selectedLayer.getLeftEdge();
            float y = selectedLayer.getTopEdge();

            // draw border
            paint.setStyle(Paint.Style.STROKE);
            // The one Paint serves both the stroked border and the filled circle, so its style is
            // switched before each shape.
            if (canvas != null) {
                // The bean's height, as the widgets' onLayout methods store it.
                canvas.drawRect(x,
                                y,
                                x + selectedLayer.getLayerBean().getWidth(),
                                y + selectedLayer.getLayerBean().getHeight(),
                                paint);
            }


            // draw resize control point
            handle.setCenterX(x - handle.getRadius());
            // Subtracting the radius from both coordinates puts the center one radius left of and
            // above the corner: with radius 20 and a corner at 100,50, the center is 80,30.
            handle.setCenterY(y - handle.getRadius());
            paint.setStyle(Paint.Style.FILL);
            if (canvas != null) {
                canvas.drawCircle(handle.getCenterX(), handle.getCenterY(), handle.getRadius(),
                                  paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(@Nullable MotionEvent ev) {
        if (ev == null) return false;
        float x = ev.getX();
        float y = ev.getY();
        // Actions not listed fall through and report the current dragging state.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = x;
                touchY = y;
                dragging = hitTest(x, y);
                // Returning true on a hit consumes the down so later events of the gesture reach
                // this widget; a miss returns false.
                return dragging;
            case MotionEvent.ACTION_MOVE:
                return dragging;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchX = -1.0f;
                touchY = -1.0f;
                dragging = false;
                break;
        }
        return dragging;
    }

    /**
     * Euclidean distance test that includes the rim: with center 80,30, a touch at 92,46 is
     * exactly 20 away and still hits.
     */
    private boolean hitTest(float x, float y) {
        double v1 = Math.pow(handle.getCenterX() - x, 2.0);
        double v2 = Math.pow(handle.getCenterY() - y, 2.0);
        return Math.sqrt(v1 + v2) <= handle.getRadius();
    }

    @Override
    public void onLayout() {
        // Covers the whole canvas.
        getLayerBean().setWidth(getCanvas().getWidth());
        getLayerBean().setHeight(getCanvas().getHeight());
    }

    public ResizeHandleWidget(@NotNull LayerBean baseLayer, @NotNull SdCanvas sdCanvas) {
        super(baseLayer, sdCanvas);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);

        // Touch coordinates start at the same -1 value that up and cancel restore.
        touchX = -1.0f;
        touchY = -1.0f;
    }

    /**
     * Radius is fixed at 20 with no setter; the center is written by the outer draw.
     */
    public static final class CircleHandle {
        private float radius = 20.0f;

        public final float getRadius() {
            return this.radius;
        }

        public final void setCenterX(float value) {
            this.centerX = value;
        }

        public final float getCenterX() {
            return this.centerX;
        }

        public final void setCenterY(float value) {
            this.centerY = value;
        }

        public final float getCenterY() {
            return this.centerY;
        }

        private float centerX;
        private float centerY;
    }
}
