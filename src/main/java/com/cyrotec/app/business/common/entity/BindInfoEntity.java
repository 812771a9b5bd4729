package com.cyrotec.app.business.common.entity;

public class BindInfoEntity {
    public UserBindInfo uinfo;
    public WxBindInfo wxinfo;

    public static class UserBindInfo {
        public String mobile;
    }

    public static class WxBindInfo {
        public String user_name;
        public int bind;
    }
}
