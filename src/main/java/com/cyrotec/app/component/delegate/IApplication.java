package com.cyrotec.app.component.delegate;

import android.app.Application;
import android.content.Context;

/**
 * Lifecycle hooks that receive the host Application or its base Context.
 */
public interface IApplication {
    void onCreate(Application clazz);

    void onCreateWithFlag(Application clazz, int processFlag);

    void attachBaseContext(Context base);
}
