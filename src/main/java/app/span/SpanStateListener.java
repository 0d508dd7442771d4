/*
 * Callback receiving a press-enabled flag and an integer state for a span.
 */
package app.span;

public interface SpanStateListener {
    void onSpanStateChanged(boolean pressEnabled, int state);
}
