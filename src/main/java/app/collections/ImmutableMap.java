/*
 * Map counterpart: builder() yields a mutable MapBuilder whose build() produces an ImmutableMap.
 */
package app.collections;

import java.util.Map;

import markers.ReadOnlyMarker;
import markers.MutableMapMarker;

public interface ImmutableMap extends Map, ReadOnlyMarker {
   MapBuilder builder();

   public interface MapBuilder extends Map, MutableMapMarker {
      ImmutableMap build();
   }
}
