// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase.iid): this host has no Firebase push
// service, so asking for the instance's token fails as it does on a device without one.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forException(new IllegalStateException("no Firebase push service on this host"));
    }
}
