/*
 * Stand-in for SimplifySpan's CustomClickableSpan (cn.iwgang.simplifyspan, not served by any
 * registry): a ClickableSpan that passes a tap to the unit's OnClickableSpanListener.
 */
package cn.iwgang.simplifyspan.customspan;

import android.view.View;
import android.text.style.ClickableSpan;

import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;

public class CustomClickableSpan extends ClickableSpan {

    private final SpecialClickableUnit clickableUnit;

    public CustomClickableSpan(SpecialClickableUnit clickableUnit) {
        this.clickableUnit = clickableUnit;
    }

    @Override
    public void onClick(View widget) {
        if (clickableUnit.getOnClickListener() != null) {
            clickableUnit.getOnClickListener().onClick(clickableUnit.getTextView(), this);
        }
    }
}
