/*
 * Renders a text layer's string on a single line. The paint's color and size are copied from the
 * bean once at construction. onLayout measures the string with that paint to size the layer, and
 * draw places it at the controller's edges.
 */
package cn.elratix.snapmod.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import cn.elratix.snapmod.widget.layer.TextLayerBean;

public final class TextWidget extends LayerController {

    private final TextLayerBean textLayer;

    private final TextPaint textPaint;

    public TextWidget(@NotNull TextLayerBean textLayerBean,
                      @NotNull SdCanvas sdCanvas) {
        super(textLayerBean, sdCanvas);
        this.textLayer = textLayerBean;
        textPaint = new TextPaint();
        textPaint.setColor(textLayer.getTextColor());
        textPaint.setTextSize(textLayer.getTextSize());
        textPaint.setAntiAlias(true);
        // LEFT alignment makes the x passed to drawText the string's left edge.
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void draw(@Nullable Canvas canvas) {
        float left = getLeftEdge();
        float top = getTopEdge();

        if (canvas != null) {
            // drawText takes a baseline y, so the text size is added to the top edge: with size
            // 100 and top 40, the baseline sits at 140.
            canvas.drawText(textLayer.getText(), left, top + textLayer.getTextSize(), textPaint);
        }
    }

    @Override
    public void onLayout() {
        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        // Width is the advance width of the whole string at the paint's current size.
        textLayer.setWidth(this.textPaint.measureText(textLayer.getText()));
        // Ascent is negative, so ascent -93 and descent 24 give a height of 117.
        textLayer.setHeight(Math.abs(fontMetrics.ascent) + fontMetrics.descent);
        super.onLayout();
    }
}
