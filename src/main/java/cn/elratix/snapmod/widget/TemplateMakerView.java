/*
 * A custom view that hosts an SdCanvas and forwards drawing, measuring, touches, detaching and new
 * bitmap layers to it. Every constructor creates the canvas with a fixed logical size of 1080 by
 * 1920, which does not depend on the view's measured size. Each measure pass runs the canvas
 * layout again, so the layers keep their gravity alignment. Every touch is handed to the canvas,
 * which claims every non-null event.
 */
package cn.elratix.snapmod.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public final class TemplateMakerView extends View {

    private SdCanvas sdCanvas;

    public final void addBitmapLayer(Bitmap bitmap, Object obj) {
        sdCanvas.addBitmapLayer(bitmap, obj);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        sdCanvas.onDetached();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        sdCanvas.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The super call sets the measured size first; the layers are then aligned against the
        // canvas's own fixed size, not this size.
        sdCanvas.layoutLayers();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return sdCanvas.onTouchEvent(motionEvent);
    }

    public TemplateMakerView(Context context) {
        super(context);
        this.sdCanvas = new SdCanvas(1080.0f, 1920.0f, this);
    }

    public TemplateMakerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.sdCanvas = new SdCanvas(1080.0f, 1920.0f, this);
    }

    public TemplateMakerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.sdCanvas = new SdCanvas(1080.0f, 1920.0f, this);
    }
}
