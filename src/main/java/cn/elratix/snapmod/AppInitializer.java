/*
 * Singleton startup hook called first in SnapmodApp.onCreate; its init body is empty.
 */
package cn.elratix.snapmod;

import android.app.Application;

public final class AppInitializer {
    public static final AppInitializer INSTANCE = new AppInitializer();

    private AppInitializer() {
    }

    public final void init(Application app) {
    }
}
