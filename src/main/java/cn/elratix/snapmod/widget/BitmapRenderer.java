/*
 * Wraps ScreenshotRenderer's preview rendering as an RxJava Function, so PreviewView can map a
 * RenderConfig to a Bitmap. The single shared instance holds no state.
 */
package cn.elratix.snapmod.widget;

import android.graphics.Bitmap;

import cn.elratix.snapmod.catalog.ScreenshotRenderer;

final class BitmapRenderer<T, R> implements io.reactivex.functions.Function {
    public static final BitmapRenderer INSTANCE = new BitmapRenderer<>();

    public final Bitmap apply(ScreenshotRenderer.RenderConfig renderConfig) {
        return ScreenshotRenderer.INSTANCE.renderPreview(renderConfig);
    }

    @Override
    public Object apply(Object o) {
        return apply((ScreenshotRenderer.RenderConfig) o);
    }
}
