/*
 * Combines the standard Collection contract with ReadOnlyMarker and declares no methods.
 */
package app.collections;

import java.util.Collection;

import markers.ReadOnlyMarker;

public interface ImmutableCollection extends Collection, ReadOnlyMarker {
}
