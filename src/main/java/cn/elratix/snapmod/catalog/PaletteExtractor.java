package cn.elratix.snapmod.catalog;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.palette.graphics.Palette;

/**
 * Finds the main colour of a screenshot for the auto palette background and the blur overlay.
 */
public final class PaletteExtractor {

    public static final PaletteExtractor INSTANCE = new PaletteExtractor();

    private PaletteExtractor() {
    }

    /**
     * The colour of the most populous swatch; white when the bitmap yields no swatch.
     */
    public final int extractDominantColor(Bitmap bitmap) {
        Palette palette = Palette.from(bitmap).generate();
        return palette.getDominantColor(Color.WHITE);
    }
}
