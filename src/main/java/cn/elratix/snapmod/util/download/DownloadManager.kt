/*
 * Tracks whether every frame of one model is on disk, downloads the missing ones and reports a
 * coarse Status to a listener. Construction starts a background file check that fills
 * needDownloadFrames. download() then subscribes to each missing frame's mission and starts them
 * all after a delay. Each mission's status goes into statusMap and is folded into one Status once
 * every missing frame has reported. delete() removes the files and reruns the check, and clear()
 * cancels all pending work.
 */
package cn.elratix.snapmod.util.download

import android.util.ArrayMap

import cn.elratix.snapmod.db.entity.Frame
import cn.elratix.snapmod.db.entity.ModelWithFrame

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

import zlc.season.rxdownload3.RxDownload
import zlc.season.rxdownload3.core.Downloading
import zlc.season.rxdownload3.core.Normal
import zlc.season.rxdownload3.core.Succeed
import zlc.season.rxdownload3.core.Waiting

class DownloadManager(
    private var modelWithFrame: ModelWithFrame,
    private var listener: Listener
) {
    private val disposables = CompositeDisposable()
    // Filled by the file check on the io thread and read on others: each read walks a snapshot.
    private val needDownloadFrames = CopyOnWriteArrayList<Frame>()
    /**
     * Keyed by frame image, so there is one entry per missing frame, and a later report for the
     * same image overwrites the earlier one.
     */
    private var statusMap = ArrayMap<String, zlc.season.rxdownload3.core.Status>()

    /**
     * Last value passed to setStatus, returned by currentStatus().
     */
    private var status = Status.Normal

    init {
        checkFile()
    }

    /**
     * Runs on io and delivers on the main thread. If no frame is missing, which includes a model
     * with no frames, the result is Success, otherwise Normal.
     */
    private fun checkFile() {
        val d = Flowable.just(modelWithFrame)
            .map {
                needDownloadFrames.clear()
                var allFramesExist = true
                for (frame in it.frames) {
                    if (!frame.file().exists()) {
                        allFramesExist = false
                        needDownloadFrames.add(frame)
                    }
                }
                if (allFramesExist) Status.Success
                else Status.Normal
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                setStatus(it)
            }, {})
        disposables.add(d)
    }


    /**
     * Reports Downloading at once, before any mission has sent a status.
     */
    @Synchronized
    fun download() {
        setStatus(Status.Downloading)
        downloadReal()
    }

    private fun downloadReal() {
        for (frame in needDownloadFrames) {
            // Subscribing here delivers this mission's status changes on the main thread, recorded
            // under the frame's image.
            val d = RxDownload.create(frame.downloadMission())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ status ->
                    setDownloadStatus(frame.image, status)
                }, {})
            disposables.add(d)
        }
        // Missions are started 500 ms later on io, after the per-frame status subscriptions above
        // have been made.
        val d = Observable.timer(500, TimeUnit.MILLISECONDS)
            .map {
                for (frame in needDownloadFrames) {
                    RxDownload.start(frame.downloadMission())
                        .subscribe()
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe({

            }, {})
        disposables.add(d)
    }

    private fun setDownloadStatus(image: String, status: zlc.season.rxdownload3.core.Status) {
        statusMap[image] = status
        // The overall status is recomputed only once every missing frame has reported. For
        // example, with 3 missing frames the first two reports change nothing.
        if (statusMap.size == needDownloadFrames.size) {
            downloadStatus2Status()
        }
    }

    private fun downloadStatus2Status() {
        if (statusMap.size != needDownloadFrames.size) {
            return
        }
        // 全部为 Succeed 则成功
        // 有 Normal/Downloading/Waiting 则表示正在下载
        // 否则为 Normal
        var successCount = 0
        // Entries are scanned in order. The first in-progress entry gives Downloading, and Success
        // needs every entry to be Succeed. For example, the entries Succeed and Downloading give
        // Downloading, while Succeed plus any other status ends as Normal.
        statusMap.entries.forEach {
            if (it.value is Succeed) {
                successCount++
                if (successCount == statusMap.size) {
                    setStatus(Status.Success)
                    return
                }
            }

            if (it.value is Normal || it.value is Downloading || it.value is Waiting) {
                setStatus(Status.Downloading)
                return
            }
        }
        setStatus(Status.Normal)
    }

    /**
     * Notifies the listener on every call, even when the value is unchanged.
     */
    private fun setStatus(value: Status) {
        status = value
        listener.onStatusChanged(value)
    }

    /**
     * Cancels every pending check, start, delete and status subscription, and forgets the missing
     * frames, so download() starts nothing until a new check runs.
     */
    fun clear() {
        statusMap.clear()
        disposables.clear()
        needDownloadFrames.clear()
    }

    fun currentStatus(): Status {
        return status
    }

    /**
     * On io, deletes each existing frame file and its library mission. Then, on the main thread,
     * it drops the recorded statuses and reruns the check, which reports Normal unless the model
     * has no frames.
     */
    fun delete() {
        val d = Flowable.just(modelWithFrame)
            .map {
                it.frames.forEach { frame ->
                    if (frame.file().exists()) {
                        frame.file().delete()
                        RxDownload.delete(frame.downloadMission())
                            .subscribe()
                    }
                }
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                statusMap.clear()
                checkFile()
            }, {})
        disposables.add(d)
    }

    enum class Status {
        Normal, Success, Downloading, Error
    }

    interface Listener {
        fun onStatusChanged(status: Status)
    }
}
