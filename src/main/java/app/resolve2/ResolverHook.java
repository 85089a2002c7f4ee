/*
 * Pairs a test on an XType with building a PreparedQueryResultBinder for that type and a
 * ParsedQuery.
 */
package app.resolve2;

import androidx.room.compiler.processing.XType;
import androidx.room.parser.ParsedQuery;
import androidx.room.solver.prepared.binder.PreparedQueryResultBinder;

public interface ResolverHook {
    boolean accepts(XType element);

    PreparedQueryResultBinder resolve(XType element, ParsedQuery context);
}
