package com.telvelix.fpdiagnostics;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

public class BatteryMonitorService extends Service {


    private PowerManager.WakeLock mWakeLock;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Here we acquire the lock, which keeps the CPU running, once until the service is destroyed
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the screen and keyboard light are
            // allowed to turn off.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "FdaBatteryMonitor");
            mWakeLock.acquire();
        }

        // Do not restart if the service is terminated
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service. Returning null makes bind requests fail.
        return null;
    }
}
