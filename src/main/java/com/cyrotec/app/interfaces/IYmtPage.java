package com.cyrotec.app.interfaces;

/**
 * A page (activity or fragment) that reports page events: its identity, the page it was entered
 * from and its render data.
 */
public interface IYmtPage extends IStagPage {
    String getBusiness();

    String getLastRefExt();

    String getLastPageId();

    String getLastPageName();

    /** Sub-function of the page, "" when none. */
    String getRefExt();

    String getPageId();

    String getPageName();

    String getAllPageName();

    String getAllPageId();

    String getAllRefExt();

    long getRenderTime();

    String getPageType();

    long getWeexVersion();
}
