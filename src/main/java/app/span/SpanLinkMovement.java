/*
 * Touch handling for TextView text that tracks press state on HighlightSpan regions. A down event
 * marks the span under the finger as pressed and selects its text range, and moving off that span
 * clears both. Any other action ends the press and, if a span was still pressed, hands the event
 * to LinkMovementMethod. pressedSpan carries state from one event to the next, so the handler
 * relies on getting a gesture's events in order.
 */
package app.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import app.text.HighlightSpan;

public class SpanLinkMovement extends LinkMovementMethod {

    private HighlightSpan pressedSpan;
    /**
     * Created lazily by getInstance; every widget that uses that instance shares its pressedSpan.
     */
    private static SpanLinkMovement instance;

    public static SpanLinkMovement getInstance() {
        if (instance == null) {
            instance = new SpanLinkMovement();
        }
        return instance;
    }

    public SpanLinkMovement() {
    }

    /**
     * Maps the touch point into layout coordinates. For example, with x at 50, a total left
     * padding of 10 and scrollX at 0, the layout is queried at x 40. The character offset on that
     * line then picks the span.
     */
    private HighlightSpan findSpan(TextView widget, Spannable text, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // A zero-length range returns the spans covering that offset, and the first one found is
        // used.
        HighlightSpan[] link = text.getSpans(off, off, HighlightSpan.class);
        return link.length > 0 ? link[0] : null;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpan(widget, buffer, event);
            if (pressedSpan != null) {

                pressedSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            HighlightSpan span = findSpan(widget, buffer, event);

            // Nothing pressed, or still over the pressed span: keep the current state
            if (pressedSpan == null || span == pressedSpan) {
                return true;
            }
            pressedSpan.setPressed(false);

            pressedSpan = null;
            Selection.removeSelection(buffer);
        } else {
            if (pressedSpan != null) {
                pressedSpan.setPressed(false);
                super.onTouchEvent(widget, buffer, event);
            }
            pressedSpan = null;
            Selection.removeSelection(buffer);
        }
        return true;
    }
}
