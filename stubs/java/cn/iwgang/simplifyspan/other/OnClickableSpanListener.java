/*
 * Stand-in for SimplifySpan's click listener (cn.iwgang.simplifyspan, not served by any registry):
 * told which TextView and which span were tapped.
 */
package cn.iwgang.simplifyspan.other;

import android.widget.TextView;

import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;

public interface OnClickableSpanListener {
    void onClick(TextView tv, CustomClickableSpan clickableSpan);
}
