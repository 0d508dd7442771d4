/*
 * Stand-in for RxDownload3's Extension (zlc.season.rxdownload3, not served by any registry): the
 * shape of a mission extension. This stand-in runs none (see DownloadConfig).
 */
package zlc.season.rxdownload3.extension;

import io.reactivex.Maybe;

import zlc.season.rxdownload3.core.RealMission;

public interface Extension {
    void init(RealMission mission);

    Maybe<Object> action();
}
