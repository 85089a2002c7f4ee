/*
 * Declares a list whose edit-style operations each return an ImmutableList; builder() hands out a
 * mutable ListBuilder that build() turns back into an ImmutableList.
 */
package app.collections;

import java.util.Collection;
import java.util.List;

import functions.PredicateFunction;

import markers.MutableListMarker;
import markers.MutableSetMarker;

public interface ImmutableList extends ReadOnlyList, ImmutableCollection {
   ImmutableList insertAt(int index, Object element);

   ImmutableList append(Object element);

   ImmutableList appendAll(Collection elements);

   ListBuilder builder();

   ImmutableList removeIfMatching(PredicateFunction predicate);

   ImmutableList without(Object element);

   ImmutableList withoutAll(Collection elements);

   ImmutableList replaceAt(int index, Object element);

   ImmutableList removeAt(int index);
   /**
    * The builder is a standard mutable List, and build() is the only method it adds.
    */
   public interface ListBuilder extends List, Collection, MutableListMarker, MutableSetMarker {
      ImmutableList build();
   }
}
