/*
 * Glide data fetcher that downloads a GlideUrl with OkHttp and hands Glide the response body as an
 * InputStream. loadData builds the request with the URL's headers and enqueues it. OkHttp then
 * calls onResponse or onFailure on its own thread, and these report to the stored Glide callback.
 * The stream, body and callback are kept in fields so that cleanup can close them and cancel can
 * stop the call in flight.
 */
package cn.elratix.snapmod.util.image.glide;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * A DataFetcher that retrieves an {@link InputStream} for a Url.
 */
public class OkHttpFetcher implements DataFetcher<InputStream>, Callback {
  private final Call.Factory callFactory;
  private final GlideUrl url;
  private InputStream stream;
  private ResponseBody responseBody;
  /**
   * volatile so that cancel, which may run on another thread, sees the call assigned in loadData.
   */
  private volatile Call call;
  private DataFetcher.DataCallback<? super InputStream> callback;

  public OkHttpFetcher(Call.Factory callFactory, GlideUrl url) {
    this.callFactory = callFactory;
    this.url = url;
  }

  @Override
  public void loadData(@NonNull Priority priority, @NonNull final DataFetcher.DataCallback<? super InputStream> callback) {
    Request.Builder requestBuilder = new Request.Builder().url(url.toStringUrl());
    // Every GlideUrl header is added. addHeader appends rather than replaces, so repeated names
    // are all sent.
    for (Map.Entry<String, String> headerEntry : url.getHeaders().entrySet()) {
      String key = headerEntry.getKey();
      requestBuilder.addHeader(key, headerEntry.getValue());
    }
    Request request = requestBuilder.build();
    // Stored before enqueue because OkHttp may invoke the response callbacks on another thread as
    // soon as the call is queued.
    this.callback = callback;

    call = callFactory.newCall(request);
    // The call is asynchronous: loadData returns at once, and this object receives the result as
    // the OkHttp Callback.
    call.enqueue(this);
  }

  @Override
  public void onResponse(@NonNull Call call, @NonNull Response response) {
    // The body goes into the field before branching, so cleanup() closes it on both the success and the
    // failure path.
    this.responseBody = response.body();
    if (response.isSuccessful()) {
      ResponseBody body = this.responseBody;
      // A successful response with no body throws here instead of reaching Glide.
      Preconditions.checkNotNull(body);
      long contentLength = body.contentLength();
      // The stream carries the body's declared length, for example 2048 bytes. contentLength
      // returns -1 when the server sent none.
      stream = ContentLengthInputStream.obtain(this.responseBody.byteStream(), contentLength);
      callback.onDataReady(stream);
    } else {
      // A status outside 200–299, for example 404, fails the load with the HTTP message and code.
      // The body stored above is still closed later by cleanup.
      callback.onLoadFailed(new HttpException(response.message(), response.code()));
    }
  }

  @Override public void onFailure(@NonNull Call call, @NonNull IOException e) {
    // Logs only when debug logging is enabled for this tag; the failure reaches Glide either way.
    if (Log.isLoggable("OkHttpFetcher", Log.DEBUG)) {
      Log.d("OkHttpFetcher", "OkHttp failed to obtain result", e);
    }

    callback.onLoadFailed(e);
  }

  @Override
  public void cleanup() {
    // Closing the stream may throw. That error is swallowed so that the body below still gets
    // closed.
    try {
      if (stream != null) {
        stream.close();
      }
    } catch (IOException e) {
      // Ignored
    }

    ResponseBody body = responseBody;
    if (body != null) {
      body.close();
    }
    // Clearing the callback releases the reference to Glide's listener once the load is done.
    callback = null;
  }

  @Override
  public void cancel() {
    // The field is read once into a local, so the null check and the cancel use the same call.
    // Before loadData runs, there is nothing to cancel.
    Call local = call;
    if (local != null) {
      local.cancel();
    }
  }

  @NonNull
  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @NonNull
  @Override
  public DataSource getDataSource() {
    // REMOTE tells Glide the bytes came over the network, which Glide uses in its disk caching
    // decisions.
    return DataSource.REMOTE;
  }
}
