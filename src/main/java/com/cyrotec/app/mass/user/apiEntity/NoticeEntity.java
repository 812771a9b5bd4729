package com.cyrotec.app.mass.user.apiEntity;

public class NoticeEntity {
    public String notice;
}
