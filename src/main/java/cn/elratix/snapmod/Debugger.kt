/*
 * Exposes a process-wide init hook that receives the Application instance.
 */
package cn.elratix.snapmod

import android.app.Application

object Debugger {

    fun init(app: Application) {
    }
}
