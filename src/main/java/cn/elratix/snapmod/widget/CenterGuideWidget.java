/*
 * Draws guide lines over the whole canvas, which onLayout sizes it to. On each draw it checks
 * whether the canvas's selected layer is centered on it horizontally, vertically or both. For each
 * axis that matches, it strokes a black line across the canvas through its midpoint. As a side
 * effect of drawing, it writes a matching Gravity value onto the selected layer's bean. The
 * midpoint comes from this layer's own width and height, so onLayout must have run before draw
 * gives meaningful results.
 */
package cn.elratix.snapmod.widget;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import cn.elratix.snapmod.widget.layer.LayerBean;

public final class CenterGuideWidget extends LayerController {

    private final Paint paint = new Paint();

    public CenterGuideWidget(@NotNull LayerBean layerBean, @NotNull SdCanvas sdCanvas) {
        super(layerBean, sdCanvas);
        paint.setColor(Color.BLACK);
    }

    /**
     * Both sides are truncated to int before comparing, so a canvas 1080 wide (half 540) counts as
     * centered with a layer whose centerX is 540.7, but not with one at 539.9. A null selection is
     * never centered.
     */
    private boolean isCenteredX(@Nullable LayerController baseLayer) {
        return baseLayer != null &&
                (int) (getLayerBean().getWidth() / 2) ==
                (int) baseLayer.getCenterX();
    }

    /**
     * The canvas height is read from height, which onLayout fills.
     */
    private boolean isCenteredY(@Nullable LayerController baseLayer) {
        return baseLayer != null &&
                (int) (getLayerBean().getHeight() / 2) ==
                (int) baseLayer.getCenterY();
    }

    /**
     * Suppresses the lint warning raised by using Gravity.LEFT instead of START further down.
     */
    @SuppressLint("RtlHardcoded")
    @Override
    public void draw(@Nullable Canvas canvas) {
        // Gravity writes below happen in order. A single-axis match leaves CENTER_VERTICAL or
        // CENTER_HORIZONTAL, and the final block overwrites that with CENTER when both axes match
        // or LEFT when neither does.
        boolean centeredY = isCenteredY(getCanvas().getSelectedLayer());
        boolean centeredX = isCenteredX(getCanvas().getSelectedLayer());

        if (centeredY) {
            LayerController selectedLayer = getCanvas().getSelectedLayer();
            if (selectedLayer != null) {
                LayerBean layerBean = selectedLayer.getLayerBean();
                if (layerBean != null) layerBean.setGravity(Gravity.CENTER_VERTICAL);
            }
            if (canvas != null) {
                canvas.drawLine(0,
                                getLayerBean().getHeight() / 2,
                                getLayerBean().getWidth(),
                                getLayerBean().getHeight() / 2, paint);
            }
        }
        if (centeredX) {
            LayerController selectedLayer = getCanvas().getSelectedLayer();
            if (selectedLayer != null) {
                LayerBean layerBean = selectedLayer.getLayerBean();
                if (layerBean != null) layerBean.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            if (canvas != null) {
                canvas.drawLine(getLayerBean().getWidth() / 2,
                                0,
                                getLayerBean().getWidth() / 2,
                                getLayerBean().getHeight(),
                                paint);
            }
        }

        // The early returns here only skip the gravity write, because both guide lines have
        // already been drawn.
        if (centeredY && centeredX) {
            LayerController selectedLayer = getCanvas().getSelectedLayer();
            if (selectedLayer == null) return;
            LayerBean layerBean = selectedLayer.getLayerBean();
            if (layerBean == null) return;
            layerBean.setGravity(Gravity.CENTER);
        } else if (!centeredY && !centeredX) {
            LayerController selectedLayer = getCanvas().getSelectedLayer();
            if (selectedLayer == null) return;
            LayerBean layerBean = selectedLayer.getLayerBean();
            if (layerBean == null) return;
            layerBean.setGravity(Gravity.LEFT);
        }
    }

    @Override
    public void onLayout() {
        // Spans the canvas.
        getLayerBean().setWidth(getCanvas().getWidth());
        getLayerBean().setHeight(getCanvas().getHeight());
    }
}
