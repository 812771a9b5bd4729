package com.cyrotec.app.stat.ymtinternal.entity;

/**
 * The page a page was entered from, as the page event log reports it.
 */
public class PageInfoEntity {
    public String page_name = "";
    public String page_id = "";
    public String ref_ext = "";
}
