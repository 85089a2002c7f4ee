/*
 * Checks that the persistent list never changes in place: every edit returns a new list and the
 * original stays as it was. It also checks that builders copy rather than share, that mutators
 * inherited from List and Map throw, and that the empty list is one shared instance. Finally, a
 * built map must keep insertion order, and the empty set must refuse adds.
 */
package app.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class PersistentCollectionsTest {
    @Test
    @SuppressWarnings("unchecked")
    public void editsMakeNewListsAndLeaveTheOldOne() {
        ImmutableList empty = PersistentCollections.emptyPersistentList();
        assertSame(empty, PersistentCollections.emptyPersistentList());
        ImmutableList l = empty.append("a").append("b").append("a");
        assertEquals(List.of("a", "b", "a"), l);
        assertTrue(empty.isEmpty());
        assertEquals(List.of("z", "a", "b", "a"), l.insertAt(0, "z"));
        // Index 9 is past the end of the three-element list.
        assertThrows(IndexOutOfBoundsException.class, () -> l.insertAt(9, "x"));
        assertEquals(List.of("a", "y", "a"), l.replaceAt(1, "y"));
        assertEquals(List.of("b", "a"), l.removeAt(0));
        // without drops only the first "a", while withoutAll on the next line drops every "a".
        assertEquals(List.of("b", "a"), l.without("a"));
        assertEquals(List.of("b"), l.withoutAll(List.of("a")));
        assertEquals(List.of("a", "a"), l.removeIfMatching(x -> x.equals("b")));
        // Elements of any type may be mixed in one list.
        assertEquals(List.of("a", "b", "a", 1, 2), l.appendAll(List.of(1, 2)));
        ImmutableList.ListBuilder b = l.builder();
        b.add("c");
        assertEquals(List.of("a", "b", "a", "c"), b.build());
        // Adding to the builder leaves l unchanged.
        assertEquals(List.of("a", "b", "a"), l);
        assertThrows(UnsupportedOperationException.class, () -> l.add("x"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void mapsBuildInOrderAndSetsAreEmpty() {
        ImmutableMap empty = PersistentCollections.emptyPersistentMap();
        ImmutableMap.MapBuilder b = empty.builder();
        b.put("k", 1);
        b.put("j", 2);
        ImmutableMap built = b.build();
        // Insertion order shows in toString: k comes before j.
        assertEquals("{k=1, j=2}", built.toString());
        assertEquals(Map.of(), empty);
        assertThrows(UnsupportedOperationException.class, () -> built.put("x", 3));
        PersistentSet set = PersistentCollections.emptyPersistentSet();
        assertTrue(set.isEmpty());
        assertThrows(UnsupportedOperationException.class, () -> set.add(1));
    }
}
