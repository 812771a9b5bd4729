package com.cyrotec.app.business.config.apiEntity;

import java.io.Serializable;

/**
 * A tip bar shown under the title of the page whose path is page_path.
 */
public class CommonTipsConfigEntity implements Serializable {
    public String page_path;
    public boolean is_title_tips;
    public String content;
    public String icon_url;
    public boolean cancelable;
    public String target_url;
    public Styles styles;

    public static class Styles implements Serializable {
        public String background_color;
        public String top_border_width;
        public String top_border_color;
        public String bottom_border_width;
        public String bottom_border_color;
    }
}
