/*
 * An Rx mapping step that renders a detected screenshot into a framed image file and returns that
 * file. It needs write-storage permission, loads the default model with its frames and picks the
 * frame whose id ConfigPrefs stores for that model. It also requires that frame's file to exist
 * and a stored preview size of at least 1x1. Each missing piece ends the stream with a
 * RuntimeException. Render options come from Preferences, and when auto-delete is on the source
 * file is removed after saving.
 */
package cn.elratix.snapmod.service;

import cn.elratix.snapmod.catalog.ConfigPrefs;
import cn.elratix.snapmod.catalog.MediaScanner;
import cn.elratix.snapmod.catalog.Preferences;
import cn.elratix.snapmod.catalog.ScreenshotRenderer.RenderConfig;
import cn.elratix.snapmod.catalog.ScreenshotSaver;
import cn.elratix.snapmod.db.AppDatabase;
import cn.elratix.snapmod.db.entity.Frame;
import cn.elratix.snapmod.db.entity.ModelWithFrame;
import cn.elratix.snapmod.dto.ScreenshotsBean;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;

import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

final class ScreenshotRenderer<T, R> implements Function {
    /**
     * The bean given at construction is the one passed to RenderConfig, while the apply argument
     * supplies the path to delete; saveScreenshot passes the same bean to both.
     */
    final ScreenshotsBean bean;

    public final File apply(ScreenshotsBean screenshot) throws IOException {
        if(!PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            throw new RuntimeException("Need Permission");
        } else {
            long modelId = ConfigPrefs.INSTANCE.getDefaultModelId();
            ModelWithFrame modelWithFrame = AppDatabase.Companion.getInstance().model().load(modelId);
            // A stored frame id that matches none of the model's frames leaves defaultFrame null,
            // which fails below.
            long frameId = ConfigPrefs.INSTANCE.getModelFrameId(modelWithFrame.getModel().getId());
            // Find the frame selected for this model
            Iterator iterator = modelWithFrame.getFrames().iterator();
            Frame defaultFrame = null;
            while(iterator.hasNext()) {
                Frame frame = (Frame)iterator.next();
                if(frame.getId() == frameId) {
                    defaultFrame = frame;
                    break;
                }
            }

            if(defaultFrame != null) {
                File file = defaultFrame.file();
                if(file != null && file.exists()) {
                    if(!(ConfigPrefs.INSTANCE.getPreviewWidth() < 1) && !(ConfigPrefs.INSTANCE.getPreviewHeight() < 1)) {
                        // The stored preview size and the current background, palette and blur
                        // preferences are read on each render, so changes apply to the next
                        // screenshot.
                        RenderConfig config = new RenderConfig(ConfigPrefs.INSTANCE.getPreviewWidth(), ConfigPrefs.INSTANCE.getPreviewHeight(), modelWithFrame.getModel(), defaultFrame, this.bean, Preferences.INSTANCE.getDefaultBackgroundColor(), Preferences.INSTANCE.isAutoPalette(), Preferences.INSTANCE.isAutoBlur(), Preferences.INSTANCE.isAutoBlurOverlayPalette(), Preferences.INSTANCE.getAutoBlurOverlayOpacity());
                        File saveFile = ScreenshotSaver.INSTANCE.renderToFile(config);
                        // Deletion runs only after renderToFile returns, so an exception while
                        // rendering leaves the original in place.
                        if(Preferences.INSTANCE.isAutoDeleteOriginScreenshots() && screenshot.getFilePath() != null) {
                            File originFile = new File(screenshot.getFilePath());
                            if(originFile.exists()) {
                                originFile.delete();
                                MediaScanner.INSTANCE.scanMediaFile(Utils.getApp(), originFile);
                            }
                        }
                        return saveFile;
                    } else {
                        throw new RuntimeException("Preview size not find");
                    }
                } else {
                    throw new RuntimeException("Frame file not find");
                }
            } else {
                throw new RuntimeException("Frame file not find");
            }
        }
    }

    @Override
    public Object apply(Object o) throws IOException {
        return apply((ScreenshotsBean) o);
    }

    ScreenshotRenderer(ScreenshotsBean bean) {
        this.bean = bean;
    }
}
