/*
 * Draws a single line of text at the layer's drag position and sizes the layer from the measured
 * text.
 */
package cn.elratix.snapmod.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint

import cn.elratix.snapmod.widget.bean.TextLayer

class SDTextLayer(private val textLayerBean: TextLayer, sdCanvas: SDCanvas) : SDBaseLayer(textLayerBean, sdCanvas) {

    private val paint = TextPaint()

    /**
     * Colour and size are copied once here, so later changes to the bean do not reach the paint.
     */
    init {
        paint.color = textLayerBean.textColor
        paint.textSize = textLayerBean.textSize
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.LEFT
    }

    override fun onDraw(canvas: Canvas?) {
        val offsetX = realX()
        val offsetY = realY()
        // The baseline is placed textSize below the top, so the text roughly fills the box
        // starting at realY.
        canvas?.drawText(textLayerBean.text, offsetX, offsetY + textLayerBean.textSize, paint)
    }

    override fun onMeasure() {
        val fontMetrics = paint.fontMetrics
        textLayerBean.width = paint.measureText(textLayerBean.text)
        textLayerBean.height = fontMetrics.descent + Math.abs(fontMetrics.ascent)
        super.onMeasure()
    }
}
