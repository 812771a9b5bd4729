/*
 * Describes the guide tips for one page, including how many times they may show (1 by default),
 * and can copy itself.
 */
package com.cyrotec.app.mass.preload.apiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户引导页，界面配置
 */
public class UserGuideTipEntity {
    public int id;
    public String page_id;
    public int show_times = 1;
    public List<TipEntity> tips;


    public UserGuideTipEntity copy(){
        UserGuideTipEntity c = new UserGuideTipEntity();
        c.id = this.id;
        c.show_times = this.show_times;
        c.page_id = this.page_id;
        // The copy gets a new list holding the same TipEntity objects, so list edits stay separate
        // but the tips themselves are shared; a null tips list throws.
        c.tips = new ArrayList<>(this.tips);
        return c;
    }

    public static class TipEntity{
        public String text;
        public String targe_url;
        public String view;
    }
}
