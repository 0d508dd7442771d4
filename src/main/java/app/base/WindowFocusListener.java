/*
 * Callback told when a window gains or loses focus, as one boolean.
 */
package app.base;

public interface WindowFocusListener {
    void onWindowFocusChanged(boolean hasFocus);
}
