/*
 * Stand-in for RxDownload3's Status (zlc.season.rxdownload3, not served by any registry): bytes
 * written and expected (totalSize 0 or less when unknown). Its subclasses (Normal, Waiting,
 * Downloading, Suspend, Failed, Succeed, Deleted) name the state of a mission.
 */
package zlc.season.rxdownload3.core;

public class Status {
    private long downloadSize;
    private long totalSize;

    public Status() {
        this(0L, 0L);
    }

    public Status(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    /** A status of another kind with the same sizes. */
    public Status(Status status) {
        this(status.downloadSize, status.totalSize);
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + downloadSize + "/" + totalSize + ")";
    }
}
