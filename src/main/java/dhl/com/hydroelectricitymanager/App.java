/*
 * Builds the app's shared helpers once when the process starts and hands them out through static
 * getters, so other code can reach the action layer, the private preferences file and the Realm
 * controller without a Context. It also records activities in a stack so they can all be closed
 * together. Every static field stays null until onCreate has run.
 */
package dhl.com.hydroelectricitymanager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import dhl.com.core.engine.AppAction;
import dhl.com.core.engine.AppActionImpl;
import dhl.com.hydroelectricitymanager.util.realm.RealmController;

import java.util.Map;
import java.util.Stack;

public class App extends Application {

    //SharedPreference file name
    public static final String PREFS_FILE_NAME = "sdgj_prefs_file";

    private Context appContext;
    private static AppAction appAction;
    private static SharedPreferences prefsHelper;
    private static RealmController realmController;
    private static Stack<Activity> sActivities;
    public static Map<String, Long> map;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Created first, so addActivity and finishAllActivities find a stack once startup is done.
        sActivities = new Stack<>();
        //init App Action
        appAction = new AppActionImpl();
        //init SharedPreference
        prefsHelper = getSharedPreferences(PREFS_FILE_NAME, MODE_PRIVATE);
        //init Realm
        realmController = new RealmController(appContext);
    }

    public Context getAppContext() {
        return this.appContext;
    }

    public static AppAction getAppAction() {
        return appAction;
    }

    public static SharedPreferences getPrefsHelper() {
        return prefsHelper;
    }

    public static RealmController getRealmController() {
        return realmController;
    }

    public static void addActivity(Activity activity) {
        if (activity != null)
            sActivities.add(activity);
    }

    public static Stack<Activity> getActivities() {
        return sActivities;
    }

    /**
     * Skips null entries, then empties the stack so a later call does not finish the same
     * activities again.
     */
    public static void finishAllActivities() {
        for (Activity activity : sActivities) {
            if (activity != null)
                activity.finish();
        }
        sActivities.clear();
    }
}
