/*
 * Stand-in for RxDownload3's Normal status (zlc.season.rxdownload3, not served by any registry):
 * Not started (or its file is missing).
 */
package zlc.season.rxdownload3.core;

public class Normal extends Status {
    public Normal(Status status) {
        super(status);
    }
}
