/*
 * Drives the battery monitor through MainActivity under Robolectric. startMonitor accepts the
 * instructions dialog, and alarmFires then plays the repeating alarm: it sets the sticky battery
 * level, checks that the alarm targets BatteryMonitorServiceLvl15 and runs that service once.
 * Between two runs, anHourPasses backdates the first recorded reading in the monitor's preferences
 * so the second run sees an hour gone. Outcomes are read from the procedure state, notification 1
 * and whether the charger receiver is still registered.
 */
package com.telvelix.fpdiagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.content.SharedPreferences;

import apiLevel15.BatteryMonitorPlugReceiver;
import apiLevel15.BatteryMonitorServiceLvl15;

import zenveTia.IActionAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

/** The battery monitor: instructions, alarm, recorder runs, notification, evaluation, and the charger. */
@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorTest {

    private static MainActivity startMonitor() {
        MainActivity activity = AppHost.startMain().get();
        // Card 6 on the Tests page starts the battery monitor.
        AppHost.press(AppHost.show(activity, TestFragment.class), 6);
        assertEquals("Unplug the charger and use the phone as usual while the battery is monitored.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Accepting the instructions is what starts the procedure; the idle lets its queued work
        // run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("PROCEDURE_IN_PROGRESS", activity.getActionAdapter().BatteryMonitorProcedure().getProcedureState());
        return activity;
    }

    /** Runs the service as the repeating alarm does, at the given battery level. */
    private static void alarmFires(int level) {
        Application app = RuntimeEnvironment.getApplication();
        // The service reads the level from the sticky ACTION_BATTERY_CHANGED, so it must be sent
        // before the service runs.
        app.sendStickyBroadcast(AppHost.battery(level, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Its first time is on the clock that it was read from.
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarms.peekNextScheduledAlarm().type);
        Intent service = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(BatteryMonitorServiceLvl15.class.getName(), service.getComponent().getClassName());
        // One pass per alarm: the service must record and stop itself instead of staying alive
        // between alarms.
        assertTrue(shadowOf(Robolectric.buildService(BatteryMonitorServiceLvl15.class, service).create().startCommand(0, 1).get()).isStoppedBySelf());
    }

    private static boolean listensForTheCharger() {
        // True while a BatteryMonitorPlugReceiver is registered on the application; a finished or
        // cancelled run must unregister it.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof BatteryMonitorPlugReceiver);
    }

    private static String notice() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The monitor posts its progress under notification id 1.
        return shadowOf(shadowOf(notifications).getNotification(1)).getContentText().toString();
    }

    /** The recorder reads the wall clock: its first reading is moved an hour back. */
    private static void anHourPasses() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PREF_BATTERY_MONITOR_PREF", 0);
        JSONObject sessions = new JSONObject(prefs.getString("PREF_GET_BATTERY_MONITOR_JSON", null));
        JSONArray times = sessions.getJSONArray("batterySessions").getJSONObject(0).getJSONArray("milliSecondsCheckHistory");
        // 60 * 60 * 1000 = 3,600,000 ms, one hour.
        times.put(0, times.getLong(0) - 60 * 60 * 1000);
        prefs.edit().putString("PREF_GET_BATTERY_MONITOR_JSON", sessions.toString()).commit();
    }

    @Test
    public void monitorRecordsUntilTheTimeIsUpThenEvaluates() throws Exception {
        IActionAdapter adapter = startMonitor().getActionAdapter();
        // The first run records the first reading and announces when the test will end.
        alarmFires(80);
        assertTrue(notice(), notice().startsWith("Battery test completes at "));
        anHourPasses();
        // A 10-point drop, from 80 to 70 over the backdated hour, completes the run and is judged
        // faster than normal.
        alarmFires(70);
        assertEquals("Battery test completed", notice());
        assertEquals("PROCEDURE_FINISHED", adapter.BatteryMonitorProcedure().getProcedureState());
        assertEquals("The battery drains faster than normal.", adapter.BatteryMonitorProcedure().RetrieveInfo());
        assertFalse(listensForTheCharger());

        // The service that keeps the CPU awake holds one lock until it is destroyed.
        ServiceController<BatteryMonitorService> awake = Robolectric.buildService(BatteryMonitorService.class).create();
        // Two starts on one service instance must not leave a second lock behind, so releasing at
        // destroy frees the latest lock.
        awake.startCommand(0, 1).startCommand(0, 2);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        awake.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void aChargerPluggedInCancelsTheMonitor() {
        MainActivity activity = startMonitor();
        Application app = RuntimeEnvironment.getApplication();
        // The sticky state says charging on AC, so a receiver that checks it sees the charger too.
        app.sendStickyBroadcast(AppHost.battery(80, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC));
        // The power-connected broadcast is what the plug receiver reacts to.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper();
        assertEquals("PROCEDURE_CANCELLED", activity.getActionAdapter().BatteryMonitorProcedure().getProcedureState());
        assertEquals("Battery test cancelled", notice());
        // Cancelling also unregisters the charger receiver.
        assertFalse(listensForTheCharger());
    }
}
