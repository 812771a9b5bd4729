package com.cyrotec.app.mass.user.apiEntity;

/**
 * A private letter template: its name on the chip and the text it fills in.
 */
public class PrivateLetterTemplete {
    public String name;
    public String content;
}
