/*
 * Describes a device model row with its brand and screen size, which frames reference by _id. Gson
 * reads snake_case JSON keys, and Room keeps property names as columns, except _id.
 */
package cn.elratix.snapmod.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

@Entity(tableName = "models")
data class Model(
    @PrimaryKey
    @ColumnInfo(name = "_id")
    var id: Long,
    var icon: String,
    var name: String,
    @SerializedName("brand_id")
    var brandId: Long,
    @SerializedName("brand_name")
    var brandName: String,
    @SerializedName("screen_width")
    var screenW: Int,
    @SerializedName("screen_height")
    var screenH: Int
)
