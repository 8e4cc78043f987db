package app.collections;

import static org.junit.Assert.*;

import app.maps.ImmutableHashMap;
import java.util.*;
import org.junit.Test;

public class ReadOnlyCollectionsTest {
    static AbstractReadOnlyList list(Object... items) {
        return new AbstractReadOnlyList() {
            @Override public int getSize() { return items.length; }
            @Override public Object get(int index) { return items[index]; }
        };
    }

    @Test
    public void listFollowsTheListContract() {
        AbstractReadOnlyList list = list(1, 2, 1);
        assertEquals(Arrays.asList(1, 2, 1), list);
        assertEquals(Arrays.asList(1, 2, 1).hashCode(), list.hashCode());
        assertNotEquals(list, Arrays.asList(1, 2));
        assertEquals(0, list.indexOf(1));
        assertEquals(2, list.lastIndexOf(1));
        assertEquals(-1, list.lastIndexOf(3));
        assertEquals("[1, 2, 1]", list.toString());
    }

    @Test
    public void subListChecksItsRange() {
        List<Object> sub = list(0, 1, 2, 3).subList(1, 3);
        assertEquals(Arrays.asList(1, 2), sub);
        assertThrows(IndexOutOfBoundsException.class, () -> list(0, 1).subList(0, 3));
        assertThrows(IllegalArgumentException.class, () -> list(0, 1).subList(2, 1));
        IndexOutOfBoundsException e = assertThrows(IndexOutOfBoundsException.class, () -> sub.get(2));
        assertEquals("index: 2, size: 2", e.getMessage());
    }

    @Test
    public void mapFollowsTheMapContract() {
        Map<Object, Object> plain = new LinkedHashMap<>();
        plain.put("a", 1);
        plain.put("b", null);
        ImmutableHashMap map = new ImmutableHashMap(plain);
        assertEquals(plain, map);
        assertEquals(plain.hashCode(), map.hashCode());
        assertEquals("{a=1, b=null}", map.toString());
        assertTrue(map.containsValue(null));
        Map<Object, Object> other = new HashMap<>(plain);
        other.remove("b");
        other.put("c", null);
        assertNotEquals(map, other);
        assertEquals(plain.keySet(), map.keySet());
    }

    @Test
    public void setEqualityIgnoresOrder() {
        Map<Object, Object> plain = new LinkedHashMap<>();
        plain.put("x", 1);
        plain.put("y", 2);
        Set<Object> set = new ImmutableHashMap(plain).keySet();
        assertEquals(set, new HashSet<>(Arrays.asList("y", "x")));
        assertEquals(new HashSet<>(Arrays.asList("y", "x")).hashCode(), set.hashCode());
        assertNotEquals(set, new HashSet<>(Arrays.asList("x", "z")));
    }
}
