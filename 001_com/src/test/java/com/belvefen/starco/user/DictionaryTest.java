/*
 * Drives the dictionary endpoints end to end as the signed-in user: adds a dictionary under a
 * fresh code, checks that the same code is refused, adds two items and reads them by that code,
 * then finds the dictionary inside the grouped tree.
 */
package com.belvefen.starco.user;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

import com.belvefen.starco.support.SignedInTest;

/**
 * The data dictionary: a dictionary with items, listed, treed and read by its code.
 */
class DictionaryTest extends SignedInTest {

    @Test
    void addsADictionaryWithItemsAndListsThem() {
        // System.nanoTime makes the code new on each run, so the duplicate check below meets only
        // this test's own dictionary.
        String code = "d" + System.nanoTime();
        assertEquals(0, call(HttpMethod.POST, "/dict/add", form("dictName", "Colours", "dictCode", code, "groupName", "Test")).get("code"));
        assertEquals(-1, call(HttpMethod.POST, "/dict/add", form("dictName", "Again", "dictCode", code, "groupName", "Test")).get("code"),
                "a dictionary code is unique");
        List<?> dicts = (List<?>) call(HttpMethod.GET, "/dict/list?dictCode=" + code, null).get("data");
        // The list is filtered by the unique code, so its first entry is the dictionary just
        // added.
        String dictId = (String) ((Map<?, ?>) dicts.get(0)).get("dictId");

        call(HttpMethod.POST, "/dict/item/add", form("dictId", dictId, "itemName", "Red", "itemCode", "R"));
        call(HttpMethod.POST, "/dict/item/add", form("dictId", dictId, "itemName", "Blue", "itemCode", "B"));
        List<?> items = (List<?>) call(HttpMethod.GET, "/dict/item/list?dictCode=" + code, null).get("data");
        assertEquals(2, items.size());
        // The test expects the items in the order they were added, Red before Blue.
        assertEquals("Red", ((Map<?, ?>) items.get(0)).get("itemName"));

        List<?> tree = (List<?>) call(HttpMethod.GET, "/dict/tree", null).get("data");
        // The tree has two levels: groups whose children are dictionaries, and a child carries its
        // id under "id" rather than "dictId".
        boolean inTree = tree.stream().flatMap(group -> ((List<?>) ((Map<?, ?>) group).get("children")).stream())
                .anyMatch(dict -> dictId.equals(((Map<?, ?>) dict).get("id")));
        assertEquals(true, inTree);
    }
}
