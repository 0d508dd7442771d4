/*
 * Loads images into an ImageView through the request GlideHelper.withView returns; the Uri
 * overload also center-crops and the URL overload does not.
 */
package cn.elratix.snapmod.util.image

import android.net.Uri
import android.widget.ImageView

import cn.elratix.snapmod.util.image.glide.GlideHelper

object ImageLoader {

    fun load(imageView: ImageView, uri: Uri) {
        GlideHelper.withView(imageView)
                .load(uri)
                .centerCrop()
                .into(imageView)
    }

    fun load(imageView: ImageView, url: String) {
        GlideHelper.withView(imageView)
                .load(url)
                .into(imageView)
    }
}
