/*
 * Item bundling style values for a drawn view: radius, border, shadow and tint integers, offsets
 * and a row count, state flags, alpha, scale and elevation floats, and an icon bitmap. All of them
 * are exposed through getters only.
 */
package app.item;

import android.graphics.Bitmap;

public class StyledItem extends DataItem {

    private int radius;
    private int tint;
    private int gravity;
    private int shadowColor;
    private int borderWidth;
    private int borderColor;

    private int offsetX;
    private int offsetY;
    private int rows;

    /**
     * Java defaults apply to fields that are never assigned, so these flags start false, visible
     * and enabled included.
     */
    private boolean checked;
    private boolean clipped;
    private boolean visible;
    private boolean enabled;

    private float alpha;
    private float scale;
    private float elevation;

    private Bitmap icon;

    public int getGravity() {
        return gravity;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public float getElevation() {
        return elevation;
    }

    public int getTint() {
        return tint;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public float getAlpha() {
        return alpha;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getRows() {
        return rows;
    }

    public float getScale() {
        return scale;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getRadius() {
        return radius;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isClipped() {
        return clipped;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Protected, so only subclasses and classes in app.item can create one. DataItem receives a
     * null name, so getName returns null.
     */
    protected StyledItem() {
        super(null);
    }
}
