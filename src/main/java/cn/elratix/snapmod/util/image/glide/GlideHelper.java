/*
 * Static entry points to Glide that cast the request managers Glide returns to
 * GlideRequestManager, so callers get the typed builders.
 */
package cn.elratix.snapmod.util.image.glide;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

public final class GlideHelper {
  @NonNull
  public static GlideRequestManager withView(@NonNull View target) {
    // The cast holds only when Glide is set up to create GlideRequestManager instances; otherwise
    // it throws ClassCastException.
    return (GlideRequestManager) Glide.with(target);
  }

  @NonNull
  public static Glide withContext(@NonNull Context context) {
    return Glide.get(context);
  }

  @NonNull
  public static GlideRequestManager withGlideRequests(@NonNull Context context) {
    return (GlideRequestManager) Glide.with(context);
  }
}
