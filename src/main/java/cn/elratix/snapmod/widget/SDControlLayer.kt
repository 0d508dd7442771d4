/*
 * Draws a stroked outline around the canvas's current target layer, plus a filled circular handle
 * at its top-left corner, and reports whether a press lands on that handle. The handle position is
 * refreshed only in onDraw, so hit tests use the position where it was last drawn.
 */
package cn.elratix.snapmod.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent

import cn.elratix.snapmod.widget.bean.BaseLayer

import kotlin.math.pow
import kotlin.math.sqrt

class SDControlLayer(baseLayer: BaseLayer, sdCanvas: SDCanvas) : SDBaseLayer(baseLayer, sdCanvas) {

    private val paint: Paint = Paint()

    private val leftTopHandle = Handle()

    private var isCaptureEvent: Boolean = false

    private var oldX = -1f

    private var oldY = -1f

    class Handle {
        var radius = 20f
        var y: Float = 0f
        var x: Float = 0f
    }

    init {
        paint.isAntiAlias = true
        paint.color = Color.BLACK
        oldX = -1f
        oldY = -1f
    }

    private fun isClickedHandle(clickedX: Float, clickedY: Float): Boolean {
        // Compares the distance to the handle centre with its radius, boundary included. Example:
        // handle at (80,80) with radius 20 and a tap at (92,96) gives distance 20, which is a hit.
        return sqrt((leftTopHandle.x - clickedX).toDouble().pow(2.0) + (leftTopHandle.y - clickedY).toDouble().pow(2.0)) <= leftTopHandle.radius
    }

    override fun onDraw(canvas: Canvas?) {
        sdCanvas.targetLayer?.apply {
            val offsetX = realX()
            val offsetY = realY()
            paint.style = Paint.Style.STROKE
            canvas?.drawRect(offsetX, offsetY, offsetX + this.layerBean.width, offsetY + this.layerBean.height, paint)
            // The handle centre sits one radius up and left of the layer's corner.
            leftTopHandle.x = offsetX - leftTopHandle.radius
            leftTopHandle.y = offsetY - leftTopHandle.radius
            paint.style = Paint.Style.FILL
            canvas?.drawCircle(leftTopHandle.x, leftTopHandle.y, leftTopHandle.radius, paint)
        }
    }

    /**
     * Sized to the whole canvas. It skips the base gravity step.
     */
    override fun onMeasure() {
        layerBean.width = sdCanvas.width
        layerBean.height = sdCanvas.height
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            val cX = event.x
            val cY = event.y
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    oldX = cX
                    oldY = cY
                    isCaptureEvent = isClickedHandle(cX, cY)
                }

                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    oldX = -1f
                    oldY = -1f
                    isCaptureEvent = false
                }
            }
            // ACTION_MOVE keeps the flag set by the press, so while the handle is held, moves are
            // swallowed and the target is not dragged. After UP the flag is already false, so the
            // target still receives its release.
            return isCaptureEvent
        }
        return false
    }
}
