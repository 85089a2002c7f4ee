/*
 * Lets a clickable span pass an accessibility action and its arguments to its node.
 */
package app.accessibility;

import android.os.Bundle;

/**
 * The node a clickable span belongs to; it performs the span's action.
 */
public interface SpanHost {
    boolean performAction(int action, Bundle arguments);
}
