/*
 * Composites a device mockup: a screenshot is drawn into the screen area of a frame image, over a
 * plain, palette or blurred background. RenderConfig carries the frame geometry, the screenshot
 * source and the background options. render builds a canvas large enough for the frame, loads the
 * screenshot through Glide and waits for it (or decodes a bundled logo). It then paints the
 * background, the screenshot and the frame in that order, so the frame lies on top. renderPreview
 * scales the result to the preview size, and computeScreenshotRect gives the matching screen
 * rectangle in a view of that size.
 */
package cn.elratix.snapmod.catalog;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.elratix.android.lib.effect.StackBlur;
import cn.elratix.snapmod.R;
import cn.elratix.snapmod.db.entity.Frame;
import cn.elratix.snapmod.db.entity.Model;
import cn.elratix.snapmod.dto.ScreenshotsBean;
import cn.elratix.snapmod.util.image.glide.GlideHelper;
import cn.elratix.snapmod.util.image.glide.GlideRequestBuilder;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenshotRenderer {

    public static final ScreenshotRenderer INSTANCE = new ScreenshotRenderer();

    private ScreenshotRenderer() {
    }

    /**
     * Returns the centred rectangle inside destBitmap that srcBitmap would fill if scaled to fit
     * while keeping its aspect ratio. The smaller ratio wins so that both sides fit. Example: src
     * 1000x2000 and dest 500x500 give ratios 0.5 and 0.25, so the scale is 0.25, the size is
     * 250x500, and the result is Rect(125, 0, 375, 500).
     */
    private Rect computeFitRect(final Bitmap srcBitmap, final Bitmap destBitmap) {
        final double widthRatio = (destBitmap.getWidth() * 1.0) / srcBitmap.getWidth();
        final double heightRatio = (destBitmap.getHeight() * 1.0) / srcBitmap.getHeight();
        final double scale = widthRatio >= heightRatio ? heightRatio : widthRatio;

        final int newWidth = (int) ((srcBitmap.getWidth() * scale) + 0.5);
        final int newHeight = (int) ((srcBitmap.getHeight() * scale) + 0.5);

        final int left = (destBitmap.getWidth() - newWidth) / 2;
        final int top = (destBitmap.getHeight() - newHeight) / 2;
        return new Rect(left, top, left + newWidth, top + newHeight);
    }

    // 这些机型的截图需额外应用一次变换.
    private boolean needsRoundedCorners(final Model model) {
        // Ids are matched against this fixed list. Any other model gets its screenshot with no
        // extra transform.
        final long id = model.getId();
        return id == 60 || id == 99 || id == 101 || id == 102;
    }

    private float maxScale(final RenderConfig config) {
        // Factor that enlarges the preview size until the whole frame fits inside it: the larger
        // of the per-axis frame/preview ratios. Example: frame 1200x2400 and preview 600x800 give
        // 2.0 and 3.0, so the factor is 3.0 and the canvas is 1800x2400.
        final float widthRatio = (config.getFrame().getWidth() * 1.0f) / config.getPreviewWidth();
        final float heightRatio = (config.getFrame().getHeight() * 1.0f) / config.getPreviewHeight();
        return (widthRatio > heightRatio) ? widthRatio : heightRatio;
    }

    private float minScale(final RenderConfig config) {
        // Inverse of maxScale: the factor that shrinks the frame to fit in the preview, which is
        // the smaller per-axis ratio. With the numbers above this gives 0.5 and 0.333, so 0.333.
        final float widthRatio = (config.getPreviewWidth() * 1.0f) / config.getFrame().getWidth();
        final float heightRatio = (config.getPreviewHeight() * 1.0f) / config.getFrame().getHeight();
        return (widthRatio < heightRatio) ? widthRatio : heightRatio;
    }

    /**
     * 预览图, 不一定和导出的图尺寸一致, 会缩放到指定分辨率.
     */
    public final Bitmap renderPreview(final RenderConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        // Renders at full size with the white preview base, then scales down. The true flag lets
        // ImageUtils recycle the full-size bitmap once it is scaled.
        final Bitmap bitmap = render(config, true);
        final Bitmap scale = ImageUtils.scale(bitmap, config.getPreviewWidth(), config.getPreviewHeight(), true);
        Intrinsics.checkNotNullExpressionValue(scale, "ImageUtils.scale(bitmap,\u2026nfig.previewHeight, true)");
        return scale;
    }

    /**
     * 导出相应分辨率的图
     */
    public final Bitmap render(final RenderConfig config, final boolean isPreview) {
        Intrinsics.checkNotNullParameter(config, "config");

        final float maxScale = maxScale(config);
        // Rounded to the nearest pixel. The canvas keeps the preview's aspect ratio and is at
        // least as large as the frame on both axes. Preview sizes must be positive, or
        // createBitmap gets an invalid size.
        final int bitmapWidth = (int) ((config.getPreviewWidth() * maxScale) + 0.5);
        final int bitmapHeight = (int) ((config.getPreviewHeight() * maxScale) + 0.5);

        final Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);

        final int maxFrameWidth = config.getFrame().getWidth();
        final int maxFrameHeight = config.getFrame().getHeight();
        // Centres the frame. The axis that maxScale matched has no margin: with the numbers above,
        // x = (1800 - 1200 + 0.5) / 2, which truncates to 300, and y = 0.
        final int frameLeftTopX = (int) (((bitmapWidth - maxFrameWidth) + 0.5f) / 2);
        final int frameLeftTopY = (int) ((bitmapHeight - maxFrameHeight + 0.5f) / 2);
        final Rect frameRect = new Rect(0, 0, maxFrameWidth, maxFrameHeight);
        frameRect.offsetTo(frameLeftTopX, frameLeftTopY);

        final int maxScreenshotW = config.getFrame().getScreenshotW();
        final int maxScreenshotH = config.getFrame().getScreenshotH();
        final int maxScreenshotX = config.getFrame().getScreenshotX();
        final int maxScreenshotY = config.getFrame().getScreenshotY();
        final Rect screenshotRect = new Rect(0, 0, maxScreenshotW, maxScreenshotH);
        // The screen area sits at the frame's own screenshot offset, so it moves with the centred
        // frame.
        screenshotRect.offsetTo(frameLeftTopX + maxScreenshotX, frameLeftTopY + maxScreenshotY);

        // 截图
        final Bitmap rawScreenshotBitmap;
        final FutureTarget<Bitmap> futureTarget;
        if (config.getScreenshotsBean() != null && config.getScreenshotsBean().getUri() != null) {
            final GlideRequestBuilder<Bitmap> requestBuilder = GlideHelper
                    .withGlideRequests(Utils.getApp())
                    .asBitmap();
            if (needsRoundedCorners(config.getModel())) {
                requestBuilder.transform(new RoundedCorners(20));
            }

            // The image is requested at exactly the screen-area size. get() blocks the calling
            // thread until Glide has decoded the image, so render belongs off the main thread.
            futureTarget = requestBuilder
                    .load(config.getScreenshotsBean().getUri())
                    .submit(maxScreenshotW, maxScreenshotH);
            try {
                rawScreenshotBitmap = futureTarget.get();
            } catch (Exception e) {
                // InterruptedException or ExecutionException from get is rethrown as is, not
                // wrapped.
                throw sneakyThrow(e);
            }
        } else {
            futureTarget = null;
            final Application application = Utils.getApp();
            Intrinsics.checkNotNullExpressionValue(application, "Utils.getApp()");
            // With no bean or no URI, the bundled logo is decoded instead, and no Glide future
            // exists for it.
            rawScreenshotBitmap = BitmapFactory.decodeResource(application.getResources(), R.drawable.ic_splash_logo);
        }
        Intrinsics.checkNotNullExpressionValue(rawScreenshotBitmap, "screenshotBitmap");

        // 是否横屏
        final boolean isLandscape = rawScreenshotBitmap.getWidth() > rawScreenshotBitmap.getHeight();

        final Bitmap screenshotBitmap;
        // A wider-than-tall image is turned 90 degrees to fill the portrait screen area. The false
        // flag keeps the source bitmap, which still belongs to Glide.
        if (isLandscape) {
            screenshotBitmap = ImageUtils.rotate(rawScreenshotBitmap, 90, 0f, 0f, false);

        } else {
            screenshotBitmap = rawScreenshotBitmap;
        }

        final int dominantColor;
        final ScreenshotsBean screenshotsBean = config.getScreenshotsBean();
        if (screenshotsBean != null && screenshotsBean.getUri() != null) {
            // Palette extraction runs only on a screenshot loaded from a URI. The logo case uses
            // white.
            dominantColor = PaletteExtractor.INSTANCE.extractDominantColor(screenshotBitmap);
        } else {
            dominantColor = Color.WHITE;
        }

        // 默认背景
        if (isPreview) {
            // Previews get an opaque white base first. Exports keep the transparent ARGB canvas
            // underneath, which shows through a translucent background colour.
            paint.setColor(Color.WHITE);
            canvas.drawRect(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
        }

        final int backgroundColor;
        // Auto palette needs a screenshot, and it is off for free users with an exhausted trial, who
        // always get the configured color.
        if (config.isAutoPalette() && config.getScreenshotsBean() != null) {
            // A bean whose URI is null still passes this test. It gets white, because
            // dominantColor was set to white above.
            backgroundColor = dominantColor;
        } else {
            backgroundColor = config.getBackgroundColor();
        }

        // 模糊背景
        if (config.isAutoBlur() && config.getScreenshotsBean() != null) {
            // The same bean check applies here, so a bean without a URI blurs the logo. The blur
            // works on the possibly rotated bitmap.
            final StackBlur stackBlur = new StackBlur(screenshotBitmap);
            final int radius = Preferences.INSTANCE.getDefaultBlurRadius();
            final Bitmap blurBitmap = stackBlur.process(radius);
            // Cuts the largest centred region of the blurred image that has the canvas's aspect
            // ratio. Stretching that region over the whole canvas is therefore a centre crop with
            // no distortion.
            final Rect blurSrcRect = computeFitRect(bitmap, blurBitmap);
            canvas.drawBitmap(blurBitmap, blurSrcRect, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
            stackBlur.recycle();

            // 根据图片主色调加一层透明色
            if (config.isAutoBlurOverlayPalette()) {
                paint.setColor(dominantColor);
                // Opacity is a 0-100 percentage mapped to alpha. For example, 50 gives 0.5 * 255 =
                // 127.5, truncated to 127.
                final int alpha = (int) (1.0f * config.getAutoBlurOverlayPaletteOpacity() / 100 * 255);
                paint.setAlpha(alpha);

                canvas.drawRect(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
                // Restores full alpha, because the same paint then draws the screenshot and the
                // frame.
                paint.setAlpha(255);
            }
        } else {
            paint.setColor(backgroundColor);
            canvas.drawRect(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
        }

        // 画截图
        // Only a loaded screenshot has a future; a bean without a URI gets the logo.
        if (futureTarget != null) {
            paint.setColor(Color.BLACK);
            // The screenshot is scaled to fill the screen area exactly, so a different aspect
            // ratio is stretched rather than cropped.
            canvas.drawBitmap(screenshotBitmap, null, screenshotRect, paint);

            // Must follow the draw: clearing releases the loaded bitmap back to Glide, which may
            // reuse it.
            GlideHelper.withGlideRequests(Utils.getApp()).clear(futureTarget);

            // The rotated copy is this call's own; Glide's bitmap is released by clear.
            if (isLandscape && !screenshotBitmap.isRecycled()) {
                screenshotBitmap.recycle();
            }
        } else {
            // The logo is drawn at its natural size, centred on a white screen area. For example,
            // a 600-wide area and a 200-wide logo give dx = 200. A larger logo gives negative
            // offsets and spills past the area.
            final int dx = (screenshotRect.width() - screenshotBitmap.getWidth()) / 2;
            final int dy = (screenshotRect.height() - screenshotBitmap.getHeight()) / 2;

            paint.setColor(Color.WHITE);
            canvas.drawRect(screenshotRect, paint);
            canvas.drawBitmap(screenshotBitmap, screenshotRect.left + dx, screenshotRect.top + dy, paint);
            screenshotBitmap.recycle();
        }

        // 画边框
        final Bitmap frameBitmap = BitmapFactory.decodeFile(config.getFrame().file().getAbsolutePath());
        // The frame is drawn last, at full file resolution, so its opaque parts cover the
        // screenshot's edges and any overflow.
        canvas.drawBitmap(frameBitmap, null, frameRect, paint);
        frameBitmap.recycle();

        // For exports, a further 270 degrees brings the total turn to 360, so a landscape shot
        // comes out landscape; previews stay portrait. The true flag recycles the unrotated
        // canvas.
        if (isLandscape && !isPreview) {
            return ImageUtils.rotate(bitmap, 270, 0f, 0f, true);
        } else {
            return bitmap;
        }
    }

    /**
     * 计算截图区域在预览尺寸下的位置.
     */
    public final RectF computeScreenshotRect(final RenderConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        final int viewWidth = config.getPreviewWidth();
        final int viewHeight = config.getPreviewHeight();
        // minScale is the inverse of render's canvas factor, so this rectangle lines up with
        // renderPreview's output. Example: frame 1200x2400, preview 600x800, screen at (100, 200)
        // sized 1000x2000. The scale is 1/3 and the frame shrinks to 400x800 with its left edge at
        // x = 100. The rectangle therefore starts at (133.3, 66.7) and is 333.3x666.7.
        final float minScale = minScale(config);
        final float bitmapWidth = config.getFrame().getWidth() * minScale;
        final float bitmapHeight = config.getFrame().getHeight() * minScale;

        final float screenshotW = config.getFrame().getScreenshotW() * minScale;
        final float screenshotH = config.getFrame().getScreenshotH() * minScale;

        final float screenshotX = config.getFrame().getScreenshotX() * minScale;
        final float screenshotY = config.getFrame().getScreenshotY() * minScale;

        final RectF screenshotRectF = new RectF(0, 0, screenshotW, screenshotH);
        screenshotRectF.offsetTo((viewWidth - bitmapWidth) / 2 + screenshotX, (viewHeight - bitmapHeight) / 2 + screenshotY);
        return screenshotRectF;
    }

    // 不声明而直接抛出受检异常.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // T is erased, so this cast does nothing at run time and the original checked exception is
        // thrown. The RuntimeException return type only lets callers write throw; nothing is ever
        // returned.
        throw (T) thrown;
    }

    /**
     * Mutable holder of every render input. model and frame must be non-null, while
     * screenshotsBean may be null. The palette and blur flags are stored as set, but read through
     * the gated getters.
     */
    public static final class RenderConfig {

        /**
         * Preview size in pixels. It also sets the aspect ratio of render's canvas.
         */
        private int previewWidth;
        private int previewHeight;
        private Model model;
        /**
         * Supplies the full image size and the screen area's offset and size, all in frame-image
         * pixels.
         */
        private Frame frame;
        /**
         * A null value, or a bean without a URI, makes render draw the bundled logo.
         */
        private ScreenshotsBean screenshotsBean;
        /**
         * Used only when palette colouring does not apply and blur is off.
         */
        private int backgroundColor;

        /**
         * 是否使用截图自动调色
         */
        private boolean autoPalette;

        /**
         * 是否自动模糊背景
         */
        private boolean autoBlur;

        /**
         * 是否单独覆盖一层主色调颜色, 需要模糊背景才可用.
         */
        private boolean autoBlurOverlayPalette;

        /**
         * 单独加一层"主色调"的透明度, 需要模糊背景才可用.
         */
        private int autoBlurOverlayPaletteOpacity;

        public RenderConfig(
                final int previewWidth,
                final int previewHeight,
                final Model model,
                final Frame frame,
                final ScreenshotsBean screenshotsBean,
                final int backgroundColor,
                final boolean autoPalette,
                final boolean isAutoBlur,
                final boolean autoBlurOverlayPalette,
                final int autoBlurOverlayPaletteOpacity) {
            Intrinsics.checkNotNullParameter(model, "model");
            Intrinsics.checkNotNullParameter(frame, "frame");
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.model = model;
            this.frame = frame;
            this.screenshotsBean = screenshotsBean;
            this.backgroundColor = backgroundColor;
            this.autoPalette = autoPalette;
            this.autoBlur = isAutoBlur;
            this.autoBlurOverlayPalette = autoBlurOverlayPalette;
            this.autoBlurOverlayPaletteOpacity = autoBlurOverlayPaletteOpacity;
        }

        public final void setAutoBlurOverlayPaletteOpacity(final int autoBlurOverlayPaletteOpacity) {
            this.autoBlurOverlayPaletteOpacity = autoBlurOverlayPaletteOpacity;
        }

        public final void setFrame(final Frame frame) {
            Intrinsics.checkNotNullParameter(frame, "<set-?>");
            this.frame = frame;
        }

        public final void setModel(final Model model) {
            Intrinsics.checkNotNullParameter(model, "<set-?>");
            this.model = model;
        }

        public final void setScreenshotsBean(final ScreenshotsBean screenshotsBean) {
            this.screenshotsBean = screenshotsBean;
        }

        public final void setAutoBlur(final boolean autoBlur) {
            this.autoBlur = autoBlur;
        }

        /**
         * True only when the flag is set and UsageLimiter reports the trial not exhausted. Render
         * and analytics read this gated value.
         */
        public final boolean isAutoBlur() {
            return this.autoBlur && !UsageLimiter.INSTANCE.isExhausted();
        }

        public final void setBackgroundColor(final int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public final void setAutoBlurOverlayPalette(final boolean autoBlurOverlayPalette) {
            this.autoBlurOverlayPalette = autoBlurOverlayPalette;
        }

        /**
         * Gated the same way as isAutoBlur: free users with an exhausted trial always get false.
         */
        public final boolean isAutoPalette() {
            return this.autoPalette && !UsageLimiter.INSTANCE.isExhausted();
        }

        public final void setAutoPalette(final boolean autoPalette) {
            this.autoPalette = autoPalette;
        }

        public final void setPreviewHeight(final int previewHeight) {
            this.previewHeight = previewHeight;
        }

        public final int getBackgroundColor() {
            return this.backgroundColor;
        }

        public final Frame getFrame() {
            return this.frame;
        }

        public final void setPreviewWidth(final int previewWidth) {
            this.previewWidth = previewWidth;
        }

        public final Model getModel() {
            return this.model;
        }

        public final int getPreviewHeight() {
            return this.previewHeight;
        }

        public final int getPreviewWidth() {
            return this.previewWidth;
        }

        public final ScreenshotsBean getScreenshotsBean() {
            return this.screenshotsBean;
        }

        public final boolean isAutoBlurOverlayPalette() {
            // Not gated itself, but render reads it only inside the blur branch, so the blur gate
            // covers it too.
            return this.autoBlurOverlayPalette;
        }

        public final int getAutoBlurOverlayPaletteOpacity() {
            return this.autoBlurOverlayPaletteOpacity;
        }

        /**
         * Compares the stored flags, not the gated values, so the result does not depend on
         * UsageLimiter.
         */
        public boolean equals(final Object obj) {
            if (this != obj) {
                if (obj instanceof RenderConfig) {
                    final RenderConfig renderConfig = (RenderConfig) obj;
                    if ((this.previewWidth != renderConfig.previewWidth) || (this.previewHeight != renderConfig.previewHeight) || !Intrinsics.areEqual(this.model, renderConfig.model) || !Intrinsics.areEqual(this.frame, renderConfig.frame) || !Intrinsics.areEqual(this.screenshotsBean, renderConfig.screenshotsBean) || (this.backgroundColor != renderConfig.backgroundColor) || (this.autoPalette != renderConfig.autoPalette) || (this.autoBlur != renderConfig.autoBlur) || (this.autoBlurOverlayPalette != renderConfig.autoBlurOverlayPalette) || (this.autoBlurOverlayPaletteOpacity != renderConfig.autoBlurOverlayPaletteOpacity)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        public int hashCode() {
            // Mirrors equals field by field with multiplier 31, counting booleans as 1 or 0, so
            // equal configs hash alike. Any setter call changes the hash.
            int hash = this.previewWidth;
            hash = hash * 31 + this.previewHeight;
            hash = hash * 31;
            Model value = this.model;
            hash = hash + ((value != null) ? value.hashCode() : 0);
            hash = hash * 31;
            Frame value2 = this.frame;
            hash = hash + ((value2 != null) ? value2.hashCode() : 0);
            hash = hash * 31;
            ScreenshotsBean value3 = this.screenshotsBean;
            hash = hash + ((value3 != null) ? value3.hashCode() : 0);
            hash = (hash * 31 + this.backgroundColor) * 31;
            boolean value4 = this.autoPalette;
            int v = value4 ? 1 : 0;
            hash = (hash + v) * 31;
            value4 = this.autoBlur;
            v = value4 ? 1 : 0;
            hash = (hash + v) * 31;
            value4 = this.autoBlurOverlayPalette;
            v = value4 ? 1 : 0;
            hash = (hash + v) * 31 + this.autoBlurOverlayPaletteOpacity;
            return hash;
        }

        public String toString() {
            return "RenderConfig(previewWidth=" + this.previewWidth + ", previewHeight=" + this.previewHeight + ", model=" + this.model + ", frame=" + this.frame + ", screenshotsBean=" + this.screenshotsBean + ", backgroundColor=" + this.backgroundColor + ", isAutoPalette=" + this.autoPalette + ", isAutoBlur=" + this.autoBlur + ", isAutoBlurOverlayPalette=" + this.autoBlurOverlayPalette + ", isAutoBlurOverlayPaletteOpacity=" + this.autoBlurOverlayPaletteOpacity + ")";
        }

    }

}
