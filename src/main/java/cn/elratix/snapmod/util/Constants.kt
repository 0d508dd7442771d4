/*
 * Holds two mutable flags in memory only; both are false at each process start.
 */
package cn.elratix.snapmod.util

object Constants {
    var renderConfigChanged = false
    var modelChanged = false
}
