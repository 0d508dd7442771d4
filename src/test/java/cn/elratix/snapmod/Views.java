/*
 * Searches a view tree depth-first, in pre-order. The root is tested before its children, children
 * are tested in index order, and the first match is returned, or null when none matches.
 */
package cn.elratix.snapmod;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Predicate;

/** Finds views that carry no id, as a user finds them: by type or by the text they show. */
public final class Views {
    private Views() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        // The cast is unchecked, but isInstance has just confirmed the type.
        if (type.isInstance(root) && test.test((T) root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView withText(View root, String text) {
        // Only shown views count, so a hidden view with the same label is skipped. contentEquals
        // compares the characters whatever CharSequence type getText returns.
        return find(root, TextView.class, view -> view.isShown() && text.contentEquals(view.getText()));
    }
}
