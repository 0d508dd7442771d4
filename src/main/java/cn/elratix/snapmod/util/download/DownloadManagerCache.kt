package cn.elratix.snapmod.util.download

/**
 * Holds DownloadManagers so that clean() can cancel each one's work and then drop them all.
 */
object DownloadManagerCache {
    private val list = mutableListOf<DownloadManager>()

    fun add(downloadManager: DownloadManager) {
        list.add(downloadManager)
    }

    fun clean() {
        list.forEach {
            it.clear()
        }
        list.clear()
    }
}
