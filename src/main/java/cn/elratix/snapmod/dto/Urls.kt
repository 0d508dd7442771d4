/*
 * Wraps a mutable list of URL strings in a single data object.
 */
package cn.elratix.snapmod.dto

data class Urls(
    var list: ArrayList<String>
)
