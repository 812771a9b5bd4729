package com.cyrotec.app.interfaces;

/**
 * A page that carries a stag (the source-tracking tag sent with API calls and jumps).
 */
public interface IStagPage {
    /** The tag under which this page's API calls are grouped. */
    String getApiTag();

    /** The whole stag of the page as it is handed on to the next page. */
    String getCurrentAllStag();

    /** This page's stag merged with those of the pages that contain it. */
    String getMyStag();

    void putMergeStag(String stag);

    IStagPage getCurrentStagPage();
}
