package com.cyrotec.app.mass.tools;

/**
 * Intent extras shared by the web pages of the tools component.
 */
public class ToolsConstant {
    public static final String EXTRA_SHOW_TITLE = "show_title";
    public static final String EXTRA_CLOSE_ON_BACK = "close_on_back";
}
