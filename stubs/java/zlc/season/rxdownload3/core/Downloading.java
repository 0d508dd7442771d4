/*
 * Stand-in for RxDownload3's Downloading status (zlc.season.rxdownload3, not served by any registry):
 * Bytes are being written.
 */
package zlc.season.rxdownload3.core;

public class Downloading extends Status {
    public Downloading(Status status) {
        super(status);
    }
}
