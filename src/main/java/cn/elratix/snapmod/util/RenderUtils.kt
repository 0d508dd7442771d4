/*
 * Composes a device-frame mockup: a screenshot loaded through Glide goes into the frame's
 * screenshot slot, over a plain or blurred background, and the frame image is drawn on top.
 * RenderConfig holds the preview size, model, frame and background options. render builds a canvas
 * at frame resolution. renderPreview calls render in preview mode and scales the result down to
 * the preview size. screenshotRect computes the same slot in preview coordinates without drawing,
 * so it lines up with renderPreview's output up to rounding.
 */
package cn.elratix.snapmod.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import cn.elratix.android.lib.effect.StackBlur
import cn.elratix.snapmod.R
import cn.elratix.snapmod.db.entity.Frame
import cn.elratix.snapmod.db.entity.Model
import cn.elratix.snapmod.dto.ScreenshotsBean
import cn.elratix.snapmod.util.image.glide.GlideApp

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.FutureTarget

import java.util.concurrent.ExecutionException

object RenderUtils {
    /**
     * Mutable render options; the overlay opacity is a percentage that render maps to 0..255
     * alpha.
     */
    data class RenderConfig(var previewWidth: Int,
                            var previewHeight: Int,
                            var model: Model,
                            var frame: Frame,
                            var screenshotsBean: ScreenshotsBean? = null,
                            var backgroundColor: Int = Color.WHITE,

                            var isAutoPalette: Boolean = false,

                            var isAutoBlur: Boolean = false,
                            var isAutoBlurOverlayPalette: Boolean = false,
                            var isAutoBlurOverlayPaletteOpacity: Int = 100) {
        /**
         * Auto blur counts only while isAutoBlur is set and TrialUtils reports not expired; render
         * reads this getter, not the raw field, and getAutoPalette works the same way.
         */
        public fun getAutoBlur() = isAutoBlur && !TrialUtils.isExpired()
        public fun getAutoPalette() = isAutoPalette && !TrialUtils.isExpired()
    }

    /**
     * Returns the centred sub-rectangle of blurBitmap that has bitmap's aspect ratio, so drawing
     * it over the whole canvas fills it without distortion. E.g. canvas 1000x2000 and blur
     * 500x500: scale = min(0.5, 0.25) = 0.25, giving 250x500, dx = 125, dy = 0, so Rect(125, 0,
     * 375, 500).
     */
    private fun calculateBlurSrcRect(bitmap: Bitmap, blurBitmap: Bitmap): Rect {
        val scale = minOf(blurBitmap.width * 1.0 / bitmap.width,
                blurBitmap.height * 1.0 / bitmap.height)

        val drawWidth = (bitmap.width * scale + 0.5).toInt()
        val drawHeight = (bitmap.height * scale + 0.5).toInt()

        val dx = (blurBitmap.width - drawWidth) / 2
        val dy = (blurBitmap.height - drawHeight) / 2

        return Rect(dx, dy, dx + drawWidth, dy + drawHeight)
    }

    /**
     * True only for these four ids; those screenshots get 20px rounded corners in render.
     */
    private fun isNeedRound(model: Model): Boolean {
        model.run {
            return id == 60L
                    || id == 99L
                    || id == 101L
                    || id == 102L
        }
    }

    /**
     * Factor that enlarges the preview until the frame fits inside it on both axes; it is the
     * reciprocal of scaleToPreview. For frame 1000x2000 and preview 500x500: max(2, 4) = 4, so
     * render's canvas is 2000x2000.
     */
    private fun scaleToFrame(config: RenderConfig): Float {
        return maxOf(config.frame.width * 1f / config.previewWidth,
                config.frame.height * 1f / config.previewHeight)
    }

    /**
     * Factor that shrinks the frame to fit the preview; same example: min(0.5, 0.25) = 0.25, frame
     * shown at 250x500.
     */
    private fun scaleToPreview(config: RenderConfig): Float {
        return minOf(config.previewWidth * 1f / config.frame.width,
                config.previewHeight * 1f / config.frame.height)
    }

    /**
     * Blocks the calling thread until Glide delivers the screenshot. Layers are drawn in order:
     * optional white fill, blur or colour background, screenshot or logo, then the frame, so the
     * frame's transparent areas show what lies below.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun render(config: RenderConfig, isPreview: Boolean): Bitmap {
        var scale = scaleToFrame(config)
        // At least one side matches the frame side up to rounding; the other is larger, leaving
        // margin for the background.
        val drawWidth = (config.previewWidth * scale + 0.5).toInt()
        val drawHeight = (config.previewHeight * scale + 0.5).toInt()
        var canvasBitmap = Bitmap.createBitmap(drawWidth,
                drawHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(canvasBitmap)
        val paint = Paint()
        paint.isAntiAlias = true

        val frameWidth = config.frame.width
        val frameHeight = config.frame.height
        // Centres the frame on the canvas; in the example (2000 - 1000 + 0.5) / 2 = 500.25, so
        // left 500, top 0.
        val frameLeft = ((drawWidth - frameWidth + 0.5f) / 2).toInt()
        val frameTop = ((drawHeight - frameHeight + 0.5f) / 2).toInt()
        val frameRect = Rect(0, 0, frameWidth, frameHeight).apply {
            offsetTo(frameLeft, frameTop)
        }

        val screenshotWidth = config.frame.screenshotW
        val screenshotHeight = config.frame.screenshotH
        val screenshotX = config.frame.screenshotX
        val screenshotY = config.frame.screenshotY

        // Slot coordinates are relative to the frame, so they are shifted by the frame's canvas
        // position.
        val screenshotRect = Rect(0, 0, screenshotWidth, screenshotHeight).apply {
            offsetTo(frameLeft + screenshotX, frameTop + screenshotY)
        }

        var futureTarget: FutureTarget<Bitmap>? = null
        var screenshotBitmap = if (config.screenshotsBean != null
                && config.screenshotsBean?.uri != null) {
            // The screenshot is requested at the slot size, and the target is kept so Glide can
            // clear it after drawing.
            futureTarget = GlideApp.with(Utils.getApp())
                    .asBitmap()
                    .run {
                        if (isNeedRound(config.model))
                            transform(RoundedCorners(20))
                        else this
                    }
                    .load(config.screenshotsBean?.uri)
                    .submit(screenshotWidth, screenshotHeight)
            futureTarget.get()
        } else {
            // Without a URI the app's logo drawable is decoded instead and later centred at its
            // own size.
            Utils.getApp().let {
                BitmapFactory.decodeResource(it.resources, R.drawable.ic_splash_logo)
            }
        }

        // Landscape screenshots are turned upright to fit the frame
        var isScreenshotsRotated = false
        if (screenshotBitmap.width > screenshotBitmap.height) {
            // recycle false leaves Glide's source bitmap intact, since Glide still owns it until
            // clear.
            screenshotBitmap = ImageUtils.rotate(screenshotBitmap, 90, 0f, 0f,
                    false)
            isScreenshotsRotated = true
        }

        // Colour is taken from the loaded screenshot after any rotation, otherwise white.
        val palette = if (config.screenshotsBean != null
                && config.screenshotsBean?.uri != null)
            PrimaryColor.generate(screenshotBitmap)
        else Color.WHITE

        // Preview only: a white base, so a translucent background colour shows over white.
        if (isPreview) {
            paint.color = Color.WHITE
            canvas.drawRect(Rect(0, 0, canvasBitmap.width, canvasBitmap.height), paint)
        }

        // With a bean but no URI, the palette above is white.
        val backgroundColor = if (config.getAutoPalette() && config.screenshotsBean != null) {
            palette
        } else {
            config.backgroundColor
        }

        // Blurs the screenshot with the stored radius and centre-crops it to the canvas aspect.
        if (config.getAutoBlur() && config.screenshotsBean != null) {
            val stackBlur = StackBlur(screenshotBitmap)
            val blurBitmap = stackBlur.process(SettingsUtils.defaultBlurRadius)
            val src = calculateBlurSrcRect(canvasBitmap, blurBitmap)

            canvas.drawBitmap(blurBitmap, src,
                    Rect(0, 0, canvasBitmap.width, canvasBitmap.height), paint)
            stackBlur.recycle()

            if (config.isAutoBlurOverlayPalette) {
                paint.color = palette
                // Percent to alpha, e.g. 50 gives 0.5 * 255 = 127 after truncation; alpha is reset
                // to 255 afterwards so later draws stay opaque.
                paint.alpha = (config.isAutoBlurOverlayPaletteOpacity * 1f / 100 * 255).toInt()
                canvas.drawRect(Rect(0, 0, canvasBitmap.width, canvasBitmap.height), paint)
                paint.alpha = 255
            }
        } else {
            paint.color = backgroundColor
            canvas.drawRect(Rect(0, 0, canvasBitmap.width, canvasBitmap.height), paint)
        }


        // Only a loaded screenshot has a future; a bean without a URI gets the logo.
        if (futureTarget != null) {
            // The loaded bitmap is stretched to fill the whole slot rect.
            paint.color = Color.BLACK
            canvas.drawBitmap(screenshotBitmap, null, screenshotRect, paint)

            GlideApp.with(Utils.getApp()).clear(futureTarget)

            // The rotated copy is this call's own; Glide's bitmap is released by clear.
            if (isScreenshotsRotated
                    && !screenshotBitmap.isRecycled) {
                screenshotBitmap.recycle()
            }
        } else {
            // The logo keeps its size, centred in a white slot; a logo larger than the slot gives
            // negative offsets.
            val dx = (screenshotRect.width() - screenshotBitmap.width) / 2
            val dy = (screenshotRect.height() - screenshotBitmap.height) / 2
            paint.color = Color.WHITE
            canvas.drawRect(screenshotRect, paint)
            canvas.drawBitmap(screenshotBitmap,
                    (dx + screenshotRect.left).toFloat(),
                    (dy + screenshotRect.top).toFloat(), paint)
            // The decoded logo belongs to this call, so it is recycled here.
            screenshotBitmap.recycle()
        }

        // Drawn last and stretched to frameRect so the frame covers the screenshot's edges.
        val frameBitmap = BitmapFactory.decodeFile(config.frame.file().absolutePath)
        canvas.drawBitmap(frameBitmap, null, frameRect, paint)
        frameBitmap.recycle()

        // For export, a rotated screenshot makes the whole image turn back so it comes out
        // landscape; recycle true frees the unrotated canvas.
        if (isScreenshotsRotated && !isPreview) {
            canvasBitmap = ImageUtils.rotate(canvasBitmap, 270, 0f, 0f, true)
        }

        return canvasBitmap
    }

    /**
     * The frame-resolution result is scaled down to the preview size with its source recycled,
     * e.g. 2000x2000 to 500x500.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun renderPreview(config: RenderConfig): Bitmap {
        val bitmap = render(config, true)
        return ImageUtils.scale(bitmap, config.previewWidth, config.previewHeight, true)
    }

    /**
     * Float version of render's slot placement. For frame 1000x2000, preview 500x500, scale 0.25:
     * frame 250x500 at left 125, top 0, and a 900x1800 slot at (50, 100) becomes 225x450 at
     * (137.5, 25).
     */
    fun screenshotRect(config: RenderConfig): RectF {
        val width = config.previewWidth
        val height = config.previewHeight

        val scale = scaleToPreview(config)

        val frameWidth = config.frame.width * scale
        val frameHeight = config.frame.height * scale

        val frameLeft = (width - frameWidth) / 2
        val frameTop = (height - frameHeight) / 2

        val screenshotWidth = config.frame.screenshotW * scale
        val screenshotHeight = config.frame.screenshotH * scale
        val screenshotX = config.frame.screenshotX * scale
        val screenshotY = config.frame.screenshotY * scale

        return RectF(0f, 0f, screenshotWidth, screenshotHeight).apply {
            offsetTo(frameLeft + screenshotX, frameTop + screenshotY)
        }
    }
}
