/*
 * A download-library extension that, once bound to a mission by init, deletes that mission's saved
 * file and emits a Deleted status built from the mission's current status.
 */
package cn.elratix.snapmod.util.download

import io.reactivex.Maybe

import java.io.File

import zlc.season.rxdownload3.core.Deleted
import zlc.season.rxdownload3.core.RealMission
import zlc.season.rxdownload3.extension.Extension

class FileDeleteExtension : Extension {
    private var mission: RealMission? = null

    /**
     * If init was never called, the Maybe fails with IllegalAccessException. Otherwise it succeeds
     * with true whether or not the file existed.
     */
    override fun action(): Maybe<Any> {
        return Maybe.create<Any> { e ->
            val mission = mission
            if (mission == null) {
                e.onError(IllegalAccessException())
                e.onComplete()
                return@create
            }

            val savePath = mission.actual.savePath
            val saveName = mission.actual.saveName

            val file = File(savePath, saveName)
            if (file.exists()) {
                file.delete()
            }
            val deleted = Deleted(mission.status)
            mission.emitStatus(deleted)

            e.onSuccess(true)
            e.onComplete()
        }
    }

    override fun init(mission: RealMission) {
        this.mission = mission
    }
}
