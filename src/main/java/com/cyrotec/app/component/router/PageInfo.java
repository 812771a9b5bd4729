package com.cyrotec.app.component.router;

import java.util.Map;

/**
 * A page url taken apart: its page id, its query, and the class, package and default parameters
 * that its route names.
 */
public class PageInfo {
    public String pageId;
    public String target;
    public String className;
    public String packageName;
    public Map<String, String> params;
    public Map<String, String> routeParams;
}
