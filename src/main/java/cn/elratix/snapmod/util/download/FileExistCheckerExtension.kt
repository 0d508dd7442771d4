/*
 * A download-library extension that, once bound to a mission by init, checks whether the mission's
 * saved file exists and reports the result as a mission status.
 */
package cn.elratix.snapmod.util.download

import io.reactivex.Maybe

import java.io.File
import java.io.FileNotFoundException

import zlc.season.rxdownload3.core.Deleted
import zlc.season.rxdownload3.core.RealMission
import zlc.season.rxdownload3.core.Succeed
import zlc.season.rxdownload3.extension.Extension

class FileExistCheckerExtension : Extension {
    private var mission: RealMission? = null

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

            // A missing file resets the downloaded size to 0, emits Deleted and fails the Maybe
            // with FileNotFoundException. A mission that was never initialised fails with
            // IllegalAccessException instead.
            if (!file.exists()) {
                val status = mission.status
                status.downloadSize = 0
                val deleted = Deleted(status)
                mission.emitStatus(deleted)

                e.onError(FileNotFoundException())
                e.onComplete()
                return@create
            }

            // An existing file is reported as Succeed, and the Maybe succeeds with that File.
            val succeed = Succeed(mission.status)
            mission.emitStatus(succeed)

            e.onSuccess(file)
            e.onComplete()
        }
    }

    override fun init(mission: RealMission) {
        this.mission = mission
    }
}
