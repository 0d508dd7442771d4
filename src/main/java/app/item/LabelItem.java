/*
 * Named label item that can point at a TextViewItem. It holds width bounds, a ratio, a position
 * starting at 0, editing and dismissal flags, and its own TextView reference. setItem and
 * enableDismissible return this, so they can be chained after construction.
 */
package app.item;

import android.widget.TextView;

public class LabelItem extends DataItem {

    private int maxWidth;
    private int minWidth;

    private float ratio;
    private int position = 0;

    private boolean editable;
    private boolean cancelable;
    private boolean focusable;
    private boolean dismissible;
    private TextViewItem item;

    private TextView view;

    public LabelItem(String name) {
        super(name);
    }

    /**
     * Replaces any earlier item; passing null clears the link.
     */
    public LabelItem setItem(TextViewItem item) {
        this.item = item;
        return this;
    }

    public TextView getView() {
        return view;
    }

    public TextViewItem getItem() {
        return item;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public float getRatio() {
        return ratio;
    }

    public int getPosition() {
        return position;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    /**
     * Only ever sets the flag to true. For example, new
     * LabelItem(name).setItem(item).enableDismissible() yields a label whose isDismissible returns
     * true.
     */
    public LabelItem enableDismissible() {
        this.dismissible = true;
        return this;
    }
}
