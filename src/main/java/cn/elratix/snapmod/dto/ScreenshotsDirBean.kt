/*
 * Groups screenshots under one directory, with its path, its name and a mutable list that starts
 * empty.
 */
package cn.elratix.snapmod.dto

data class ScreenshotsDirBean(
    val path: String,
    val name: String,
    val list: ArrayList<ScreenshotsBean> = ArrayList()
) {

    // Directories are identified by their path alone.
    override fun equals(other: Any?): Boolean {
        return if (other is ScreenshotsDirBean) {
            other.path == this.path
        } else super.equals(other)
    }

    /**
     * The hash is built from the path alone, so two beans with the same path share a set slot or
     * map key even when their lists differ.
     */
    override fun hashCode(): Int {
        return path.hashCode()
    }

}
