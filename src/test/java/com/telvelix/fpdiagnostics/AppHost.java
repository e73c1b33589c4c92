package com.telvelix.fpdiagnostics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import miveVex.PermissionsHandler;
import zenveTia.AActionInvokerBase;

/**
 * What the device does for the app under Robolectric: binds the spice service when it is asked
 * for, then starts MainActivity as the launcher would.
 */
public class AppHost {

    public static ActivityController<MainActivity> startMain() {
        Application app = RuntimeEnvironment.getApplication();
        // As in a fresh process, no test holds the shared test slot and no permission request is
        // pending from an earlier run.
        clearStatic(AActionInvokerBase.class, "ourActiveEnum");
        clearStatic(PermissionsHandler.class, "ourCurrentRequests");
        // Every server the app reaches is on this machine: a stand-in that the test started, else a
        // port that refuses.
        for (String server : new String[]{"api", "spice", "store", "download"}) {
            if (System.getProperty("telvelix." + server + ".url") == null)
                System.setProperty("telvelix." + server + ".url", "http://127.0.0.1:9/" + server);
        }
        // A device always has a battery state for the sticky ACTION_BATTERY_CHANGED.
        app.sendStickyBroadcast(battery(80, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        // Every sound plays for 300 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        TelveLixApiService service = Robolectric.setupService(TelveLixApiService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TelveLixApiService.class),
                service.onBind(new Intent(app, TelveLixApiService.class)));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static void clearStatic(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            Object value = field.get(null);
            if (value instanceof java.util.Map) {
                ((java.util.Map<?, ?>) value).clear();
            } else {
                ((java.util.Collection<?>) value).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Shows the page of that type and returns it. */
    public static <T extends MainPagerFragment> T show(MainActivity activity, Class<T> type) {
        T page = UiTest.page(activity, type);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (((FragmentPagerAdapter) pager.getAdapter()).getItem(i) == page) {
                pager.setCurrentItem(i, false);
            }
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return page;
    }

    /** Presses the action button of the page's index-th card and lets a second pass. */
    public static void press(MainPagerFragment page, int index) {
        UiTest.card(page.getView(), index).getBinding().actionButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Lets the main thread run until the condition holds, for at most ten seconds. */
    public static void await(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void connect(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    public static Intent battery(int level, int status, int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
    }
}
