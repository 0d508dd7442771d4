package cn.elratix.snapmod.catalog;

/**
 * Colours offered by the background colour chooser: the primary colours of material-dialogs'
 * colour palette, with their shades.
 */
public final class ColorPalette {

    public static final ColorPalette INSTANCE = new ColorPalette();

    private ColorPalette() {
    }

    public final int[] getColors() {
        return com.afollestad.materialdialogs.color.ColorPalette.INSTANCE.getPrimary();
    }

    public final int[][] getSubColors() {
        return com.afollestad.materialdialogs.color.ColorPalette.INSTANCE.getPrimarySub();
    }

    /**
     * Static access to the same colours.
     */
    public static final class PaletteDefaults {

        private PaletteDefaults() {
        }

        public static int[] getColors() {
            return INSTANCE.getColors();
        }

        public static int[][] getSubColors() {
            return INSTANCE.getSubColors();
        }
    }
}
