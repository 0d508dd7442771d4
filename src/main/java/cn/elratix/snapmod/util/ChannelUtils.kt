/*
 * Treats every channel except "play" as China, including a null channel.
 */
package cn.elratix.snapmod.util

import com.blankj.utilcode.util.Utils
import com.meituan.android.walle.WalleChannelReader

object ChannelUtils {
    fun isChina(): Boolean {
        return "play" != WalleChannelReader.getChannel(Utils.getApp())
    }
}
