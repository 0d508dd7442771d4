/*
 * Holds a layer's position, size, rotation, alpha, offsets, gravity and an arbitrary content
 * object as plain fields with getters and setters and no validation. Width and height are filled
 * in by the widgets' onLayout methods and read back when drawing and hit-testing. Gravity is
 * rewritten by the center guide overlay while it draws.
 */
package cn.elratix.snapmod.widget.layer;

import android.view.Gravity;

import org.jetbrains.annotations.Nullable;

/**
 * Mutable layout state for one layer.
 */
public abstract class LayerBean {
    public final int getGravity() {
        return this.gravity;
    }

    public final void setX(float value) {
        this.x = value;
    }

    public final void setGravity(int value) {
        this.gravity = value;
    }

    public final void setContent(@Nullable Object value) {
        this.content = value;
    }

    public final float getX() {
        return this.x;
    }

    public final void setY(float value) {
        this.y = value;
    }

    public final float getY() {
        return this.y;
    }

    public final void setRotation(float value) {
        this.rotation = value;
    }

    public final float getRotation() {
        return this.rotation;
    }

    public final void setWidth(float value) {
        this.width = value;
    }

    public final float getWidth() {
        return this.width;
    }

    public final void setHeight(float value) {
        this.height = value;
    }

    public final float getHeight() {
        return this.height;
    }

    public final void setAlpha(float value) {
        this.alpha = value;
    }

    public final float getAlpha() {
        return this.alpha;
    }

    public final void setOffsetX(float value) {
        this.offsetX = value;
    }

    public final float getOffsetX() {
        return this.offsetX;
    }

    public final void setOffsetY(float value) {
        this.offsetY = value;
    }

    public final float getOffsetY() {
        return this.offsetY;
    }


    private float x;
    /**
     * Starts as CENTER. The guide overlay replaces it each draw while this layer is selected.
     */
    private int gravity = Gravity.CENTER;

    @Nullable
    private Object content;

    private float y;
    private float rotation;
    private float width;
    private float height;
    /**
     * Drag offset, folded into x/y when the drag ends.
     */
    private float offsetX;
    private float offsetY;
    /**
     * No initializer, so alpha starts at 0 like the other float fields.
     */
    private float alpha;
}
