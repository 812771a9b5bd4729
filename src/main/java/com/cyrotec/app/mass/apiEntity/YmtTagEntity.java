package com.cyrotec.app.mass.apiEntity;

/**
 * One tag of the tag config (a group of tags by group_id, each by type_id): its names and icon.
 */
public class YmtTagEntity {
    public int group_id;
    public int type_id;
    public String title;
    public String name_short;
    public String name_full;
    public String big_icon;
    public String icon;
    public String corner_icon;
    public String desc;
    /** Colours ("#rrggbb") of the tag: text, background, border, and background when not certified. */
    public String color;
    public String bg;
    public String border_color;
    public String unauth_bg;

    public String getNameFull() {
        return name_full;
    }
}
