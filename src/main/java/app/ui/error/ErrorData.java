/*
 * Immutable value holding an error, whether it came from a pull-to-refresh load, and an icon id,
 * with value-based equals and hashCode.
 */
package app.ui.error;

public final class ErrorData {
    private final Throwable error;
    private final boolean pullToRefresh;
    private final int eIcon;

    public ErrorData(Throwable e, boolean pullToRefresh) {
        // Uses -1 as the icon when none is given.
        this(e, pullToRefresh, -1);
    }

    public ErrorData(Throwable e, boolean pullToRefresh, int icon) {
        this.error = e;
        this.pullToRefresh = pullToRefresh;
        this.eIcon = icon;
    }

    public Throwable getError() {
        return error;
    }

    public int getEIcon() {
        return eIcon;
    }

    public boolean isPullToRefresh() {
        return pullToRefresh;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ErrorData)) {
            return false;
        }
        ErrorData other = (ErrorData) o;
        // Errors are compared with Throwable.equals, which is identity unless a subclass overrides
        // it.
        return (error == null ? other.error == null : error.equals(other.error))
                && pullToRefresh == other.pullToRefresh
                && eIcon == other.eIcon;
    }

    @Override
    public int hashCode() {
        // Example: a null error, pullToRefresh true and icon -1 give (0 * 31 + 1) * 31 - 1 = 30.
        int result = error != null ? error.hashCode() : 0;
        result = result * 31 + (pullToRefresh ? 1 : 0);
        return result * 31 + eIcon;
    }

    @Override
    public String toString() {
        return "ErrorData(e=" + error + ", pullToRefresh=" + pullToRefresh + ", eIcon=" + eIcon + ")";
    }
}
