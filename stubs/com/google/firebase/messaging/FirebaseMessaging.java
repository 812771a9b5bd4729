// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase.messaging), which no
// registry here serves: this host has no Firebase push service, so the auto-init flag changes nothing.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enabled) {
    }
}
