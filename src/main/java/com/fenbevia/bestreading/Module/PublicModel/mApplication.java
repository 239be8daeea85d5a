package com.fenbevia.bestreading.Module.PublicModel;

import android.app.Application;
import android.content.Context;

/**
 * The application class (android:name in the manifest). It keeps the running instance so that
 * code without a Context at hand (the shared OkHttp client, AppPath) can reach it. The instance
 * is set in attachBaseContext, before any other app code runs.
 */
public class mApplication extends Application {

    private static mApplication myApplication;

    public static mApplication getMyApplication() {
        return myApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        myApplication = this;
    }
}
