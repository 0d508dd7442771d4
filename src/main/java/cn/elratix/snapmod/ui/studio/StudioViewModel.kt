/*
 * Loads a model with its frames by id on an io thread, then checks on another io pass that each
 * frame's file is present, publishing the model as content or an error state on the main thread.
 * load shows the loader, reads the database and hands the result to checkFile, so content is set
 * only after both steps succeed. Every subscription goes into one CompositeDisposable that
 * onCleared clears.
 */
package cn.elratix.snapmod.ui.studio

import cn.elratix.snapmod.R
import cn.elratix.snapmod.db.AppDatabase
import cn.elratix.snapmod.db.entity.ModelWithFrame
import cn.elratix.snapmod.util.DisplayText
import cn.quickits.arch.mvvm.QLceViewModel
import cn.quickits.arch.mvvm.data.ErrorData

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.FileNotFoundException

class StudioViewModel : QLceViewModel<ModelWithFrame>() {
    private val disposables = CompositeDisposable()

    private fun checkFile(modelWithFrame: ModelWithFrame) {
        val disposable = Flowable.just(modelWithFrame)
                .map { modelWithFrame ->
                    var isExist = false
                    // isExist starts false, so a model with no frames ends in the missing-file
                    // error rather than as content.
                    for (frame in modelWithFrame.frames) {
                        isExist = frame.file().exists()
                        // Stops at the first missing file so the result stays false; later frames
                        // are not checked.
                        if (!isExist)
                            break
                    }
                    isExist
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it) {
                        content.value = modelWithFrame
                    } else {
                        // Any missing frame file turns the whole model into this error, with the
                        // missing-file text and icon.
                        error.value = ErrorData(
                                FileNotFoundException(DisplayText.emptyTextModelFileMiss()),
                                false,
                                R.drawable.ic_empty_model_file_miss
                        )
                    }
                })
        disposables.add(disposable)
    }

    fun load(modelId: Long) {
        displayLoader(false)
        val disposable = Flowable.just(modelId)
                .map {
                    // In RxJava 2 a null from map fails the stream, so a null result goes to the
                    // error handler below, as does a thrown exception; both show the none-selected
                    // state.
                    AppDatabase.getInstance().model().load(it)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ frame ->
                    checkFile(frame)
                }, { throwable ->
                    error.value = ErrorData(
                            NullPointerException(DisplayText.emptyTextNoneSelectModel()),
                            false,
                            R.drawable.ic_empty_none_select_model
                    )
                })
        disposables.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes the pending load and check but keeps the container usable.
        disposables.clear()
    }
}
