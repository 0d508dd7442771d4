/*
 * Watches the external image media store and turns each newly added screenshot into a framed
 * image. The content observer calls queryLatestScreenshot, which reads the newest row, skips paths
 * already seen and tests size and path with isScreenshot. A match goes to saveScreenshot, which
 * runs ScreenshotRenderer on the io scheduler and reports to the listener on the main thread.
 * startMonitoring loads the default model and registers the observer once, while stopMonitoring
 * disposes pending work, forgets seen paths and unregisters. Every subscription sits in one
 * CompositeDisposable, so stopping cancels them together.
 */
package cn.elratix.snapmod.service;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import cn.elratix.snapmod.catalog.MediaScanner;
import cn.elratix.snapmod.catalog.Preferences;
import cn.elratix.snapmod.db.entity.Model;
import cn.elratix.snapmod.dto.ScreenshotsBean;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;
import java.util.ArrayList;

public final class ScreenshotMonitor {
    /**
     * Receives progress, result and model-ready callbacks, and the shown service passes itself
     * here.
     */
    private final ScreenshotListener listener;
    private final ContentResolver resolver;
    private final CompositeDisposable disposables;
    /**
     * Content URI paths already handled; once it holds more than 20 entries it is emptied before
     * the next add.
     */
    private final ArrayList<String> recentPaths;
    private final ContentObserver observer;
    /**
     * Set by loadCurrentModel's callbacks on the main thread or through setCurrentModel; null
     * after a failed load.
     */
    private Model currentModel;
    /**
     * Guards registration, so repeated startMonitoring calls register the observer once and
     * stopMonitoring acts only after a start.
     */
    private boolean observing;
    /**
     * Bound to the "_size>?" selection, so only rows with a size above 0 are returned.
     */
    private static final String[] sizeSelectionArgs;
    private static final Uri externalImageUri;
    private static final String[] projection;

    /**
     * The listener gets onScreenshotStart at once, and rendering and saving run on the io
     * scheduler. On the main thread the saved file then goes to MediaScanner and onScreenshotSaved
     * fires, or any thrown error goes to onScreenshotError.
     */
    private final void saveScreenshot(ScreenshotsBean screenshot) {
        this.listener.onScreenshotStart();
        Disposable disposable = Flowable.just(screenshot).map(new ScreenshotRenderer(screenshot)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
            @Override
            public final void accept(File file) {
                MediaScanner.INSTANCE.scanMediaFile(Utils.getApp(), file);
                ScreenshotMonitor.this.listener.onScreenshotSaved();
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable e) {
                ScreenshotMonitor.this.listener.onScreenshotError(e);
            }
        });
        // Kept so that stopMonitoring can cancel a render still in flight.
        this.disposables.add(disposable);
    }

    /**
     * A null path is rejected, and the orientation ignore mode may reject the image. Otherwise the
     * lowercase path must contain "screenshot" and the size must either equal the screen size or
     * share its width-to-height ratio.
     */
    private final boolean isScreenshot(int width, int height, String path) {
        if (path != null) {
            // Mode "1" skips landscape images, mode "2" skips portrait images
            String ignoreMode = Preferences.INSTANCE.getAutoGeneratorIgnoreMode();
            if (ignoreMode != null) {
                // 49 and 50 are the hash codes of the one-character strings "1" and "2", and the
                // equals checks confirm the match.
                switch (ignoreMode.hashCode()) {
                    case 49:
                        if (ignoreMode.equals("1") && width > height) {
                            return false;
                        }
                        break;
                    case 50:
                        if (ignoreMode.equals("2") && height > width) {
                            return false;
                        }
                }
            }

            // For a 1080x2340 screen the ratio is about 0.4615, and a 540x1170 image gives the
            // same quotient, so it passes below even though its size differs.
            float ratio = (1.0F * ScreenUtils.getScreenWidth()) / ScreenUtils.getScreenHeight();
            String lowerPath = path.toLowerCase();
            // An image whose path lacks "screenshot" is rejected whatever its size.
            if (lowerPath.contains("screenshot")) {
                if (width == ScreenUtils.getScreenWidth() && height == ScreenUtils.getScreenHeight()) {
                    return true;
                }

                if ((1.0F * width) / height == ratio) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs for each media change on the observer's handler thread and asks only for the newest
     * image by date taken. Any failure, including an empty result, is reported through
     * onScreenshotError.
     */
    private final void queryLatestScreenshot() {
        Cursor cursor = null;
        try {
            cursor = this.resolver.query(externalImageUri, projection, "_size>?", sizeSelectionArgs, "datetaken DESC limit 1");
            if (cursor == null) {
                throw new RuntimeException("Cursor is null");
            }

            if (!cursor.moveToFirst()) {
                throw new RuntimeException("Cursor can not move");
            }

            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            int width = cursor.getInt(cursor.getColumnIndex("width"));
            int height = cursor.getInt(cursor.getColumnIndex("height"));
            long size = cursor.getLong(cursor.getColumnIndex("_size"));
            // The id-based content URI, not the file path, is the key for skipping repeats, so
            // repeated change notifications for the same row are ignored.
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            String filePath = cursor.getString(cursor.getColumnIndex("_data"));
            String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
            // Falls back to the title column and then to an empty string, so the bean always gets
            // a non-null display name.
            if (displayName == null) {
                displayName = cursor.getString(cursor.getColumnIndex("title"));
                if (displayName == null) {
                    displayName = "";
                }
            }

            String path = uri.getPath();
            if (path == null) {
                return;
            }

            // Each media entry is handled only once
            if (this.recentPaths.contains(path)) {
                return;
            }

            // Clearing the whole list once it passes 20 entries keeps memory bounded, but earlier
            // paths are then no longer remembered.
            if (this.recentPaths.size() > 20) {
                this.recentPaths.clear();
            }

            // The path is recorded before the screenshot check, so images that fail the check are
            // also skipped on later notifications.
            this.recentPaths.add(path);
            if (this.isScreenshot(width, height, filePath)) {
                LogUtils.d();
                this.saveScreenshot(new ScreenshotsBean(uri, displayName, size, filePath));
            }
        } catch (Exception e) {
            this.listener.onScreenshotError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

    }

    /**
     * Reads the default model through ModelLoader on the io scheduler. Either outcome stores a
     * result (null on error) and calls onModelReady on the main thread, so the notification title
     * can be rebuilt.
     */
    private final void loadCurrentModel() {
        Disposable disposable = Flowable.just(true).map(ModelLoader.instance).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Model>() {
            @Override
            public final void accept(Model model) {
                ScreenshotMonitor.this.setCurrentModel(model);
                ScreenshotMonitor.this.listener.onModelReady();
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable e) {
                ScreenshotMonitor.this.setCurrentModel(null);
                ScreenshotMonitor.this.listener.onModelReady();
            }
        });
        this.disposables.add(disposable);
    }

    public final Model getCurrentModel() {
        return this.currentModel;
    }

    public final void setCurrentModel(Model model) {
        this.currentModel = model;
    }

    /**
     * The model is reloaded on every call, even while already observing, so each start picks up
     * the current default.
     */
    public final void startMonitoring() {
        this.loadCurrentModel();
        if (!this.observing) {
            // notifyForDescendants is true so that changes to individual image URIs under the
            // collection also reach the observer.
            this.resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this.observer);
            this.observing = true;
        }
    }

    public final void stopMonitoring() {
        if (this.observing) {
            // Disposing pending work first means no render callback arrives after monitoring
            // stops.
            this.disposables.clear();
            this.recentPaths.clear();
            this.resolver.unregisterContentObserver(this.observer);
            this.observing = false;
        }
    }

    public ScreenshotMonitor(ScreenshotListener listener, ContentResolver contentResolver, Handler handler) {
        this.listener = listener;
        this.resolver = contentResolver;
        this.disposables = new CompositeDisposable();
        this.recentPaths = new ArrayList<>();
        // onChange runs on the given handler's looper, so every query runs on that thread.
        this.observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                ScreenshotMonitor.this.queryLatestScreenshot();
            }
        };
    }

    static {
        // The projection includes width, height and _data, so isScreenshot can test dimensions and
        // path without opening the file.
        new Companion(null);
        sizeSelectionArgs = new String[]{String.valueOf(0)};
        externalImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        projection = new String[]{"_id", "title", "_display_name", "mime_type", "_size", "date_added", "_data", "width", "height"};
    }

    /**
     * onScreenshotStart is called on the observer's handler thread, onScreenshotError there or on
     * the main thread, and the other two on the main thread.
     */
    public interface ScreenshotListener {
        void onScreenshotStart();

        void onScreenshotError(Throwable e);

        void onScreenshotSaved();

        void onModelReady();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
