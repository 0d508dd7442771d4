/*
 * Stand-in for RxDownload3's Suspend status (zlc.season.rxdownload3, not served by any registry):
 * Stopped before the end.
 */
package zlc.season.rxdownload3.core;

public class Suspend extends Status {
    public Suspend(Status status) {
        super(status);
    }
}
