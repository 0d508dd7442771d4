/*
 * Draws centre guide lines across the canvas when the target layer's centre matches the canvas
 * centre. It also records that alignment as the target's gravity, which the target's next
 * onMeasure applies through the base gravity step.
 */
package cn.elratix.snapmod.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.Gravity

import cn.elratix.snapmod.widget.bean.BaseLayer

class SDReferenceLineLayer(layerBean: BaseLayer, sdCanvas: SDCanvas) : SDBaseLayer(layerBean, sdCanvas) {

    private val paint: Paint = Paint()

    init {
        paint.color = Color.BLACK
    }

    override fun onDraw(canvas: Canvas?) {
        // Both checks compare whole pixels. Canvas width 1080 gives 540, and a centreX of 540.7
        // also truncates to 540, so it counts as centred.
        val isVerticalCentered = isCenterVertical(sdCanvas.targetLayer)
        val isHorizontalCentered = isCenterHorizontal(sdCanvas.targetLayer)

        if (isVerticalCentered) {
            sdCanvas.targetLayer?.layerBean?.gravity = Gravity.CENTER_VERTICAL
            canvas?.drawLine(0f, layerBean.height / 2f, layerBean.width, layerBean.height / 2f, paint)
        }
        if (isHorizontalCentered) {
            sdCanvas.targetLayer?.layerBean?.gravity = Gravity.CENTER_HORIZONTAL
            canvas?.drawLine(layerBean.width / 2f, 0f, layerBean.width / 2f, layerBean.height.toFloat(), paint)
        }
        // Runs last so that being centred on both axes overrides the single-axis gravity set
        // above. LEFT matches no case in the gravity step, so x and y stay where they are.
        if (isVerticalCentered && isHorizontalCentered) {
            sdCanvas.targetLayer?.layerBean?.gravity = Gravity.CENTER
        } else if (!isVerticalCentered && !isHorizontalCentered) {
            sdCanvas.targetLayer?.layerBean?.gravity = Gravity.LEFT
        }
    }

    override fun onMeasure() {
        layerBean.width = sdCanvas.width
        layerBean.height = sdCanvas.height
    }

    private fun isCenterHorizontal(baseLayer: SDBaseLayer?) = baseLayer != null && (layerBean.width / 2).toInt() == baseLayer.centerX().toInt()

    private fun isCenterVertical(baseLayer: SDBaseLayer?) = baseLayer != null && (layerBean.height / 2).toInt() == baseLayer.centerY().toInt()
}
