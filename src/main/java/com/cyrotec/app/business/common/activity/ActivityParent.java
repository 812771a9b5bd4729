package com.cyrotec.app.business.common.activity;

/**
 * A screen that can open the page an action of the server's cards names (chat cards, tips).
 * The app's screens (YmtComponentActivity) are all ActivityParents.
 */
public interface ActivityParent {
    /**
     * @param action a page or action url, or a JSON object holding it as "target_url" (or "url")
     */
    void gotoPageByJson(String action);
}
