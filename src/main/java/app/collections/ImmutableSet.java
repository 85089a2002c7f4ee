/*
 * A Set that is also an ImmutableCollection, declaring no methods of its own.
 */
package app.collections;

import java.util.Set;

import markers.ReadOnlyMarker;

public interface ImmutableSet extends Set, ImmutableCollection, ReadOnlyMarker {
}
