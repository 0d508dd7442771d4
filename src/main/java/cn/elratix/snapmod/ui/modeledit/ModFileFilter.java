package cn.elratix.snapmod.ui.modeledit;

import e.y.c.l_2;
import e.y.d.m_2;
import e.y.d.n;

import java.io.File;

final class ModFileFilter extends n implements l_2 {
    public static final ModFileFilter INSTANCE;

    ModFileFilter() {
        super(1);
    }

    /**
     * Directories pass so the user can browse into them. A file passes only when e.x.b_2.a(file)
     * equals "mod".
     */
    public final boolean isModFile(File file) {
        return file.isDirectory() || m_2.a((Object) e.x.b_2.a(file), (Object) "mod");
    }

    @Override
    public Object invoke(Object o) {
        return isModFile((File) o);
    }

    static {
        ModFileFilter filter = new ModFileFilter();
        INSTANCE = filter;
    }
}
