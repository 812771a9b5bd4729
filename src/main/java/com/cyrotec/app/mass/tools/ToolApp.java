package com.cyrotec.app.mass.tools;

import com.cyrotec.app.business.YmtComponentApp;

/**
 * Component application of the tools module (media, location, web): created and started with the host app.
 */
public class ToolApp extends YmtComponentApp {
}
