/*
 * Describes one frame image, stored in the frames table under a parent model, and turns its image
 * path into local file locations and a download mission. webp() builds a remote URL from the
 * image, and fileName() keeps the part from the first slash and checks that it stays inside the
 * model directory. file() uses the image as-is when it is absolute and otherwise uses that name.
 * downloadMission() signs the webp URL through Soter once, caches it in realUrl, and downloads to
 * the same file name in the model directory.
 */
package cn.elratix.snapmod.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

import cn.elratix.lib.soter.Soter
import cn.elratix.snapmod.catalog.StoragePaths

import zlc.season.rxdownload3.core.Mission

import java.io.File

/**
 * Deleting a models row also deletes its frames, and the index on model_id serves that lookup.
 */
@Entity(
    tableName = "frames",
    indices = [
        Index(value = ["model_id"])
    ],
    foreignKeys = [
        ForeignKey(
            entity = Model::class,
            parentColumns = ["_id"],
            childColumns = ["model_id"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class Frame(
    @PrimaryKey
    @ColumnInfo(name = "_id")
    var id: Long,
    var image: String,
    var width: Int,
    var height: Int,
    @SerializedName("screenshot_x")
    var screenshotX: Int,
    @SerializedName("screenshot_y")
    var screenshotY: Int,
    @SerializedName("screenshot_w")
    var screenshotW: Int,
    @SerializedName("screenshot_h")
    var screenshotH: Int,
    @SerializedName("model_id")
    @ColumnInfo(name = "model_id")
    var modelId: Long
) {
    // Signed download URL, cached after the first lookup
    @Ignore
    private var realUrl: String? = null

    @Ignore
    fun webp(): String {
        return "http://res.frames.example/$image!png2webp"
    }

    @Ignore
    fun fileName(): String {
        // For the image "frames/a.png" the name is "/a.png". An image with no slash makes indexOf
        // return -1, so substring throws.
        val name = image.substring(image.indexOf("/"))
        val base = File(StoragePaths.INSTANCE.getModelDirPath()).canonicalFile
        val target = File(base, name).canonicalFile
        // Canonical paths resolve ".." segments, so a name such as "/../x" that leaves the model
        // directory fails require with IllegalArgumentException.
        require(target.path.startsWith(base.path + File.separator)) { "Invalid frame image path: $image" }
        return name
    }

    @Ignore
    fun file(): File {
        // Only a relative image goes through fileName(), so only that branch runs the directory
        // check.
        return if (image.startsWith("/")) File(image) else File(StoragePaths.INSTANCE.getModelDir(), fileName())
    }

    @Ignore
    fun filePath(): String {
        return file().absolutePath
    }

    @Ignore
    fun downloadMission(): Mission {
        // The first call fills realUrl, and later calls on the same instance reuse it without
        // signing again.
        val url = realUrl ?: Soter.downloadUrlSigned(webp())
        if (realUrl == null) {
            realUrl = url
        }
        return Mission(url, fileName(), StoragePaths.INSTANCE.getModelDirPath())
    }
}
