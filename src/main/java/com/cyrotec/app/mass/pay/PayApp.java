package com.cyrotec.app.mass.pay;

import com.cyrotec.app.business.YmtComponentApp;

/**
 * Component application of the pay module: created and started with the host app.
 */
public class PayApp extends YmtComponentApp {
}
