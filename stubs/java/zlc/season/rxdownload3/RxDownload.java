/*
 * Stand-in for RxDownload3's RxDownload (zlc.season.rxdownload3, not served by any registry): the
 * entry point. Missions are kept by tag (the url unless given), one RealMission each, until
 * deleted. Downloads go through the OkHttpClient of DownloadConfig's factory.
 */
package zlc.season.rxdownload3;

import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import zlc.season.rxdownload3.core.DownloadConfig;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.RealMission;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.extension.Extension;

public final class RxDownload {

    private static final ConcurrentHashMap<String, RealMission> missions = new ConcurrentHashMap<>();

    private RxDownload() {
    }

    private static RealMission realMission(Mission mission) {
        return missions.computeIfAbsent(mission.getTag(), tag -> new RealMission(mission));
    }

    /** The mission's current status, then every change (started when auto-start is configured). */
    public static Flowable<Status> create(Mission mission) {
        return create(mission, false);
    }

    /** As create(mission), and starts the mission when autoStart is true. */
    public static Flowable<Status> create(Mission mission, boolean autoStart) {
        return Flowable.defer(() -> {
            RealMission realMission = realMission(mission);
            if (autoStart || DownloadConfig.INSTANCE.getEnableAutoStart()) {
                realMission.start().subscribe();
            }
            return realMission.getFlowable();
        });
    }

    /** Starts downloading (Waiting, Downloading..., then Succeed or Failed). */
    public static Maybe<Object> start(Mission mission) {
        return Maybe.defer(() -> realMission(mission).start());
    }

    /** Stops the download (Suspend). */
    public static Maybe<Object> stop(Mission mission) {
        return Maybe.defer(() -> realMission(mission).stop());
    }

    /** Stops and forgets the mission (Deleted); its file stays. */
    public static Maybe<Object> delete(Mission mission) {
        return delete(mission, false);
    }

    /** Stops and forgets the mission (Deleted), deleting its file when deleteFile is true. */
    public static Maybe<Object> delete(Mission mission, boolean deleteFile) {
        return Maybe.defer(() -> {
            RealMission realMission = realMission(mission);
            return realMission.delete(deleteFile)
                    .doOnSuccess(any -> missions.remove(mission.getTag(), realMission));
        });
    }

    /** Runs the mission's instance of a configured extension. */
    public static Maybe<Object> extension(Mission mission, Class<? extends Extension> type) {
        return Maybe.defer(() -> {
            Extension extension = realMission(mission).getExtension(type);
            if (extension == null) {
                return Maybe.error(new IllegalStateException("Extension not configured: " + type.getName()));
            }
            return extension.action();
        });
    }
}
