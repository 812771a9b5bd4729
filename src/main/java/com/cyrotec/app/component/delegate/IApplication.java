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

    /** The system asks the app to free memory (see Application.onTrimMemory). */
    default void onTrimMemory(Application application, int level) {
    }
}
