package com.cyrotec.app.business.config.apiEntity;

import java.io.Serializable;

/**
 * Points at one tag of the tags config: its group, its type in the group and an optional style.
 */
public class TagGroupTypeId implements Serializable {
    public int group_id;
    public int type_id;
    public int style_id;
}
