// Replacement doing the real work: holds the Application and tracks the top activity through ActivityLifecycleCallbacks.
package com.github.commons.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppHolder implements Application.ActivityLifecycleCallbacks {
    private static AppHolder instance;
    private final Application application;
    private final List<Activity> activities = new ArrayList<>();

    private AppHolder(Application application) {
        this.application = application;
    }

    public static void initialize(Application application) {
        instance = new AppHolder(application);
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static AppHolder getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    /** The most recently created or resumed activity that is not yet destroyed, or null. */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        onActivityCreated(activity, null);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
