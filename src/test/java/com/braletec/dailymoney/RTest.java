/*
 * Checks by reflection the static fields of two R classes, grouped by nested class through table.
 * One test requires both classes to hold the same nested classes and fields with equal values,
 * comparing int arrays element by element. Another requires every int outside styleable to have
 * top byte 0x7f, to share bits 16 to 23 with the rest of its nested class, and to occur only once.
 * The last maps each styleable int to the longest array name prefixing it and checks the indexed
 * entry against attr.
 */
package com.braletec.dailymoney;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.Test;

public class RTest {

    /** The nested classes of an R class by simple name, each with its fields by name. */
    private static Map<String, Map<String, Field>> table(Class<?> r) {
        // TreeMap keeps names sorted, so iteration and failure order stay stable between runs.
        Map<String, Map<String, Field>> table = new TreeMap<>();
        for (Class<?> type : r.getDeclaredClasses()) {
            Map<String, Field> fields = new TreeMap<>();
            for (Field field : type.getDeclaredFields()) {
                fields.put(field.getName(), field);
            }
            // Keyed by simple name so nested classes of both R classes match despite differing
            // packages.
            table.put(type.getSimpleName(), fields);
        }
        return table;
    }

    @Test
    public void libraryTableEqualsAppTable() throws Exception {
        Map<String, Map<String, Field>> app = table(R.class);
        Map<String, Map<String, Field>> library = table(com.sybevo.android.greendroid.R.class);
        // Key sets are asserted equal first, so the lookups below cannot return null.
        assertEquals(app.keySet(), library.keySet());
        for (String type : app.keySet()) {
            assertEquals(type, app.get(type).keySet(), library.get(type).keySet());
            for (Field field : app.get(type).values()) {
                String name = type + "." + field.getName();
                Object value = library.get(type).get(field.getName()).get(null);
                if (field.getType() == int[].class) {
                    // Arrays need assertArrayEquals because assertEquals would compare array
                    // identity.
                    assertArrayEquals(name, (int[]) field.get(null), (int[]) value);
                } else {
                    assertEquals(name, field.get(null), value);
                }
            }
        }
    }

    @Test
    public void appIdsAreUniqueWithOneTypeBytePerClass() throws Exception {
        Set<Integer> seen = new HashSet<>();
        for (Map.Entry<String, Map<String, Field>> type : table(R.class).entrySet()) {
            // Styleable holds int[] fields, on which getInt would throw.
            if (type.getKey().equals("styleable")) {
                continue;
            }
            Integer typeByte = null;
            for (Field field : type.getValue().values()) {
                String name = type.getKey() + "." + field.getName();
                int id = field.getInt(null);
                // The unsigned shift keeps the sign bit from spreading; 0x7f030001 gives 0x7f.
                assertEquals(name, 0x7f, id >>> 24);
                if (typeByte == null) {
                    // The first field fixes the expected byte, 0x03 for 0x7f030001.
                    typeByte = (id >> 16) & 0xff;
                }
                assertEquals(name, typeByte.intValue(), (id >> 16) & 0xff);
                assertTrue(name + " stands twice", seen.add(id));
            }
        }
    }

    @Test
    public void styleableIndexesPointAtTheirAttributes() throws Exception {
        Map<String, int[]> arrays = new HashMap<>();
        for (Field field : R.styleable.class.getDeclaredFields()) {
            if (field.getType() == int[].class) {
                arrays.put(field.getName(), (int[]) field.get(null));
            }
        }
        for (Field field : R.styleable.class.getDeclaredFields()) {
            if (field.getType() != int.class) {
                continue;
            }
            String name = field.getName();
            String array = null;
            for (String candidate : arrays.keySet()) {
                // Longest prefix wins: for A_B_c, with arrays A and A_B, A_B is picked, leaving c.
                if (name.startsWith(candidate + "_") && (array == null || candidate.length() > array.length())) {
                    array = candidate;
                }
            }
            assertNotNull(name + " has no array", array);
            // Throws NoSuchFieldException, failing the test, when attr lacks the name.
            Field attr = R.attr.class.getDeclaredField(name.substring(array.length() + 1));
            assertEquals(name, attr.getInt(null), arrays.get(array)[field.getInt(null)]);
        }
    }
}
