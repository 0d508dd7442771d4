/*
 * A two-layer TransitionDrawable that cross-fades from the image currently shown to a new bitmap.
 * Each transitionTo call recycles the outgoing bitmap in slot 0 and moves the current drawable
 * into slot 0. It then puts the new bitmap in slot 1 and fades over 250 ms. recycleLayers frees
 * whatever bitmaps both slots still hold.
 */
package cn.elratix.snapmod.widget.transition;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import org.jetbrains.annotations.NotNull;

public final class CrossFadeDrawable extends TransitionDrawable {
    /**
     * Only BitmapDrawable layers hold bitmaps, so ColorDrawable placeholders are skipped.
     * Already-recycled bitmaps are left alone, so repeated calls do nothing more.
     */
    public final void recycleLayers() {
        Drawable drawableLayer0 = getDrawable(0);
        Drawable drawableLayer1 = getDrawable(1);

        if (drawableLayer0 instanceof BitmapDrawable) {
            if (!((BitmapDrawable) drawableLayer0).getBitmap().isRecycled()) {
                ((BitmapDrawable) drawableLayer0).getBitmap().recycle();
            }
        }
        if (drawableLayer1 instanceof BitmapDrawable) {
            if (!((BitmapDrawable) drawableLayer1).getBitmap().isRecycled()) {
                ((BitmapDrawable) drawableLayer1).getBitmap().recycle();
            }
        }
    }

    public final void transitionTo(@NotNull Bitmap bitmap) {
        Drawable drawableLayer0 = getDrawable(0);
        Drawable drawableLayer1 = getDrawable(1);

        // Slot 0 holds the image that faded out last time; it is about to be replaced, so its
        // bitmap is freed first.
        if (drawableLayer0 instanceof BitmapDrawable) {
            if (!((BitmapDrawable) drawableLayer0).getBitmap().isRecycled()) {
                ((BitmapDrawable) drawableLayer0).getBitmap().recycle();
            }
        }
        // If the current bitmap was already recycled, for example by recycleLayers, a transparent
        // placeholder takes its place and the fade starts from nothing.
        if (drawableLayer1 instanceof BitmapDrawable) {
            drawableLayer1 =
                    ((BitmapDrawable) drawableLayer1).getBitmap().isRecycled() ?
                            new ColorDrawable(Color.TRANSPARENT) :
                            drawableLayer1;
        }

        setDrawableByLayerId(0, drawableLayer1);
        setDrawableByLayerId(1, new BitmapDrawable(resources, bitmap));
        // resetTransition shows layer 0 fully again, then startTransition fades layer 1 in over
        // 250 milliseconds.
        resetTransition();
        startTransition(250);
    }

    public CrossFadeDrawable(@NotNull Resources res) {
        super(new ColorDrawable[]{new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(Color.TRANSPARENT)});
        this.resources = res;
        // Ids equal to the indices let setDrawableByLayerId(0 or 1) find each slot; both slots
        // start as transparent color layers.
        setId(0, 0);
        setId(1, 1);
    }

    private final Resources resources;
}
