/*
 * Static entry points that return empty persistent map, list and set instances, each obtained from
 * its own factory.
 */
package app.collections;

import lists.PersistentListFactory;

import maps.PersistentMapFactory;

import sets.PersistentSetFactory;

public abstract class PersistentCollections {
   public static final ImmutableMap emptyPersistentMap() {
      return PersistentMapFactory.Companion.empty();
   }

   public static final ImmutableList emptyPersistentList() {
      return PersistentListFactory.empty();
   }

   /**
    * The declared return type is PersistentSet rather than ImmutableSet.
    */
   public static final PersistentSet emptyPersistentSet() {
      return PersistentSetFactory.Companion.empty();
   }
}
