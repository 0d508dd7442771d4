/*
 * Draws a bitmap layer, scaled into the layer rectangle at the current drag position, and recycles
 * the bitmap when the canvas is detached.
 */
package cn.elratix.snapmod.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

import cn.elratix.snapmod.widget.bean.ImageLayer

class SDImageLayer(val imageLayer: ImageLayer, sdCanvas: SDCanvas) : SDBaseLayer(imageLayer, sdCanvas) {

    private val paint = Paint()

    private val rect = RectF()

    init {
        paint.isAntiAlias = true
        paint.color = Color.BLACK
    }

    private fun recycle() {
        if (imageLayer.bitmap?.isRecycled == false) {
            imageLayer.bitmap?.recycle()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After this the bitmap can no longer be drawn.
        recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        imageLayer.bitmap?.apply {
            val offsetX = realX()
            val offsetY = realY()
            rect.set(offsetX, offsetY,
                    offsetX + imageLayer.width,
                    offsetY + imageLayer.height)
            // A null source rect draws the whole bitmap, stretched into rect.
            canvas?.drawBitmap(this, null, rect, paint)
        }
    }

    override fun onMeasure() {
        imageLayer.bitmap?.apply {
            // Example: a 400x300 bitmap with scale 0.5 measures 200x150. With no bitmap, the size
            // and gravity are left unchanged.
            imageLayer.width = width * imageLayer.scale
            imageLayer.height = height * imageLayer.scale
            super.onMeasure()
        }
    }
}
