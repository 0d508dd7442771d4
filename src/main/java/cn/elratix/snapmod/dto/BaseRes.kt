package cn.elratix.snapmod.dto

/**
 * A server reply: the payload in data (null when the server sends none).
 */
data class BaseRes<T>(
    var data: T? = null
)
