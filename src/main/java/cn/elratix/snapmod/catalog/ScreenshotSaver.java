/*
 * Renders a screenshot configuration to a PNG in the public Pictures/Snapmod folder after asking
 * for write permission. requestAndSave chains the permission request on the main thread, hands the
 * grant result to process, switches to the io scheduler for renderToFile, and delivers the file to
 * next, or any failure to error, back on the main thread. renderToFile does the blocking work
 * itself: it may resize the preview, renders, writes the file, then updates usage and the
 * notification.
 */
package cn.elratix.snapmod.catalog;

import android.app.Activity;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ScreenUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ScreenshotSaver {

    public static final ScreenshotSaver INSTANCE = new ScreenshotSaver();

    private ScreenshotSaver() {
    }

    public final Disposable requestAndSave(Activity activity, ScreenshotRenderer.RenderConfig renderConfig,
                                          Consumer<Boolean> process,
                                          Consumer<File> next,
                                          Consumer<Throwable> error) {
        Disposable disposable = null;
        // Null inputs skip the request entirely and return null, so callers must check for null
        // before disposing.
        if (activity == null || renderConfig == null) {
            return null;
        }

        RxPermissions rxPermissions = new RxPermissions(activity);
        disposable = rxPermissions
                .requestEach("android.permission.WRITE_EXTERNAL_STORAGE")
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Permission, Boolean>() {
                    @Override
                    public Boolean apply(Permission permission) throws Exception {
                        process.accept(permission.granted);
                        return permission.granted;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<Boolean, File>() {
                    @Override
                    public File apply(Boolean granted) throws Exception {
                        if (granted) {
                            return renderToFile(renderConfig);
                        } else {
                            // A denied permission ends the stream here, reaching error as an
                            // IllegalAccessException after process has already received false.
                            throw new IllegalAccessException();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, error);

        return disposable;
    }

    public final File renderToFile(ScreenshotRenderer.RenderConfig renderConfig) throws IOException {
        // render in portrait orientation at the device's full screen size
        if (Preferences.INSTANCE.isDefaultEnableExportFullScreenImage()) {
            int screenWidth = ScreenUtils.getScreenWidth();
            int screenHeight = ScreenUtils.getScreenHeight();
            // Width always takes the shorter side, e.g. a 2340x1080 landscape reading gives width
            // 1080 and height 2340.
            if (screenWidth < screenHeight) {
                renderConfig.setPreviewWidth(screenWidth);
                renderConfig.setPreviewHeight(screenHeight);
            } else {
                renderConfig.setPreviewWidth(screenHeight);
                renderConfig.setPreviewHeight(screenWidth);
            }
        }

        Bitmap bitmap = ScreenshotRenderer.INSTANCE.render(renderConfig, false);

        // Names come from the current millisecond, so two saves within the same millisecond write
        // to the same file.
        File file = new File(StoragePaths.INSTANCE.getSnapmodPicturesDir(), System.currentTimeMillis() + ".png");
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
        } finally {
            fileOutputStream.close();
        }

        // Usage is consumed only after the file is written, and only when an automatic palette or
        // blur was used.
        if (renderConfig.isAutoPalette() || renderConfig.isAutoBlur()) {
            UsageLimiter.INSTANCE.consume();
        }

        String modelName = renderConfig.getModel().getBrandName() + " " + renderConfig.getModel().getName();
        if (Preferences.INSTANCE.isDefaultEnableNotification()) {
            NotificationHelper.INSTANCE.showPicNotification(bitmap, file, modelName);
        }
        // Recycled only after showPicNotification has returned; anything using the bitmap must run before
        // this line.
        bitmap.recycle();

        return file;
    }
}
