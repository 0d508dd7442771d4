/*
 * Stand-in for RxDownload3's Failed status (zlc.season.rxdownload3, not served by any registry):
 * the download stopped on an error.
 */
package zlc.season.rxdownload3.core;

public class Failed extends Status {
    public Failed(Status status) {
        super(status);
    }
}
