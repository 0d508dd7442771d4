/*
 * Stand-in for RxDownload3's OkHttpClientFactory (zlc.season.rxdownload3, not served by any
 * registry): supplies the OkHttpClient that downloads go through (set with
 * DownloadConfig.Builder.setOkHttpClientFacotry).
 */
package zlc.season.rxdownload3.http;

import okhttp3.OkHttpClient;

public interface OkHttpClientFactory {
    OkHttpClient build();
}
