package cn.elratix.snapmod.ui.modeledit;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;

final class ModFileFilter extends Lambda implements Function1 {
    public static final ModFileFilter INSTANCE;

    ModFileFilter() {
        super(1);
    }

    /**
     * Directories pass so the user can browse into them. A file passes only when its extension
     * equals "mod".
     */
    public final boolean isModFile(File file) {
        return file.isDirectory() || Intrinsics.areEqual(FilesKt.getExtension(file), "mod");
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
