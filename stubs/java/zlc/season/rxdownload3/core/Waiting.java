/*
 * Stand-in for RxDownload3's Waiting status (zlc.season.rxdownload3, not served by any registry):
 * Started, waiting for its turn.
 */
package zlc.season.rxdownload3.core;

public class Waiting extends Status {
    public Waiting(Status status) {
        super(status);
    }
}
