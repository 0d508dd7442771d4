/*
 * Base item holding a name, a mode that starts at 1, a limit that starts at 3 and an offsets
 * array, all read through getters.
 */
package app.item;

public class DataItem {

    protected String name;
    protected int mode = 1;
    protected int limit = 3;
    private int[] offsets;

    public DataItem(String name) {
        this.name = name;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Keeps the caller's array itself, so later writes to it show through getOffsets; null is
     * accepted.
     */
    public void setOffsets(int[] offsets) {
        this.offsets = offsets;
    }

    public int getLimit() {
        return limit;
    }

    public int[] getOffsets() {
        return offsets;
    }

    public String getName() {
        return name;
    }
}
