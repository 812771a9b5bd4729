package com.cyrotec.app.mass.user.apiEntity;

import java.util.List;

/**
 * Figures shown on a user card, each with the page it opens.
 */
public class DataInfoEntity {
    public List<DataEntity> data;

    public static class DataEntity {
        public String num;
        public String desc;
        public String target_url;
    }
}
