/*
 * RequestOptions subclass whose option methods return GlideRequestOptions, so chains built from it
 * keep the type that GlideRequestManager stores as its default options. Each override forwards to
 * RequestOptions and narrows the return type without adding state. The casts rely on the
 * superclass returning this instance or a copy of the same runtime class. lock and autoClone
 * control whether later option calls change this instance or a copy.
 */
package cn.elratix.snapmod.util.image.glide;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {

	@Override
	@CheckResult
	public GlideRequestOptions clone() {
		// The superclass copy keeps the runtime class, so it casts back to GlideRequestOptions.
		return (GlideRequestOptions) super.clone();
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
		return (GlideRequestOptions) super.transform(transformation);
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
		// Copies the settings of options into this instance. GlideRequestManager.setRequestOptions
		// uses this on a new instance to convert plain RequestOptions.
		return (GlideRequestOptions) super.apply(options);
	}

	@Override
	@NonNull
	public GlideRequestOptions lock() {
		// The superclass return value is dropped and this instance is returned. After locking,
		// option calls on it throw in the superclass unless autoClone was used.
		super.lock();
		return this;
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequestOptions centerCrop() {
		return (GlideRequestOptions) super.centerCrop();
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequestOptions fitCenter() {
		return (GlideRequestOptions) super.fitCenter();
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequestOptions circleCrop() {
		return (GlideRequestOptions) super.circleCrop();
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
		// FloatRange is only a lint check. For example, 0.25 loads at a quarter of the target's
		// size.
		return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequestOptions override(int width, int height) {
		// Pixel sizes that replace the target's measured size. For example, override(64, 64) loads
		// a 64 by 64 image.
		return (GlideRequestOptions) super.override(width, height);
	}

	@NonNull
	@Override
	public GlideRequestOptions autoClone() {
		// Locks this instance and marks it so that each later option call returns a modified copy
		// instead of throwing. The cast needs that copy to be a GlideRequestOptions.
		return (GlideRequestOptions) super.autoClone();
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequestOptions priority(@NonNull Priority priority) {
		return (GlideRequestOptions) super.priority(priority);
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequestOptions signature(@NonNull Key option) {
		// The key joins the cache key, so changing it invalidates entries cached under the
		// previous key.
		return (GlideRequestOptions) super.signature(option);
	}

	@CheckResult
	@NonNull
	@Override
	public <Y> GlideRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
		// Y ties the value type to the option, so a mismatched pair fails to compile.
		return (GlideRequestOptions) super.set(option, value);
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequestOptions onlyRetrieveFromCache(boolean allow) {
		// When allow is true, a load with no cached copy fails instead of fetching.
		return (GlideRequestOptions) super.onlyRetrieveFromCache(allow);
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequestOptions decode(@NonNull Class<?> decodeClass) {
		return (GlideRequestOptions) super.decode(decodeClass);
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
		// For example, DiskCacheStrategy.NONE keeps loads made with these options out of the disk
		// cache.
		return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
		return (GlideRequestOptions) super.downsample(downsampleStrategy);
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequestOptions skipMemoryCache(boolean isMemoryCacheable) {
		// True skips the memory cache and false uses it, whatever the parameter name suggests.
		return (GlideRequestOptions) super.skipMemoryCache(isMemoryCacheable);
	}
}
