package cn.elratix.snapmod.catalog;

import com.blankj.utilcode.util.Utils;

public final class ChannelChecker {

    public static final ChannelChecker INSTANCE = new ChannelChecker();

    private ChannelChecker() {
    }

    /**
     * True for any channel value other than exactly "play", including null.
     */
    public final boolean isNonPlayChannel() {
        return !"play".equals(c.e.a.a.g_2.b(Utils.getApp()));
    }
}
