/*
 * Item tying a TextView to the SpanClickListener for its spans. It also holds width, gravity,
 * index, depth, an enabled flag, a list of SpanStateListener and a tag. The view and listener are
 * fixed at construction, and setWidth and setGravity return this for chaining.
 */
package app.item;

import android.widget.TextView;

import java.util.List;

import app.span.SpanClickListener;
import app.span.SpanStateListener;

public class TextViewItem extends DataItem {

    private int width;
    private int gravity;

    private int index;
    private int depth;

    private boolean enabled;
    private List<SpanStateListener> items;

    private TextView view;
    private SpanClickListener listener;

    private Object tag;

    /**
     * Passes a null name to DataItem and stores both arguments without null checks.
     */
    public TextViewItem(TextView view, SpanClickListener listener) {
        super(null);
        this.view = view;
        this.listener = listener;
    }

    public TextViewItem setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * Stores the list reference itself, not a copy, and returns void, so nothing can be chained
     * after it.
     */
    public void setItems(List<SpanStateListener> items) {
        this.items = items;
    }

    public TextViewItem setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public TextView getView() {
        return view;
    }

    public int getWidth() {
        return width;
    }

    public int getGravity() {
        return gravity;
    }

    public SpanClickListener getListener() {
        return listener;
    }

    public List<SpanStateListener> getItems() {
        return items;
    }

    public int getIndex() {
        return index;
    }

    public int getDepth() {
        return depth;
    }

    public Object getTag() {
        return tag;
    }


    public boolean isEnabled() {
        return enabled;
    }
}
