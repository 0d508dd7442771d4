/*
 * Stand-in for RxDownload3's Succeed status (zlc.season.rxdownload3, not served by any registry):
 * The whole file is at savePath/saveName.
 */
package zlc.season.rxdownload3.core;

public class Succeed extends Status {
    public Succeed(Status status) {
        super(status);
    }
}
