/*
 * Stand-in for the maker's StackBlur (cn.elratix.android.lib.effect, a library of the app's maker
 * that no registry serves). Same calls: new StackBlur(source), process(radius) gives a blurred
 * copy, recycle() frees that copy. The blur is done here in plain Java: two box-blur passes in each
 * direction, whose sum weights pixels like a stack blur (a tent of about the given radius).
 * The source bitmap is only read, never changed or recycled.
 */
package cn.elratix.android.lib.effect;

import android.graphics.Bitmap;

public class StackBlur {

    private final Bitmap source;
    private Bitmap result;

    public StackBlur(Bitmap source) {
        this.source = source;
    }

    /**
     * Returns a new ARGB_8888 bitmap of the source's size, blurred with the given radius. A radius
     * below 1 gives an unblurred copy. Each call replaces (and recycles) the previous result.
     */
    public Bitmap process(int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);

        if (radius >= 1 && width > 0 && height > 0) {
            // Two boxes of half the radius make a tent of the whole radius.
            int first = (radius + 1) / 2;
            int second = radius / 2;
            int[] buffer = new int[pixels.length];
            boxBlur(pixels, buffer, width, height, first);
            if (second > 0) {
                boxBlur(pixels, buffer, width, height, second);
            }
        }

        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        recycle();
        result = out;
        return out;
    }

    /** Frees the bitmap made by process. The source is left alone. */
    public void recycle() {
        if (result != null && !result.isRecycled()) {
            result.recycle();
        }
        result = null;
    }

    /** One horizontal then one vertical box pass of the given radius, in place in pixels. */
    private static void boxBlur(int[] pixels, int[] buffer, int width, int height, int radius) {
        for (int y = 0; y < height; y++) {
            blurLine(pixels, buffer, y * width, 1, width, radius);
        }
        for (int x = 0; x < width; x++) {
            blurLine(buffer, pixels, x, width, height, radius);
        }
    }

    /**
     * Box-averages one line of count pixels starting at start with the given stride, reading from
     * in and writing to out. Pixels past the edges repeat the edge pixel.
     */
    private static void blurLine(int[] in, int[] out, int start, int stride, int count, int radius) {
        int window = radius * 2 + 1;
        long a = 0, r = 0, g = 0, b = 0;
        for (int i = -radius; i <= radius; i++) {
            int p = in[start + clamp(i, count) * stride];
            a += p >>> 24;
            r += (p >> 16) & 0xff;
            g += (p >> 8) & 0xff;
            b += p & 0xff;
        }
        for (int i = 0; i < count; i++) {
            out[start + i * stride] = (int) (((a / window) << 24) | ((r / window) << 16)
                    | ((g / window) << 8) | (b / window));
            int leaving = in[start + clamp(i - radius, count) * stride];
            int entering = in[start + clamp(i + radius + 1, count) * stride];
            a += (entering >>> 24) - (leaving >>> 24);
            r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
            g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
            b += (entering & 0xff) - (leaving & 0xff);
        }
    }

    private static int clamp(int index, int count) {
        return index < 0 ? 0 : (index >= count ? count - 1 : index);
    }
}
