/*
 * Callback given the TextView and the HighlightSpan a click landed on.
 */
package app.span;

import android.widget.TextView;

import app.text.HighlightSpan;

public interface SpanClickListener {
    void onSpanClicked(TextView view, HighlightSpan span);
}
