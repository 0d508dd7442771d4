/*
 * Stand-in for RxDownload3's Failed status (zlc.season.rxdownload3, not served by any registry):
 * the download stopped on an error, kept in throwable.
 */
package zlc.season.rxdownload3.core;

public class Failed extends Status {
    private final Throwable throwable;

    public Failed(Status status, Throwable throwable) {
        super(status);
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
