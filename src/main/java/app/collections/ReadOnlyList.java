package app.collections;

import java.util.List;

/**
 * A list that cannot be changed in place.
 */
public interface ReadOnlyList extends List, ImmutableCollection {
}
