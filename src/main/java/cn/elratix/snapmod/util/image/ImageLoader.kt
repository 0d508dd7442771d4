package cn.elratix.snapmod.util.image

import android.net.Uri
import android.widget.ImageView

import cn.elratix.snapmod.util.image.glide.GlideApp

object ImageLoader {

    /**
     * Uri images are center-cropped to fill the view; the URL overload requests no crop.
     */
    fun load(imageView: ImageView, uri: Uri) {
        GlideApp.with(imageView)
                .load(uri)
                .centerCrop()
                .into(imageView)
    }

    fun load(imageView: ImageView, url: String) {
        GlideApp.with(imageView)
                .load(url)
                .into(imageView)
    }
}
