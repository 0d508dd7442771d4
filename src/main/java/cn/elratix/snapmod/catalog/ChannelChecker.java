/*
 * Reads the channel that Walle stored in the installed package and reports true for any value but
 * "play", including a null channel.
 */
package cn.elratix.snapmod.catalog;

import com.blankj.utilcode.util.Utils;
import com.meituan.android.walle.WalleChannelReader;

public final class ChannelChecker {

    public static final ChannelChecker INSTANCE = new ChannelChecker();

    private ChannelChecker() {
    }

    public final boolean isNonPlayChannel() {
        return !"play".equals(WalleChannelReader.getChannel(Utils.getApp()));
    }
}
