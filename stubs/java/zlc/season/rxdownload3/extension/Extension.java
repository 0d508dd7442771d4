/*
 * Stand-in for RxDownload3's Extension (zlc.season.rxdownload3, not served by any registry).
 * Each class added with DownloadConfig.Builder.addExtension is made (no-argument constructor) once
 * per mission and given it through init(); RxDownload.extension(mission, type) runs its action().
 */
package zlc.season.rxdownload3.extension;

import io.reactivex.Maybe;

import zlc.season.rxdownload3.core.RealMission;

public interface Extension {
    void init(RealMission mission);

    Maybe<Object> action();
}
