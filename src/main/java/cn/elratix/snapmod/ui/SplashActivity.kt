/*
 * Moves the cached .png files into the model directory once and then opens the next screen. When
 * the ConfigPrefs flag is already set, it navigates at once. Otherwise the move runs on an IO
 * thread and the result comes back on the main thread. Success sets the flag to true and failure
 * sets it to false, so a failed move is tried again on the next launch, and either way navigation
 * follows.
 */
package cn.elratix.snapmod.ui

import android.content.Intent
import android.os.Bundle

import cn.elratix.snapmod.R
import cn.elratix.snapmod.app.SBaseActivity
import cn.elratix.snapmod.catalog.ConfigPrefs
import cn.elratix.snapmod.catalog.StoragePaths

import com.blankj.utilcode.util.FileUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.io.File

class SplashActivity : SBaseActivity() {

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ConfigPrefs.INSTANCE.isModelCacheToFile()) {
            navigateNext()
        } else {
            disposables.add(
                Flowable.just(false)
                    .map(PngMoveFunction)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        ConfigPrefs.INSTANCE.setModelCacheToFile(true)
                        navigateNext()
                    }, {
                        ConfigPrefs.INSTANCE.setModelCacheToFile(false)
                        navigateNext()
                    })
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes a move still in progress, so its callbacks never reach navigateNext on
        // a destroyed activity.
        disposables.clear()
    }

    private fun navigateNext() {
        // An activity that is already closing starts no further screen.
        if (!isFinishing) {
            val intent: Intent
            if (ConfigPrefs.INSTANCE.isFirstLaunch()) {
                intent = Intent(this, AppIntroActivity::class.java)
            } else {
                intent = Intent(this, MainActivity::class.java)
            }
            startActivity(intent)
            // Called right after startActivity so the fade pair applies to this transition; finish
            // then takes the splash off the back stack.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            finish()
        }
    }

    // Moves the .png files of the cache directory into the model directory.
    private object PngMoveFunction : Function<Boolean, Boolean> {
        /**
         * The input is ignored and true is always returned, and a null listing moves nothing.
         * Directories are skipped without recursion and the extension test ignores case. For a
         * cache holding a.PNG, b.jpg and folder x, only a.PNG moves, to modelDir/a.PNG.
         */
        override fun apply(t: Boolean): Boolean {
            FileUtils.listFilesInDir(StoragePaths.INSTANCE.getCacheDir())?.also { files ->
                StoragePaths.INSTANCE.getModelDir().also {
                    if (!it.exists()) {
                        it.mkdirs()
                    }
                }.also { modelDir ->
                    for (file in files) {
                        if (file.isDirectory) {
                            continue
                        }
                        val ext = FileUtils.getFileExtension(file)
                        if (ext?.toLowerCase() == "png") {
                            FileUtils.moveFile(file, File(modelDir, file.name), null)
                        }
                    }
                }
            }
            return true
        }
    }
}
