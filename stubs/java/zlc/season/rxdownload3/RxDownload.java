/*
 * Stand-in for RxDownload3's RxDownload (zlc.season.rxdownload3, not served by any registry): the
 * entry point. Missions are kept by tag (the url), one RealMission each, until deleted. Downloads
 * go through the OkHttpClient of DownloadConfig's factory.
 */
package zlc.season.rxdownload3;

import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.RealMission;
import zlc.season.rxdownload3.core.Status;

public final class RxDownload {

    private static final ConcurrentHashMap<String, RealMission> missions = new ConcurrentHashMap<>();

    private RxDownload() {
    }

    private static RealMission realMission(Mission mission) {
        return missions.computeIfAbsent(mission.getTag(), tag -> new RealMission(mission));
    }

    /** The mission's current status, then every change. */
    public static Flowable<Status> create(Mission mission) {
        return Flowable.defer(() -> realMission(mission).getFlowable());
    }

    /** Starts downloading (Waiting, Downloading..., then Succeed or Failed). */
    public static Maybe<Object> start(Mission mission) {
        return Maybe.defer(() -> realMission(mission).start());
    }

    /** Stops and forgets the mission (Deleted); its file stays. */
    public static Maybe<Object> delete(Mission mission) {
        return Maybe.defer(() -> {
            RealMission realMission = realMission(mission);
            return realMission.delete()
                    .doOnSuccess(any -> missions.remove(mission.getTag(), realMission));
        });
    }
}
