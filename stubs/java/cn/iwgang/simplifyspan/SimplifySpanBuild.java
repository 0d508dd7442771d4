/*
 * Stand-in for SimplifySpan's SimplifySpanBuild (cn.iwgang.simplifyspan, not served by any
 * registry): appends plain text and SpecialTextUnits, and builds a real Spannable with the
 * units' styles (bold StyleSpan, CustomClickableSpan). A TextView holding a clickable unit gets
 * LinkMovementMethod so taps reach the span.
 */
package cn.iwgang.simplifyspan;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.StyleSpan;
import android.widget.TextView;

import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

public class SimplifySpanBuild {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    /** Appends unstyled text; null appends nothing. */
    public SimplifySpanBuild append(String text) {
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    /** Appends the unit's text with its styles. */
    public SimplifySpanBuild append(SpecialTextUnit unit) {
        String text = unit.getText();
        if (text == null || text.isEmpty()) {
            return this;
        }
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

        if (unit.isTextBold()) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flags);
        }
        SpecialClickableUnit clickableUnit = unit.getClickableUnit();
        if (clickableUnit != null) {
            builder.setSpan(new CustomClickableSpan(clickableUnit), start, end, flags);
            TextView textView = clickableUnit.getTextView();
            if (textView != null) {
                MovementMethod method = textView.getMovementMethod();
                if (!(method instanceof LinkMovementMethod)) {
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
        return this;
    }

    /** The text built so far, with its spans. */
    public SpannableStringBuilder build() {
        return builder;
    }
}
