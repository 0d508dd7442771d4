package cn.elratix.snapmod;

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
}
