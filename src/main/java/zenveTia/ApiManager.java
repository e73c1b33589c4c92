/*
 * Keeps one eagerly created instance that builds and caches platform-specific helpers.
 * getActionAdapter picks an adapter class by the device's SDK level and caches it with the Context
 * callable it was built for, reusing it under the rule stated at the check; clearCache forces a
 * rebuild. getHelper builds one invoker helper lazily. genInteractionManager builds a fresh
 * interaction manager on each call and keeps it as current. The SpiceManager is a plain holder set
 * from outside. A static helper splits a millisecond duration into hours, minutes and seconds for
 * a format string.
 */
package zenveTia;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import apiLevel15.ActionAdapterLvl15;
import apiLevel15.ActionAdapterLvl22;
import apiLevel15.ActionInvokerHelperLvl15;
import apiLevel15.InteractionManagerlvl15;

import apiLevel19.ActionAdapterLvl19;

import aldeRel.ActionAdapterLvl17;

import miveVex.ActionAdapterLvl23;

import com.octo.android.robospice.SpiceManager;

import java.util.Hashtable;
import java.util.concurrent.Callable;

public class ApiManager {
    int ourApiLevel;

    static ApiManager ourInstance = new ApiManager();

    IActionAdapter myActionAdapter = null;

    IActionInvokerHelper myInvokeHelper;

    Hashtable<Object, IActionAdapter> myActivityTable = new Hashtable<Object, IActionAdapter>();

    IInteractionManager myCurrentInteractionManager;

    Hashtable<Object, IInteractionManager> myInteractionManager = new Hashtable<Object, IInteractionManager>();

    SpiceManager mySpiceManager;

    private Callable<Context> myCallableContext;

    public int GetApiLevel() {

        // Reads the running device's SDK level directly on each call.
        return Build.VERSION.SDK_INT;
    }

    public static ApiManager getInstance() {

        return ourInstance;
    }

    public static String getHoursAndMinsAndSeconds(String formatted_string,
            long duration_milli) {

        // For example, 3,725,000 ms is 3725 s, giving 5 s and 62 min, so 2 min remaining and 1 h.
        // The values are passed as strings, so the format needs %s placeholders; "%s:%s:%s" yields
        // "1:2:5".
        long duration_secs_remaining = (duration_milli / 1000) % 60;
        long duration_mins = (duration_milli / 1000) / 60;
        long duration_mins_remaining = duration_mins % 60;
        long duration_hours = duration_mins / 60;

        String display_hours = String.valueOf(duration_hours);
        String mins_remaining = String.valueOf(duration_mins_remaining);
        String secs_remaining = String.valueOf(duration_secs_remaining);
        return String.format(formatted_string, display_hours,
                mins_remaining, secs_remaining);
    }

    /**
     * Retrieves the action adapter stored for an activity
     * 
     * @return the adapter if available, otherwise null
     */
    public IActionAdapter RetrieveByActivity(Context activity) {

        IActionAdapter action_adapter = null;

        try {
            // Hashtable throws on a null key; that and any other exception is printed and leaves
            // the result null.
            action_adapter = myActivityTable.get(activity);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return action_adapter;
    }

    public void clearCache() {
        myActionAdapter = null;
    }

    public IActionAdapter getActionAdapter(Callable<Context> activity) {

        if (myActionAdapter != null)
            try {
                // The cached adapter is reused when both callables return the identical Context
                // object, or when the caller is no activity (a service or receiver reaches the
                // adapter the pages show). Otherwise, or if either call throws, a new adapter is
                // built.
                if (activity.call() == myCallableContext.call() || !(activity.call() instanceof Activity)) {
                    return myActionAdapter;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        // Stored so the next call can compare its Context against this one; it is kept even when
        // no adapter is built below.
        myCallableContext = activity;
        int api_lvl = GetApiLevel();

        // Checked newest level first, so each device gets the highest adapter it reaches. Below 15
        // no branch runs, and the previous adapter is returned, or null on first use.
        if (api_lvl >= 23)
            this.myActionAdapter = new ActionAdapterLvl23(activity);
        else if (api_lvl >= 22)
            this.myActionAdapter = new ActionAdapterLvl22(activity);
        else if (api_lvl >= 19)
            this.myActionAdapter = new ActionAdapterLvl19(activity);
        else if (api_lvl >= 17)
            this.myActionAdapter = new ActionAdapterLvl17(activity);
        else if (api_lvl >= 15)
            this.myActionAdapter = new ActionAdapterLvl15(activity);

        return this.myActionAdapter;

    }

    public IActionInvokerHelper getHelper() {

        if (myInvokeHelper != null) {
            return myInvokeHelper;
        }

        // Below level 15 the helper stays null, and the next call tries again.
        if (GetApiLevel() >= 15)
            myInvokeHelper = new ActionInvokerHelperLvl15();

        return myInvokeHelper;
    }

    /**
     * Generates InteractionManager
     */
    public IInteractionManager genInteractionManager(Activity activity) {

        // Replaces the current manager on every call; earlier ones are no longer reachable through
        // getCurrentInteractionManager.
        this.myCurrentInteractionManager = new InteractionManagerlvl15(activity);

        return myCurrentInteractionManager;
    }

    public IInteractionManager getCurrentInteractionManager() {

        return myCurrentInteractionManager;

    }

    public void setSpiceManager(SpiceManager spiceManager) {
        this.mySpiceManager = spiceManager;

    }

    public SpiceManager getSpiceManager() {
        return mySpiceManager;

    }

}
