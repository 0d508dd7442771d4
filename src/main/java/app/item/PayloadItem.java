/*
 * Item holding an untyped payload object and an integer kind, created only through its protected
 * constructor with a null name.
 */
package app.item;

public class PayloadItem extends DataItem {

    private Object payload;
    private int kind;

    public int getKind() {
        return kind;
    }

    public Object getPayload() {
        return payload;
    }

    protected PayloadItem() {
        super(null);
    }
}
