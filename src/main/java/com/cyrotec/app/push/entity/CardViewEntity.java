package com.cyrotec.app.push.entity;

/**
 * The card of a chat system tip: texts, an image and the page its action opens.
 */
public class CardViewEntity {
    public String title;
    public String sub_title;
    public String content;
    public String tail;
    public String img;
    public String action;
    public String url;
}
