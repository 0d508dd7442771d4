/*
 * Holds the layers of a template being edited at a fixed logical size, draws them, and routes
 * touch events to them. Layers are kept in a list: they draw in list order, and hit testing walks
 * the list backwards so the topmost layer is tried first. A resize handle gets the first claim on
 * each event. A center guide is drawn only while a drag is in progress. Layer controllers call
 * back into the canvas for its size and half size when they snap, and to redraw the host view.
 */
package cn.elratix.snapmod.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import cn.elratix.snapmod.widget.layer.BlankLayerBean;
import cn.elratix.snapmod.widget.layer.ImageLayerBean;
import cn.elratix.snapmod.widget.layer.TextLayerBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public final class SdCanvas {

    /**
     * True from the first move until up, cancel or the next down; it decides whether the guide is
     * drawn.
     */
    private boolean moving;
    /**
     * Layer picked on the last down. It is null when the touch missed every layer, and then moves
     * and the release reach no layer.
     */
    private LayerController selectedLayer;
    private float width;
    private float height;
    private final View host;
    private final ArrayList<LayerController> layers;
    private final CenterGuideWidget guide;
    private final ResizeHandleWidget handle;
    private final Paint paint;

    public SdCanvas(float width, float height, View host) {
        this.width = width;
        this.height = height;
        this.host = host;
        this.layers = new ArrayList<>();
        this.guide = new CenterGuideWidget(new BlankLayerBean(), this);
        this.handle = new ResizeHandleWidget(new BlankLayerBean(), this);
        this.paint = new Paint();
        // The canvas starts with two empty text layers, placed before any bitmap layers added
        // later.
        this.layers.add(new TextWidget(new TextLayerBean(), this));
        this.layers.add(new TextWidget(new TextLayerBean(), this));
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.BLACK);
    }

    /**
     * The first hit in reverse list order wins, which is the layer drawn last, on top. Every layer
     * tested records the down point.
     */
    private final LayerController findLayerAt(MotionEvent motionEvent) {
        ListIterator<LayerController> it = this.layers.listIterator(this.layers.size());
        while (it.hasPrevious()) {
            LayerController next = it.previous();
            if (next.onTouchEvent(motionEvent)) {
                return next;
            }
        }
        return null;
    }

    public final float getHalfWidth() {
        return this.width / 2;
    }

    /**
     * Appends the new layer, so it draws on top and is hit-tested first. When the host is
     * TemplateMakerView, the measure pass that requestLayout leads to runs layoutLayers and
     * applies the layer's gravity.
     */
    public final void addBitmapLayer(Bitmap bitmap, Object content) {
        ImageLayerBean imageLayerBean = new ImageLayerBean();
        imageLayerBean.setBitmap(bitmap);
        imageLayerBean.setContent(content);
        ImageWidget imageLayerController = new ImageWidget(imageLayerBean, this);
        this.layers.add(imageLayerController);
        this.host.requestLayout();
    }

    /**
     * Paint order is the layers, then the guide while moving, then the handle last so it stays
     * above every layer.
     */
    public final void draw(Canvas canvas) {
        for (LayerController layer : this.layers) {
            layer.draw(canvas);
        }
        if (this.moving) {
            this.guide.draw(canvas);
        }
        this.handle.draw(canvas);
    }

    // The handle gets each event first; otherwise it goes to the layer picked on ACTION_DOWN.
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        }
        // Every non-null event is claimed with true so the host keeps receiving the gesture.
        // Actions other than down, move, up and cancel are claimed and ignored.
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    // A move does not redraw here; the layer's own move handling invalidates the
                    // host.
                    this.moving = true;
                    if (!this.handle.onTouchEvent(motionEvent)) {
                        LayerController layer = this.selectedLayer;
                        if (layer != null) {
                            layer.onTouchEvent(motionEvent);
                            return true;
                        }
                    }
                    return true;
                }
                if (action != MotionEvent.ACTION_CANCEL) {
                    return true;
                }
            }
            // Up and cancel share this path: the drag ends, the event reaches the handle or the
            // selected layer, and the host redraws without the guide.
            this.moving = false;
            if (!this.handle.onTouchEvent(motionEvent)) {
                LayerController layer = this.selectedLayer;
                if (layer != null) {
                    layer.onTouchEvent(motionEvent);
                }
            }
            invalidateView();
        } else {
            this.moving = false;
            if (!this.handle.onTouchEvent(motionEvent)) {
                // Replaces the previous selection; a touch that misses every layer sets it to
                // null.
                this.selectedLayer = findLayerAt(motionEvent);
            }
        }
        return true;
    }

    public final float getHalfHeight() {
        return this.height / 2;
    }

    public final float getHeight() {
        return this.height;
    }

    public final LayerController getSelectedLayer() {
        return this.selectedLayer;
    }

    public final float getWidth() {
        return this.width;
    }

    public final void invalidateView() {
        this.host.invalidate();
    }

    /**
     * Resets every layer; the handle and the guide are not reset.
     */
    public final void onDetached() {
        for (LayerController layer : this.layers) {
            layer.onReset();
        }
    }

    /**
     * Lays out the layers first, then the handle and the guide.
     */
    public final void layoutLayers() {
        Iterator<LayerController> it = this.layers.iterator();
        while (it.hasNext()) {
            it.next().onLayout();
        }
        this.handle.onLayout();
        this.guide.onLayout();
    }

}
