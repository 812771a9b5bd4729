package com.cyrotec.app.mass.user;

import com.cyrotec.app.business.YmtComponentApp;

/**
 * Component application of the user module (account, chat, contacts): created and started with the host app.
 */
public class UserApp extends YmtComponentApp {
}
