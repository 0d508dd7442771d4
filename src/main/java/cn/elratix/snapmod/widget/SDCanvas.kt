/*
 * Holds the editable layers of a picture and routes drawing, measuring and touch to them, with a
 * control overlay and a reference-line layer on top. Layers are drawn in list order, then the
 * reference lines (only during a drag), then the control overlay. On each touch event the control
 * layer gets first pick. If it declines a press, the first layer in list order that claims the
 * press becomes targetLayer and receives the rest of the gesture.
 */
package cn.elratix.snapmod.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View

import cn.elratix.snapmod.widget.bean.ImageLayer
import cn.elratix.snapmod.widget.bean.RootLayer
import cn.elratix.snapmod.widget.bean.TextLayer

import java.util.ArrayList

class SDCanvas(var width: Float,
               var height: Float,
               private val host: View) {

    /**
     * Drawn in insertion order, so later layers paint over earlier ones. Presses are also offered
     * to the layers in this order.
     */
    private val layers: MutableList<SDBaseLayer> = ArrayList()

    private val referenceLineLayer: SDReferenceLineLayer = SDReferenceLineLayer(RootLayer(), this)

    private val controlLayer = SDControlLayer(RootLayer(), this)

    private val paint: Paint = Paint()

    private var isTouchMove = false

    /**
     * Layer that receives move and up events. It is null when the last unclaimed press hit no
     * layer, and then moves do nothing.
     */
    var targetLayer: SDBaseLayer? = null

    init {
        val textLayer = TextLayer()
        layers.add(SDTextLayer(textLayer, this))
        layers.add(SDTextLayer(TextLayer(), this))

        paint.style = Paint.Style.FILL
        paint.color = Color.BLACK
    }

    private fun tryCapture(event: MotionEvent?): SDBaseLayer? {
        layers.forEach {
            if (it.onTouchEvent(event)) {
                return it
            }
        }
        return null
    }

    fun addImageLayer(bitmap: Bitmap, tag: Any?) {
        val imageLayer = ImageLayer()
        imageLayer.bitmap = bitmap
        imageLayer.tag = tag
        layers.add(SDImageLayer(imageLayer, this))
        host.requestLayout()
    }

    fun centerX() = width / 2

    fun centerY() = height / 2

    fun invalidate() {
        host.invalidate()
    }

    fun onDetachedFromWindow() {
        layers.forEach { it.onDetachedFromWindow() }
    }

    fun onDraw(canvas: Canvas?) {
        layers.forEach { it.onDraw(canvas) }

        // isTouchMove is true only between the first ACTION_MOVE and the release, so the centre
        // guides show only while dragging.
        if (isTouchMove) referenceLineLayer.onDraw(canvas)

        controlLayer.onDraw(canvas)
    }

    fun onMeasure() {
        layers.forEach { it.onMeasure() }
        controlLayer.onMeasure()
        referenceLineLayer.onMeasure()
    }

    fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            val action = event.action
            when (action) {

                MotionEvent.ACTION_DOWN -> {
                    isTouchMove = false
                    if (!controlLayer.onTouchEvent(event)) {
                        targetLayer = tryCapture(event)
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    isTouchMove = true
                    if (!controlLayer.onTouchEvent(event)) {
                        targetLayer?.onTouchEvent(event)
                    }
                }

                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    isTouchMove = false
                    if (!controlLayer.onTouchEvent(event)) {
                        targetLayer?.onTouchEvent(event)
                    }
                    // Redraws after the commit so the reference lines disappear.
                    invalidate()
                }
            }
            // Every non-null event is reported as handled, whether or not a layer took it.
            return true
        }
        return false
    }

    interface OnListener {
        fun onClickEdit(layer: SDBaseLayer)

        fun onClickLayer(layer: SDBaseLayer)

        fun onClickOutside()
    }
}
