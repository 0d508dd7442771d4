/*
 * Holds a brand's id and name as a plain data class with no Room annotations.
 */
package cn.elratix.snapmod.db.entity

data class Brand(
    var id: Long,
    var name: String
)
