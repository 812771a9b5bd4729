package com.cyrotec.app.mass.user;

import com.cyrotec.app.business.YmtPluginPrefrences;

/**
 * The shared plugin settings as the sign-in screens reach them (the web view's cookie after a
 * sign-in). Values live where YmtPluginPrefrences keeps them, so the other modules read them back.
 */
public class CommonLibraryPrefrences extends YmtPluginPrefrences {
    private static CommonLibraryPrefrences instance;

    public static synchronized CommonLibraryPrefrences getInstance() {
        if (instance == null) {
            instance = new CommonLibraryPrefrences();
        }
        return instance;
    }
}
