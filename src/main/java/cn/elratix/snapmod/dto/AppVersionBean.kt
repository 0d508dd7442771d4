/*
 * Immutable value pairing a numeric version code with its display name and a website string.
 */
package cn.elratix.snapmod.dto

data class AppVersionBean(
    val versionCode: Int,
    val versionName: String,
    val website: String
)
