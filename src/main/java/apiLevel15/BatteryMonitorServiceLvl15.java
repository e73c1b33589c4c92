/*
 * Runs each time the repeating alarm starts it. If the battery procedure is in progress, it
 * invokes the recorder once and then posts either a completion notification or one giving the
 * clock time when the test will end. It keeps no state between starts and stops itself after every
 * run. It gets the procedure and the recorder through the ApiManager adapter, using the service
 * itself as the context.
 */
package apiLevel15;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import zenveTia.ApiManager;
import zenveTia.IActionInvoker;

import com.telvelix.fpdiagnostics.MainActivity;
import com.telvelix.fpdiagnostics.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

public class BatteryMonitorServiceLvl15 extends Service
{
	BroadcastReceiver myPluggedReceiver;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		Callable<Context> contextCallable = new Callable<Context>(){
			@Override
			public Context call() throws Exception {
				return BatteryMonitorServiceLvl15.this;
			}
		};
		
		IActionInvoker procedure = ApiManager.getInstance().getActionAdapter(contextCallable).BatteryMonitorProcedure();
		if (procedure.getProcedureState() == IActionInvoker.PROCEDURE_STATE_IN_PROGRESS)
		{
			String battery_title = getResources().getString(R.string.NtBatteryTestTitle);
			
			IActionInvoker monitorRecorder = ApiManager.getInstance().getActionAdapter(contextCallable).BatteryMonitorRecorder();
			// Each alarm delivery makes exactly one recorder call.
			monitorRecorder.Invoke();
			
			if (monitorRecorder.getProcedureState() == IActionInvoker.PROCEDURE_STATE_FINISHED)
			{
				String finished = getResources().getString(R.string.NtBatteryTestCompleted);	
				buildNotification(battery_title, finished);
			}
			else
			{
				Calendar cal = Calendar.getInstance();
				// Update refreshes the long result to the remaining milliseconds. At 14:00 with
				// 2,400,000 ms left, the completion time becomes 14:40.
				IActionInvoker procedure2 = ApiManager.getInstance().getActionAdapter(contextCallable).BatteryMonitorProcedure();
				procedure2.Update();
				cal.setTimeInMillis(cal.getTimeInMillis() + procedure2.getLongResult());
				String battery_test_completes = getResources().getString(R.string.NtBatteryTestCompletesAt);
				// Uses the default locale's time format.
				String time = DateFormat.getTimeInstance().format(cal.getTime());
				// The resource string must hold a %s placeholder for the formatted time.
				battery_test_completes = String.format(battery_test_completes, time);
				
				buildNotification(battery_title, battery_test_completes);
			}
		}	
		
        // The run is done: stopped here, and not restarted if killed. The next alarm starts it again.
        stopSelf(startId);
        return Service.START_NOT_STICKY;
	}
	
	@Override
	public IBinder onBind(Intent intent) 
	{
		// Binding is not supported; the service is only started.
		return null;
	}
	
	/**
	 * Posts under ConstantsLvl15.NotiBatteryMonitorId, so each post replaces the previous
	 * notification with that ID.
	 */
	void buildNotification(String title, String message)
	{
		Intent main_activity = new Intent(this, MainActivity.class);
		// Same action string as BATTERY_ACTION in the procedure.
		main_activity.setAction("BatteryMonitorHandler");
		// Needed to start an activity from a service context.
		main_activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		PendingIntent pi = PendingIntent.getActivity(this, 0, main_activity, 0);
		
		NotificationCompat.Builder notification = new NotificationCompat.Builder(this)
			.setSmallIcon(R.mipmap.ic_launcher)
			.setContentTitle(title)
			.setContentText(message)
			.setContentIntent(pi)
			.setTicker(message);
	
		NotificationManager notification_manager = (NotificationManager)getSystemService(Service.NOTIFICATION_SERVICE);	
		notification_manager.notify(ConstantsLvl15.NotiBatteryMonitorId, notification.build());
	}

	@Override
	public void onDestroy() 
	{
	}
	
	
}
