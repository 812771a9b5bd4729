/*
 * Holds the user-center app ID and key strings, plus the user_level key name.
 */
package com.cyrotec.app.mass.user;

public class UserCenterConstants {

    public static final String USER_CENTER_ID = "YOUR_USER_CENTER_APP_ID";
    public static final String USER_CENTER_KEY = "YOUR_USER_CENTER_APP_KEY";

    public static final String USER_LEVEL_KEY = "user_level";
}
