package com.cyrotec.app.business.config.apiEntity;

import java.io.Serializable;

/**
 * A movable bubble view (e.g. the feedback bubble): its text and where a tap goes.
 */
public class TabViewConfig implements Serializable {
    public String text;
    public String target_url;
}
