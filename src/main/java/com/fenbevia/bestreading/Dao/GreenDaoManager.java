package com.fenbevia.bestreading.Dao;

import android.content.Context;

import com.fenbevia.bestreading.Module.PublicModel.mApplication;

/**
 * Holds the one database session every Biz class works through. Callers set the static context
 * first and then call getInstance().getSession().
 */
public class GreenDaoManager {
    /**
     * File name of the local database.
     */
    private static final String DB_NAME = "bestreading.db";

    /**
     * Set before getInstance(); only its application context is kept. A caller that has none yet
     * (SchoolNet builds its SchoolBiz before its context is set) gets the running application's.
     */
    public static Context context;

    private static GreenDaoManager instance;

    private final Context appContext;
    private final DaoMaster.DevOpenHelper helper;
    private final DaoSession session;

    private GreenDaoManager(Context appContext) {
        this.appContext = appContext;
        helper = new DaoMaster.DevOpenHelper(appContext, DB_NAME);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        session = daoMaster.newSession();
    }

    /**
     * Opens the database on the first call. Later calls return the same manager, whatever context
     * is set then (a null one included). Only if the application itself has been replaced, which
     * happens when a new Application object is created in the same process, is the database
     * opened again on the new one.
     */
    public static synchronized GreenDaoManager getInstance() {
        Context given = context;
        // Cleared so the static field does not keep the caller's Activity alive.
        context = null;
        Context appContext = applicationContextOf(given != null ? given : mApplication.getMyApplication());
        if (instance == null) {
            if (appContext == null) {
                throw new IllegalStateException("GreenDaoManager.context must be set before getInstance()");
            }
            instance = new GreenDaoManager(appContext);
        } else if (appContext != null && appContext != instance.appContext) {
            instance.helper.close();
            instance = new GreenDaoManager(appContext);
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }

    private static Context applicationContextOf(Context c) {
        if (c == null) {
            return null;
        }
        Context app = c.getApplicationContext();
        return app != null ? app : c;
    }
}
