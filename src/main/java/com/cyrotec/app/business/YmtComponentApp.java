package com.cyrotec.app.business;

import android.app.Activity;
import android.app.Application;

import com.cyrotec.app.business.config.apiEntity.UpdateConfigVersionEntity;
import com.cyrotec.app.mass.ComponentApp;
import com.cyrotec.app.mass.manager.UpdateConfigDataManager;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.util.JsonHelper;

/**
 * Base of the host app's component applications: on create it subscribes the component to the
 * app's events (its generated $$EventBinder), through which it hears of the screen in front, and
 * watches the startup config, whose result names the config versions.
 */
public abstract class YmtComponentApp extends ComponentApp {

    @Override
    public void onCreate(Application application) {
        RxEvents.getInstance().binding(this);
        UpdateConfigDataManager.getInstance().addWatcher(result -> onUpdateConfigVersion(JsonHelper.fromJson(result, UpdateConfigVersionEntity.class)));
    }

    /** An activity of the app came to the front. */
    public void onActivityVisible(Activity activity) {
    }

    /** The server announced new config versions. */
    public void onUpdateConfigVersion(UpdateConfigVersionEntity configVersionEntity) {
    }
}
