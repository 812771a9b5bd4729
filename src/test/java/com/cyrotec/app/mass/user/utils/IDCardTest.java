package com.cyrotec.app.mass.user.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The identity number and name rules of the face check's input screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IDCardTest {
    private final IDCard idCard = new IDCard();

    @Test
    public void idNumberNeedsEighteenCharactersAValidBirthdayAndItsCheckCharacter() {
        assertEquals("", idCard.checkIdNo("11010519491231002X"));
        assertEquals("", idCard.checkIdNo("320106199003071234"));
        assertFalse(idCard.checkIdNo("").isEmpty());
        assertFalse(idCard.checkIdNo("1101051949123100").isEmpty());
        // a wrong check character, a 13th month, and a lowercase x are each refused
        assertFalse(idCard.checkIdNo("110105194912310021").isEmpty());
        assertFalse(idCard.checkIdNo("110105194913310021").isEmpty());
        assertFalse(idCard.checkIdNo("11010519491231002x").isEmpty());
    }

    @Test
    public void nameNeedsTwoOrMoreChineseCharacters() {
        assertEquals("", idCard.checkName("张三"));
        assertEquals("", idCard.checkName("阿依·买买提"));
        assertFalse(idCard.checkName("").isEmpty());
        assertFalse(idCard.checkName("张").isEmpty());
        assertFalse(idCard.checkName("Zhang San").isEmpty());
    }
}
