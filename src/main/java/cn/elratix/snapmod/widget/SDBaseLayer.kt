/*
 * Base for every layer drawn on an SDCanvas. It keeps the layer's data bean and turns a one-finger
 * drag into a pending translation, which it commits to x and y when the gesture ends. SDCanvas
 * calls onMeasure, onDraw and onTouchEvent on each layer. Subclasses set width and height in
 * onMeasure before calling super, so the gravity step centres the layer using its current size.
 */
package cn.elratix.snapmod.widget

import android.graphics.Canvas
import android.view.Gravity
import android.view.MotionEvent

import cn.elratix.snapmod.widget.bean.BaseLayer

abstract class SDBaseLayer(val layerBean: BaseLayer, val sdCanvas: SDCanvas) {

    abstract fun onDraw(canvas: Canvas?)

    open fun onMeasure() {
        onMeasureGravity()
    }

    open fun onDetachedFromWindow() {

    }

    /**
     * Touch position at ACTION_DOWN, and -1 when no gesture is in progress. It is not updated on
     * move, so each translation is measured from the press point.
     */
    private var oldX = -1f

    private var oldY = -1f

    open fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            val cX = event.x
            val cY = event.y
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    oldX = cX
                    oldY = cY
                    // Only a press inside the committed bounds claims the gesture, and returning
                    // true makes SDCanvas.tryCapture choose this layer as the target.
                    return isClicked(cX, cY)
                }

                MotionEvent.ACTION_MOVE -> {
                    val translationX = cX - oldX
                    val translationY = cY - oldY

                    val motionEventX = layerBean.x + translationX
                    val motionEventY = layerBean.y + translationY

                    // Snap to the canvas center when the layer comes within 15px of it
                    val verticalCenterOffset = Math.abs(motionEventY + layerBean.height / 2 - sdCanvas.centerY())
                    // Example: canvas height 1000, layer y 300 and height 100. A drag of 145 puts
                    // the centre at 495, which is 5 px off, so translationY becomes 500 - 300 - 50
                    // = 150 and the centre lands exactly on 500.
                    if (verticalCenterOffset < 15) {
                        layerBean.translationY = sdCanvas.centerY() - layerBean.y - layerBean.height / 2
                    } else {
                        layerBean.translationY = translationY
                    }
                    val horizontalCenterOffset = Math.abs(motionEventX + layerBean.width / 2 - sdCanvas.centerX())
                    if (horizontalCenterOffset < 15) {
                        layerBean.translationX = sdCanvas.centerX() - layerBean.x - layerBean.width / 2
                    } else {
                        layerBean.translationX = translationX
                    }
                    invalidate()
                }

                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    // Commits the pending offset into the position and clears it, so realX and
                    // realY equal x and y between gestures.
                    layerBean.x += layerBean.translationX
                    layerBean.y += layerBean.translationY
                    layerBean.translationX = 0F
                    layerBean.translationY = 0F

                    oldX = -1f
                    oldY = -1f
                }
            }
        }
        return false
    }

    fun invalidate() {
        sdCanvas.invalidate()
    }

    fun realX(): Float {
        return layerBean.x + layerBean.translationX
    }

    fun realY(): Float {
        return layerBean.y + layerBean.translationY
    }

    fun centerX() = realX() + layerBean.width / 2

    fun centerY() = realY() + layerBean.height / 2

    /**
     * Tests the committed rectangle and ignores any pending translation. Points on the edges count
     * as inside.
     */
    open fun isClicked(clickedX: Float, clickedY: Float) =
            clickedX >= layerBean.x && clickedX <= layerBean.x + layerBean.width && clickedY >= layerBean.y && clickedY <= layerBean.y + layerBean.height

    /**
     * Any other gravity value leaves x and y unchanged.
     */
    private fun onMeasureGravity() {
        when (layerBean.gravity) {
            Gravity.CENTER_HORIZONTAL -> layerBean.x = (sdCanvas.width - layerBean.width) / 2
            Gravity.CENTER_VERTICAL -> layerBean.y = (sdCanvas.height - layerBean.height) / 2
            Gravity.CENTER -> {
                layerBean.x = (sdCanvas.width - layerBean.width) / 2
                layerBean.y = (sdCanvas.height - layerBean.height) / 2
            }
        }
    }
}
