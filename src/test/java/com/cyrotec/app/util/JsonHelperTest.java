package com.cyrotec.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonSyntaxException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The app's JSON converter: what it writes reads back; bad input fails loudly, empty input reads as nothing. */
@RunWith(RobolectricTestRunner.class)
public class JsonHelperTest {

    public static class Item {
        long id;
        String title;
        List<String> tags;
    }

    @Test
    public void objectsAndListsRoundTrip() {
        Item item = new Item();
        item.id = 12L;
        item.title = "苹果";
        item.tags = java.util.Arrays.asList("a", "b");
        Item read = JsonHelper.fromJson(JsonHelper.toJson(item), Item.class);
        assertEquals(12L, read.id);
        assertEquals("苹果", read.title);
        assertEquals(item.tags, read.tags);

        List<Item> list = JsonHelper.toList(JsonHelper.toJson(new Item[]{item, item}), Item[].class);
        assertEquals(2, list.size());
        list.add(new Item());
        assertEquals("text", JsonHelper.fromJson("text", String.class));
    }

    @Test
    public void emptyReadsAsNothingAndMalformedThrows() {
        assertNull(JsonHelper.fromJson("", Item.class));
        assertNull(JsonHelper.fromJson(null, Item.class));
        assertTrue(JsonHelper.toList(null, Item[].class).isEmpty());
        try {
            JsonHelper.fromJson("{\"id\": \"not a number\"", Item.class);
            fail("malformed JSON was read");
        } catch (JsonSyntaxException expected) {
        }
        try {
            JsonHelper.toList("{\"id\":1}", Item[].class);
            fail("an object was read as a list");
        } catch (JsonSyntaxException expected) {
        }
    }
}
