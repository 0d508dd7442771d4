/*
 * Layer bean for text with fixed defaults, "Hello World" in black at size 100. It exposes only
 * getters, so each instance keeps these values.
 */
package cn.elratix.snapmod.widget.layer;

import android.graphics.Color;

public final class TextLayerBean extends LayerBean {
    public final String getText() {
        return this.text;
    }

    private String text = "Hello World";

    public final int getTextColor() {
        return this.textColor;
    }

    private float textSize = 100.0F;

    public final float getTextSize() {
        return this.textSize;
    }

    private int textColor = Color.BLACK;


}
