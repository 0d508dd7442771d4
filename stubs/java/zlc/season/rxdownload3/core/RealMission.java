/*
 * Stand-in for RxDownload3's RealMission (zlc.season.rxdownload3, not served by any registry): the
 * live state of one Mission. It holds the current Status, sends every change to the Flowable that
 * RxDownload.create gives, downloads the url through the client of DownloadConfig's factory into
 * savePath/saveName (through a ".download" file renamed at the end).
 * A download that is stopped starts again from the first byte.
 */
package zlc.season.rxdownload3.core;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Semaphore;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RealMission {

    /** What start() and the other actions give when they succeed. */
    private static final Object ANY = Boolean.TRUE;

    private static final long EMIT_INTERVAL_MS = 100L;
    /** At most three downloads at once (the real library's default maxMission). */
    private static final Semaphore semaphore = new Semaphore(3, true);

    private final Mission actual;
    private final FlowableProcessor<Status> processor = BehaviorProcessor.<Status>create().toSerialized();
    private volatile Status status;
    /** Bumped by every start, stop and delete; a download only reports while its number is current. */
    private int generation;
    private Call call;

    public RealMission(Mission actual) {
        this.actual = actual;
        if (actual.getSavePath().isEmpty()) {
            actual.setSavePath(DownloadConfig.INSTANCE.getDefaultSavePath());
        }
        if (actual.getSaveName().isEmpty()) {
            String name = Uri.parse(actual.getUrl()).getLastPathSegment();
            actual.setSaveName(name == null || name.isEmpty() ? String.valueOf(actual.getTag().hashCode()) : name);
        }
        File file = file();
        if (file.isFile()) {
            emitStatus(new Succeed(new Status(file.length(), file.length())));
        } else {
            emitStatus(new Normal(new Status()));
        }
    }

    public Mission getActual() {
        return actual;
    }

    public Status getStatus() {
        return status;
    }

    /** Makes status the current one and sends it to every subscriber. */
    public void emitStatus(Status status) {
        this.status = status;
        processor.onNext(status);
    }

    /** The current status, then every change. */
    public Flowable<Status> getFlowable() {
        return processor.onBackpressureLatest();
    }

    /** The file the mission saves to. */
    private File file() {
        return new File(actual.getSavePath(), actual.getSaveName());
    }

    /**
     * Emits Waiting and downloads in the background (at most three at a time). A mission already waiting or downloading is left as it is; one whose file is complete
     * emits Succeed again.
     */
    public Maybe<Object> start() {
        return Maybe.fromCallable(() -> {
            final int myGeneration;
            synchronized (this) {
                Status current = status;
                if (current instanceof Waiting || current instanceof Downloading) {
                    return ANY;
                }
                if (current instanceof Succeed && file().isFile()) {
                    emitStatus(new Succeed(current));
                    return ANY;
                }
                myGeneration = ++generation;
                emitStatus(new Waiting(new Status(0L, current.getTotalSize())));
            }
            Schedulers.io().scheduleDirect(() -> download(myGeneration));
            return ANY;
        });
    }

    /** Stops the download and emits Deleted; the file stays. */
    public Maybe<Object> delete() {
        return Maybe.fromCallable(() -> {
            synchronized (this) {
                cancel();
                emitStatus(new Deleted(status));
            }
            return ANY;
        });
    }

    private void cancel() {
        generation++;
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    private File tempFile() {
        return new File(actual.getSavePath(), actual.getSaveName() + ".download");
    }

    /** Emits the status only if the download of this generation is still the current one. */
    private synchronized boolean emitIfCurrent(int myGeneration, Status status) {
        if (myGeneration != generation) {
            return false;
        }
        emitStatus(status);
        return true;
    }

    private void download(int myGeneration) {
        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            emitIfCurrent(myGeneration, new Suspend(status));
            return;
        }
        File temp = tempFile();
        long written = 0L;
        long total = -1L;
        try {
            final Call myCall;
            synchronized (this) {
                if (myGeneration != generation) {
                    return;
                }
                Request request = new Request.Builder().url(actual.getUrl()).build();
                myCall = DownloadConfig.INSTANCE.okHttpClient().newCall(request);
                call = myCall;
                emitStatus(new Downloading(new Status(0L, -1L)));
            }
            try (Response response = myCall.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + actual.getUrl());
                }
                ResponseBody body = response.body();
                if (body == null) {
                    throw new IOException("No body for " + actual.getUrl());
                }
                total = body.contentLength();
                // The save name may hold folders of its own ("/frame/x.png").
                File dir = temp.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("Cannot create " + dir);
                }
                long lastEmit = 0L;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        written += read;
                        long now = System.currentTimeMillis();
                        if (now - lastEmit >= EMIT_INTERVAL_MS) {
                            lastEmit = now;
                            if (!emitIfCurrent(myGeneration, new Downloading(new Status(written, total)))) {
                                out.close();
                                temp.delete();
                                return;
                            }
                        }
                    }
                }
                if (total > 0 && written != total) {
                    throw new IOException("Got " + written + " of " + total + " bytes for " + actual.getUrl());
                }
            }
            synchronized (this) {
                if (myGeneration != generation) {
                    return;
                }
                File file = file();
                if (file.exists() && !file.delete() || !temp.renameTo(file)) {
                    throw new IOException("Cannot move " + temp + " to " + file);
                }
                call = null;
                emitStatus(new Succeed(new Status(written, written)));
            }
        } catch (IOException | RuntimeException e) {
            temp.delete();
            emitIfCurrent(myGeneration, new Failed(new Status(written, total)));
        } finally {
            semaphore.release();
        }
    }
}
