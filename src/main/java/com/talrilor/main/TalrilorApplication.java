/*
 * Application class that keeps a static reference to itself and sets up the shared database helper
 * and preferences when the process starts. The constructor stores the instance so activities can
 * reach it through get(); onCreate initialises the logging wrapper, builds DBHelper with the
 * preferences object, then creates and opens the database, logging any exception so startup
 * continues. getSecurePreferences builds the SPreferences once and returns the cached object on
 * later calls.
 */
package com.talrilor.main;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.zendeto.bugfender.MyBugfender;
import com.zendeto.configuration.SPreferences;
import com.talrilor.dbhelper.DBHelper;

public class TalrilorApplication extends MultiDexApplication {

    //region Variables

    private static final String TAG = "TalrilorApplication";

    public static final int TALRILOR_GBR4 = 2;
    public static final int TALRILOR_FFMB = 5;
    public static final int TALRILOR_GBR3 = 6;
    public static final int TALRILOR_GBR1 = 7;
    public static final int TALRILOR_FFM2BB = 8;
    public static final int TALRILOR_FFX = 9;
    public static final int TALRILOR_JEA = 11;
    public static final int TALRILOR_FCAx3BB = 73;
    public static final int TALRILOR_GMC4 = 69;
    public static final int TALRILOR_FDE = 61;
    public static final int TALRILOR_FDEx3 = 75;
    public static final int TALRILOR_FFXY = 80;
    public static final int TALRILOR_FFXV2 = 89;
    public static final int TALRILOR_FFXYV2 = 90;

    private static DBHelper dbhelper;
    protected static TalrilorApplication instance;

    private SPreferences mSecurePreferences;

    //endregion

    //region Constructor & Init

    public TalrilorApplication() {
        // Set in the constructor, before onCreate, so get() returns this object to any activity or
        // service created later in the process.
        instance = this;
    }

    public static TalrilorApplication get() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files before any class in them is used; on Android 5.0 and later
        // the runtime already handles this.
        MultiDex.install(this);
    }

    //endregion

    //region Getter and Setter fuctions

    public DBHelper getDbhelper() {
        return dbhelper;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyBugfender.init(this, "YOUR_BUGFENDER_APP_KEY", false);
        // getSecurePreferences creates the preferences here if needed, so DBHelper receives the
        // same cached object the activities use.
        dbhelper = new DBHelper(this, (SPreferences) getSecurePreferences());
        // A failure is only logged: the helper stays assigned and getDbhelper still returns it.
        try {
            dbhelper.createDataBase();
            dbhelper.openDataBase();
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // onTerminate is only called in emulated processes, not on real devices, so this close is
        // not something to rely on.
        if (dbhelper != null)
            dbhelper.close();
    }

    public SharedPreferences getSecurePreferences() {
        if (mSecurePreferences == null) {
            // The preferences name is the package name, an underscore and the app_name string.
            mSecurePreferences = new SPreferences(
                    getApplicationContext(),
                    "",
                    getPackageName() + "_" + getResources().getString(R.string.app_name)
            );
        }
        return mSecurePreferences;
    }

    //endregion
}
