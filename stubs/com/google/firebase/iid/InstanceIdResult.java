// Stand-in for Firebase's InstanceIdResult (com.google.firebase.iid): the app instance's push token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
