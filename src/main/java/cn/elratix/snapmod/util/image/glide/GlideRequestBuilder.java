/*
 * Subclass of Glide's RequestBuilder whose option methods return GlideRequestBuilder, so chained
 * calls keep this type and its extra disableTransition method. Each override forwards to
 * RequestBuilder and only narrows the return type, so loading behaves as in the superclass. The
 * casts rely on the superclass returning this builder or a copy of the same runtime class.
 * GlideRequestManager.as creates these builders, which fixes TranscodeType, for example Drawable
 * or Bitmap.
 */
package cn.elratix.snapmod.util.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType>
    implements Cloneable {
  GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * CheckResult makes lint flag a call whose returned builder is dropped, because the returned
   * object is the one that carries the options.
   */
  @CheckResult
  @Override
  public GlideRequestBuilder<TranscodeType> clone() {
    // The superclass copy keeps the runtime class, which is what lets this cast back to
    // GlideRequestBuilder succeed.
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
    // The superclass merges the options; this override only keeps chains like
    // apply(opts).centerCrop() typed.
    return (GlideRequestBuilder<TranscodeType>) super.apply(options);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<TranscodeType> centerCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<TranscodeType> fitCenter() {
    return (GlideRequestBuilder<TranscodeType>) super.fitCenter();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<TranscodeType> circleCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.circleCrop();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    // FloatRange is checked by lint, not at run time. For example, 0.5 asks Glide to load at half
    // the target's size.
    return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<TranscodeType> override(int width, int height) {
    // Sizes are in pixels and replace the target's measured size. For example, override(200, 100)
    // loads at 200 by 100 regardless of the view.
    return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
    // The superclass result is discarded and this builder is returned, so the chain continues on
    // the same object. The listener and the other load overloads below do the same.
    super.load(uri);
    return this;
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
    return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<TranscodeType> signature(@NonNull Key option) {
    // The key becomes part of the cache key, so changing it, for example to a file's modification
    // time, makes Glide miss entries cached under the old key.
    return (GlideRequestBuilder<TranscodeType>) super.signature(option);
  }

  @CheckResult
  @NonNull
  @Override
  public <Y> GlideRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
    // The type parameter Y ties the value to the option, so a mismatched pair fails to compile.
    return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean allow) {
    // With allow set to true, the load fails instead of fetching when no cached copy exists.
    return (GlideRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(allow);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<TranscodeType> decode(@NonNull Class<?> decodeClass) {
    // decodeClass picks the resource Glide decodes before transcoding it to TranscodeType.
    return (GlideRequestBuilder<TranscodeType>) super.decode(decodeClass);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean isMemoryCacheable) {
    // Despite the parameter name, true skips the memory cache and false uses it.
    return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(isMemoryCacheable);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
    super.listener(listener);
    return this;
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
    super.load(model);
    return this;
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<TranscodeType> load(@Nullable String string) {
    super.load(string);
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> disableTransition() {
    // Forwards to dontAnimate, which turns off transition animations for this load.
    return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
  }
}
