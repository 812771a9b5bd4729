/*
 * An unread count, starting at 0, with a title and subtitle.
 */
package com.cyrotec.app.business.common.entity;

public class UnReadEntity {

    public int unread_count = 0;
    public String title;
    public String subtitle;
}
