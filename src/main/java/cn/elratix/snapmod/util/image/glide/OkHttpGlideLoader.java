/*
 * Glide model loader that sends every GlideUrl through an OkHttpFetcher built on an OkHttp call
 * factory. The nested factory supplies that call factory, either one passed in or the ApiClient's
 * OkHttp client, obtained lazily and then shared. Glide calls build to get loaders and
 * buildLoadData on each request to get a new fetcher.
 */
package cn.elratix.snapmod.util.image.glide;

import androidx.annotation.NonNull;

import cn.elratix.snapmod.net.ApiClient;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import okhttp3.Call;

import java.io.InputStream;

public class OkHttpGlideLoader implements ModelLoader<GlideUrl, InputStream> {
  private final Call.Factory callFactory;

  public OkHttpGlideLoader(@NonNull Call.Factory callFactory) {
    this.callFactory = callFactory;
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
    // The GlideUrl is used as the cache key, and each load gets its own fetcher. width, height and
    // options are ignored.
    return new ModelLoader.LoadData<>(model, new OkHttpFetcher(callFactory, model));
  }

  @Override
  public boolean handles(@NonNull GlideUrl model) {
    // Returning true means any GlideUrl is accepted by this loader.
    return true;
  }

  /**
   * The default factory for {@link OkHttpGlideLoader}s.
   */
  public static class OkHttpGlideLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
    /**
     * volatile lets the double-checked locking below publish the client to other threads.
     */
    private static volatile Call.Factory sharedCallFactory;

    private final Call.Factory callFactory;

    public OkHttpGlideLoaderFactory() {
      this(getSharedCallFactory());
    }

    public OkHttpGlideLoaderFactory(@NonNull Call.Factory client) {
      callFactory = client;
    }

    private static Call.Factory getSharedCallFactory() {
      // The outer check skips the lock once the client is set. The inner check keeps two threads
      // that both saw null from each fetching the client.
      if (sharedCallFactory == null) {
        synchronized (OkHttpGlideLoaderFactory.class) {
          if (sharedCallFactory == null) {
            sharedCallFactory = ApiClient.Companion.getOrCreate().getOkHttpClient();
          }
        }
      }
      return sharedCallFactory;
    }

    @NonNull
    @Override
    public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
      return new OkHttpGlideLoader(callFactory);
    }

    /**
     * Nothing is released: the shared client is not closed or cleared here.
     */
    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
