/*
 * Describes one screenshot by its Uri, optional title, size and optional file path, and implements
 * Parcelable so it can be stored in a Parcel and rebuilt from it.
 */
package cn.elratix.snapmod.dto

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class ScreenshotsBean(
    val uri: Uri,
    val title: String?,
    val size: Long,
    val filePath: String?
) : Parcelable {
    /**
     * Fields are written in constructor order; createFromParcel must read them back in exactly
     * this order, or values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeString(title)
        parcel.writeLong(size)
        parcel.writeString(filePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScreenshotsBean> {
        override fun createFromParcel(parcel: Parcel): ScreenshotsBean {
            return ScreenshotsBean(
                parcel.readParcelable(ScreenshotsBean::class.java.classLoader)!!,
                parcel.readString(),
                parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ScreenshotsBean?> {
            return arrayOfNulls(size)
        }
    }
}
