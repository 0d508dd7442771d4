/*
 * Stand-in for SimplifySpan's SpecialTextUnit (cn.iwgang.simplifyspan, not served by any
 * registry): a piece of text with its styles, appended through SimplifySpanBuild.
 */
package cn.iwgang.simplifyspan.unit;

public class SpecialTextUnit {

    private final String text;
    private boolean textBold;
    private SpecialClickableUnit clickableUnit;

    public SpecialTextUnit(String text) {
        this.text = text;
    }

    /** Bold text. */
    public SpecialTextUnit useTextBold() {
        textBold = true;
        return this;
    }

    /** Makes the text tappable. */
    public SpecialTextUnit setClickableUnit(SpecialClickableUnit clickableUnit) {
        this.clickableUnit = clickableUnit;
        return this;
    }

    public String getText() {
        return text;
    }

    public boolean isTextBold() {
        return textBold;
    }

    public SpecialClickableUnit getClickableUnit() {
        return clickableUnit;
    }
}
