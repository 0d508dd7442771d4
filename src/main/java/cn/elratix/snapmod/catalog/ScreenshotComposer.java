/*
 * Builds a bitmap the size of the frame, draws the screenshot into the frame's screenshot window,
 * then draws the frame image from its file over everything. Without a screenshot URI, the splash
 * logo is drawn at its own size, centred on a white fill. The Glide load waits on the future, so
 * the calling thread blocks until the image arrives. The caller owns the returned bitmap.
 */
package cn.elratix.snapmod.catalog;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.elratix.snapmod.R;
import cn.elratix.snapmod.db.entity.Frame;
import cn.elratix.snapmod.dto.ScreenshotsBean;
import cn.elratix.snapmod.util.image.glide.GlideHelper;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.request.FutureTarget;

public final class ScreenshotComposer {
    public static final ScreenshotComposer INSTANCE = new ScreenshotComposer();

    private ScreenshotComposer() {
    }

    public final Bitmap compose(Frame frame, ScreenshotsBean screenshotsBean) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Rect screenshotRect = new Rect();
            // Converts origin plus size into edges, e.g. x=100, y=200, w=500, h=900 gives the rect
            // (100, 200, 600, 1100).
            screenshotRect.set(frame.getScreenshotX(), frame.getScreenshotY(), frame.getScreenshotX() + frame.getScreenshotW(), frame.getScreenshotY() + frame.getScreenshotH());
            FutureTarget futureTarget = null;
            Bitmap screenshotBitmap;
            if ((screenshotsBean != null ? screenshotsBean.getUri() : null) != null) {
                // Requests the image at the window's size, so Glide scales it before it is drawn.
                futureTarget = GlideHelper.withGlideRequests(Utils.getApp()).asBitmap().load(screenshotsBean.getUri()).submit(frame.getScreenshotW(), frame.getScreenshotH());
                screenshotBitmap = (Bitmap) futureTarget.get();
            } else {
                Application app = Utils.getApp();
                screenshotBitmap = BitmapFactory.decodeResource(app.getResources(), R.drawable.ic_splash_logo);
            }
            Bitmap rotatedBitmap = screenshotBitmap;
            // Only strictly wider images are turned 90 degrees to fit the window; square ones stay
            // as they are.
            if (screenshotBitmap.getWidth() > screenshotBitmap.getHeight()) {
                rotatedBitmap = ImageUtils.rotate(screenshotBitmap, 90, 0.0f, 0.0f, false);
            }
            // Only a loaded screenshot has a future; a bean without a URI gets the logo.
            if (futureTarget != null) {
                paint.setColor(Color.BLACK);
                // A null source rect stretches the whole image to the window, so the aspect ratio
                // can change.
                canvas.drawBitmap(rotatedBitmap, null, screenshotRect, paint);
                GlideHelper.withGlideRequests(Utils.getApp()).clear(futureTarget);
                // The rotated copy is this call's own; Glide's bitmap is released by clear.
                if ((rotatedBitmap != screenshotBitmap) && !rotatedBitmap.isRecycled()) {
                    rotatedBitmap.recycle();
                }
            } else {
                // Centres the logo at its own size: a 500 wide window and a 300 wide logo give x =
                // 100; a logo larger than the window gives a negative offset and spills past the
                // window's edges.
                int x = (screenshotRect.width() - rotatedBitmap.getWidth()) / 2;
                int y = (screenshotRect.height() - rotatedBitmap.getHeight()) / 2;
                paint.setColor(Color.WHITE);
                canvas.drawRect(screenshotRect, paint);
                canvas.drawBitmap(rotatedBitmap, screenshotRect.left + x, screenshotRect.top + y, paint);
                rotatedBitmap.recycle();
            }
            // Drawn last, so the frame covers the screenshot everywhere except where its own
            // pixels are transparent.
            Bitmap framePng = BitmapFactory.decodeFile(frame.file().getAbsolutePath());
            canvas.drawBitmap(framePng, 0.0f, 0.0f, paint);
            framePng.recycle();
            return bitmap;
        } catch (Throwable throwable) {
            // Any failure, including checked ones from the future, leaves the method unchanged;
            // the helper never returns, and the throw only satisfies the compiler.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (e.g. from the Glide future) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
