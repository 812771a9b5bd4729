package com.cyrotec.app.router.constants;

/**
 * Extra and parameter names that routed pages read.
 */
public class Constants {
    /**
     * Boolean extra: the page was opened from a notification.
     */
    public static final String EXTRA_FROM_NOTIFICATION = "from_notification";
    /**
     * Boolean extra: the page was opened from a push message.
     */
    public static final String EXTRA_FROM_PUSH = "from_push";
    /**
     * Route parameter of the web pages: true when the page was opened from another web page.
     */
    public static final String FROM_WEB_PAGE = "from_web_page";
}
