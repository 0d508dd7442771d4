/*
 * Stand-in for SimplifySpan's SpecialClickableUnit (cn.iwgang.simplifyspan, not served by any
 * registry): makes a SpecialTextUnit tappable in the given TextView.
 */
package cn.iwgang.simplifyspan.unit;

import android.widget.TextView;

import cn.iwgang.simplifyspan.other.OnClickableSpanListener;

public class SpecialClickableUnit {

    private final TextView textView;
    private final OnClickableSpanListener onClickListener;

    public SpecialClickableUnit(TextView textView, OnClickableSpanListener onClickListener) {
        this.textView = textView;
        this.onClickListener = onClickListener;
    }

    public TextView getTextView() {
        return textView;
    }

    public OnClickableSpanListener getOnClickListener() {
        return onClickListener;
    }
}
