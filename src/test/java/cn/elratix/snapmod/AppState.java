package cn.elratix.snapmod;

import android.graphics.BitmapFactory;

import androidx.core.content.FileProvider;

import cn.elratix.snapmod.db.AppDatabase;
import cn.elratix.snapmod.net.ApiClient;

import com.blankj.utilcode.util.SPUtils;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric gives each test a new application, but the app's process-wide singletons (SPUtils'
 * cache behind ConfigPrefs, the database, FileProvider's roots) would carry the last test's state
 * over: drop them. The shared HTTP client is built again, once the stub server's setting is in place.
 */
public final class AppState {
    private AppState() {
    }

    public static void reset() throws Exception {
        fillNativeGraphicsCache();
        StubServer.start();
        ApiClient.setInstance(null);
        Field map = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        map.setAccessible(true);
        ((Map<?, ?>) map.get(null)).clear();
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Field db = AppDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        AppDatabase open = (AppDatabase) db.get(null);
        if (open != null) {
            open.close();
            db.set(null, null);
        }
    }

    /**
     * Robolectric's native graphics library caches its JNI class references on the first call that
     * needs them (BitmapFactory.decodeFile is one), and that first call is unsafe on two threads:
     * each caller stores its JNIEnv in one global before the once-only lookup, which reads it again
     * for each class. The studio preview and the template maker both decode their frame on
     * Schedulers.io; when their first decodes overlap, one thread's lookups run on the other's
     * JNIEnv, fail, and the library aborts the JVM. One decode here, on the test's thread before
     * any screen starts, fills the cache (in LEGACY graphics mode it is a plain shadow call).
     */
    private static void fillNativeGraphicsCache() {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile("stubs/server/files/snapmod/frame/google_nexus5_black.png", bounds);
    }
}
