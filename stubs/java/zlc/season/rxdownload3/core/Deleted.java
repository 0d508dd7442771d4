/*
 * Stand-in for RxDownload3's Deleted status (zlc.season.rxdownload3, not served by any registry):
 * The mission was deleted.
 */
package zlc.season.rxdownload3.core;

public class Deleted extends Status {
    public Deleted(Status status) {
        super(status);
    }
}
