package com.cyrotec.app.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app-wide preferences: values written through any entry are read back through all of them. */
@RunWith(RobolectricTestRunner.class)
public class BaseAppPreferencesTest {

    @Test
    public void writtenValuesReadBackInTheirTypeAndNullRemoves() {
        BaseAppPreferences prefs = BaseAppPreferences.getInstance();
        prefs.put("flag", true);
        prefs.put("count", 7);
        prefs.put("stamp", 5_000_000_000L);
        prefs.put("ratio", 1.5f);
        prefs.put("text", new StringBuilder("hello"));
        prefs.putInt("int", 3);
        prefs.putLong("long", 4L);
        assertEquals(true, prefs.preferences.getBoolean("flag", false));
        assertEquals(7, prefs.getInt("count", 0));
        assertEquals(5_000_000_000L, prefs.getLong("stamp", 0));
        assertEquals(1.5f, prefs.sharedPreferences.getFloat("ratio", 0), 0f);
        assertEquals("hello", prefs.getString("text"));
        assertEquals(3, prefs.getInt("int", 0));
        assertEquals(4L, prefs.getLong("long", 0));

        // The public key is kept; none reads as "".
        BaseAppPreferences.getInstance().setPublicKey("KEY");
        assertEquals("KEY", BaseAppPreferences.getInstance().getPublicKey());

        prefs.putString("text", null);
        prefs.put("flag", null);
        BaseAppPreferences.getInstance().setPublicKey(null);
        assertNull(prefs.getString("text"));
        assertFalse(prefs.preferences.contains("flag"));
        assertEquals("", prefs.getPublicKey());
    }
}
