/*
 * RequestManager subclass that hands out GlideRequestBuilder instances and stores its default
 * options as GlideRequestOptions. as() is the factory for typed builders. The casts in asBitmap,
 * asDrawable and the load helpers rely on the superclass building those requests through that
 * override.
 */
package cn.elratix.snapmod.util.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {
  public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode,
      @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @CheckResult
  @NonNull
  @Override
  public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
    // The new builder gets this manager and the inherited glide and context fields, so its request
    // runs under this manager.
    return new GlideRequestBuilder<>(glide, this, resourceClass, context);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<Bitmap> asBitmap() {
    return (GlideRequestBuilder<Bitmap>) super.asBitmap();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<Drawable> asDrawable() {
    return (GlideRequestBuilder<Drawable>) super.asDrawable();
  }

  @CheckResult
  @NonNull
  public GlideRequestBuilder<Drawable> loadUri(@Nullable Uri uri) {
    // The superclass load starts a Drawable request. loadUri and loadString exist because their
    // names differ from RequestManager's load overloads.
    return (GlideRequestBuilder<Drawable>) super.load(uri);
  }

  @CheckResult
  @NonNull
  public GlideRequestBuilder<Drawable> loadString(@Nullable String string) {
    return (GlideRequestBuilder<Drawable>) super.load(string);
  }

  @Override
  protected void setRequestOptions(@NonNull RequestOptions toApply) {
    // Options that are not yet GlideRequestOptions are copied into a fresh GlideRequestOptions
    // through apply. For example, a plain RequestOptions with centerCrop becomes a
    // GlideRequestOptions with centerCrop, so the defaults passed up are always of this type.
    super.setRequestOptions(!(toApply instanceof GlideRequestOptions)
        ? new GlideRequestOptions().apply(toApply) : toApply);
  }
}
