/*
 * Implementations put their page-route entries into a shared string map.
 */
package com.cyrotec.app.component.router;

import java.util.Map;

public interface IRouterCreator {
    public void registerRoutes(Map<String, String> Routers);
}
