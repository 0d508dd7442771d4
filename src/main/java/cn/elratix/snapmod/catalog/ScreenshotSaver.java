package cn.elratix.snapmod.catalog;

import android.app.Activity;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ScreenshotSaver {

    public static final ScreenshotSaver INSTANCE = new ScreenshotSaver();

    private ScreenshotSaver() {
    }

    /**
     * Returns null when activity or renderConfig is null, and nothing is requested. Otherwise the
     * caller owns the returned handle.
     */
    public final d.b.u.b_2 requestAndSave(Activity activity, ScreenshotRenderer.RenderConfig renderConfig,
                                          d.b.w.e_2<Boolean> process,
                                          d.b.w.e_2<File> next,
                                          d.b.w.e_2<Throwable> error) {
        d.b.u.b_2 disposable = null;
        if (activity == null || renderConfig == null) {
            return null;
        }

        c.g.a.b_2 rxPermissions = new c.g.a.b_2(activity);
        disposable = rxPermissions
                .c("android.permission.WRITE_EXTERNAL_STORAGE")
                .a(d.b.t.b.a.a())
                .b(new d.b.w.f_2<c.g.a.a, Boolean>() {
                    @Override
                    public Boolean apply(c.g.a.a it) throws Exception {
                        // process is told the permission outcome before any rendering starts,
                        // whether granted or not.
                        process.accept(it.b);
                        return it.b;
                    }
                })
                .a(d.b.b0.a.b())
                .b(new d.b.w.f_2<Boolean, File>() {
                    @Override
                    public File apply(Boolean it) throws Exception {
                        if (it) {
                            return renderToFile(renderConfig);
                        } else {
                            // A denial becomes this exception so it is delivered to error rather
                            // than next.
                            throw new IllegalAccessException();
                        }
                    }
                })
                .a(d.b.t.b.a.a())
                .a(next, error);

        return disposable;
    }

    public final File renderToFile(ScreenshotRenderer.RenderConfig renderConfig) throws IOException {
        // render in portrait orientation at the device's full screen size
        if (AppSettings.INSTANCE.isDefaultEnableExportFullScreenImage()) {
            // Example: a landscape screen of 2340 x 1080 still sets width 1080 and height 2340.
            int screenWidth = ScreenUtils.getScreenWidth();
            int screenHeight = ScreenUtils.getScreenHeight();
            if (screenWidth < screenHeight) {
                renderConfig.setWidth(screenWidth);
                renderConfig.setHeight(screenHeight);
            } else {
                renderConfig.setWidth(screenHeight);
                renderConfig.setHeight(screenWidth);
            }
        }

        Bitmap bitmap = ScreenshotRenderer.instance.render(renderConfig, false);

        // The name is the save time in milliseconds, e.g. "1700000000000.png".
        File file = new File(StoragePaths.INSTANCE.getSnapmodPicturesDir(), System.currentTimeMillis() + ".png");
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();

        // Premium use is counted only after the file has been written.
        if (renderConfig.hasPremiumStyle() || renderConfig.hasPremiumEffect()) {
            PremiumChecker.INSTANCE.onPremiumFeatureUsed();
        }

        String str = renderConfig.getModel().getBrandName() + " " + renderConfig.getModel().getName();
        if (AppSettings.INSTANCE.isDefaultEnableNotification()) {
            Watermarker.INSTANCE.notifySaved(bitmap, file, str);
        }
        // Recycled only after notifySaved has returned; anything using the bitmap must run before
        // this line.
        bitmap.recycle();

        return file;
    }
}
