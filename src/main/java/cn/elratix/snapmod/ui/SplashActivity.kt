package cn.elratix.snapmod.ui

import android.content.Intent
import android.os.Bundle

import cn.elratix.snapmod.R
import cn.elratix.snapmod.base.BaseActivity
import cn.elratix.snapmod.catalog.ConfigPrefs
import cn.elratix.snapmod.catalog.StoragePaths

import com.blankj.utilcode.util.FileUtils

import d.b.d_2
import d.b.w.f_2

import java.io.File

class SplashActivity : BaseActivity() {

    private val disposables = d.b.u.a()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ConfigPrefs.isModelCacheToFile()) {
            navigateNext()
        } else {
            disposables.c(
                d_2.a(false)
                    .b(PngMoveFunction)
                    .b(d.b.b0.a.b())
                    .a(d.b.t.b.a.a())
                    .a({
                        ConfigPrefs.setModelCacheToFile(true)
                        navigateNext()
                    }, {
                        ConfigPrefs.setModelCacheToFile(false)
                        navigateNext()
                    })
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.a()
    }

    private fun navigateNext() {
        if (!isFinishing) {
            val intent: Intent
            if (ConfigPrefs.isFirstLaunch()) {
                intent = Intent(this, AppIntroActivity::class.java)
            } else {
                intent = Intent(this, MainActivity::class.java)
            }
            startActivity(intent)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            finish()
        }
    }

    // Moves the .png files of the cache directory into the model directory.
    private object PngMoveFunction : f_2<Boolean, Boolean> {
        override fun apply(t: Boolean): Boolean {
            FileUtils.listFilesInDir(StoragePaths.getCacheDir())?.also { files ->
                StoragePaths.getModelDir().also {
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
                            FileUtils.moveFile(file, File(modelDir, file.name))
                        }
                    }
                }
            }
            return true
        }
    }
}
