/*
 * Runs a timed battery drain test. Valid requires the battery to be above a configured minimum and
 * not charging, and the procedure not already in progress. StartProcedure stores a start time in
 * shared preferences and sets a repeating wakeup alarm that starts BatteryMonitorServiceLvl15.
 * Update turns that start time into the milliseconds left. The recorder obtained from ApiManager
 * reports back through onProcedureStateChange, and when it finishes, FinishedProtocol cancels the
 * alarm, removes the plug receiver, posts a notification and copies the recorder's results.
 * CancelProcedure does the same teardown with a cancelled state.
 */
package apiLevel15;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import zenveTia.AActionInvokerBase;
import zenveTia.ApiManager;
import zenveTia.IActionAdapter;
import zenveTia.IActionInvoker;

import com.telvelix.fpdiagnostics.MainActivity;
import com.telvelix.fpdiagnostics.R;

import java.util.concurrent.Callable;

public class BatteryMonitorProcedureLvl15 extends ActionInvokerAbstractBaseLevel15 
{

	final String PREF_BATTERY_MONITOR_PROC = "PREF_BATTERY_MONITOR_PROC";
	final String PREF_CANCELLED = "PREF_CANCELLED";
	final String PREF_START_TIME = "PREF_START_TIME";
	
	final String BATTERY_ACTION = "BatteryMonitorHandler";
	BroadcastReceiver myBroadcastReciever;
	BroadcastReceiver myPluggedReceiver;
	
	/**
	 * Field initializers run after the base constructor, so getContext must already return a
	 * usable context when this object is built.
	 */
	final long MINS_DURATION_TESTING_TIME = getContext().getResources().getInteger(R.integer.TsBatteryTestDurationMins);
	/**
	 * Valid rejects a level equal to this value too: with 30, a reading of 30 fails and 31 passes.
	 */
	final int MINIMUM_BATTERY_LEVEL = getContext().getResources().getInteger(R.integer.TsBatteryTestPercentage);
	
	boolean myProcedureStarted = false;
	
	public BatteryMonitorProcedureLvl15(Callable<Context> activity) 
	{
		super(activity);
		setSysName("battery_monitor_procedure_lvl15");
	}
	
	public BatteryMonitorProcedureLvl15(Callable<Context> activity, boolean without_init) 
	{
		super(activity, without_init);
		setSysName("battery_monitor_procedure_lvl15");
	}
	
	@Override
	public void Initialize() 
	{
		Callable<Context> contextCallable = new Callable<Context>(){
			@Override
			public Context call() throws Exception {
				return getContext();
			}
			
		};
		
		IActionInvoker battery_recorder = ApiManager.getInstance().getActionAdapter(contextCallable).BatteryMonitorRecorder();
		// Listens to the recorder, so that FinishedProtocol runs when it finishes.
		recorder = (AActionInvokerBase) battery_recorder;
		recorder.setProcedureListener(this);
		// A recorded shutdown means an earlier run was interrupted, so its info is shown again as
		// a notification.
		if (battery_recorder.getSymbol() == MonitorBatteryRecordingLvl15.SYM_SHUTDOWN_RECORDED)
		{
			String info = battery_recorder.getProcedureInfo();
			setProcedureInfo(info);
			
			Class<MainActivity> c = MainActivity.class;
			String battery_title = getContext().getString(R.string.NtBatteryTestTitle);
    		buildNotification(ConstantsLvl15.NotiBatteryMonitorId, c, battery_title, info, true, BATTERY_ACTION);
		}
	}
	
	@Override
	public void Invoke() throws UnsupportedOperationException 
	{	
		// Update changes nothing unless the procedure is already in progress.
		DoDisplayAcceptInstructions();
		Update();
	}

	@Override
	public void Update() throws UnsupportedOperationException 
	{
		if (getProcedureState() == PROCEDURE_STATE_IN_PROGRESS)
		{
			IActionInvoker charging_state = ApiManager.getInstance().getActionAdapter(new Callable<Context>(){
				@Override
				public Context call() throws Exception {
					return getContext();
				}
				
			}).getBatteryChargingStateRetriever();
			charging_state.Invoke();
			
			SharedPreferences preferences = getContext().getSharedPreferences(PREF_BATTERY_MONITOR_PROC, Context.MODE_PRIVATE);
			// Defaults to 0 when no start was stored, in which case the whole time since boot
			// counts as elapsed.
			long startTime = preferences.getLong(PREF_START_TIME, 0);
			preferences.getBoolean(PREF_CANCELLED, false);
			
			long duration_milli = SystemClock.elapsedRealtime() - startTime;
			// Remaining time equals the test length minus the elapsed time; with 60 minutes and a
			// start 20 minutes ago, this gives 3,600,000 - 1,200,000 = 2,400,000 ms. The result
			// goes negative once the test length has passed.
			duration_milli = MINS_DURATION_TESTING_TIME * 60 * 1000 - duration_milli;
			
			long duration_mins = MINS_DURATION_TESTING_TIME - (((duration_milli / 1000) / 60) );
			// BatteryMonitorServiceLvl15 adds this remaining time to the current clock time to
			// show when the test completes.
			setLongResult(duration_milli);
			
			long l = (duration_mins / 60);
			String info_placeholder = getContext().getString(R.string.TsTimeRemaining);
			String info = ApiManager.getHoursAndMinsAndSeconds(info_placeholder, duration_milli);
			setProcedureInfo(info);
		}
	}
	
	@Override
	public void StartProcedure() throws UnsupportedOperationException 
	{
		// Registered here and removed again in both FinishedProtocol and CancelProcedure.
		BatteryMonitorPlugReceiver.CreateReceiver(getContext());
		
		recorder = (AActionInvokerBase)ApiManager.getInstance().getActionAdapter(new Callable<Context>(){
			@Override
			public Context call() throws Exception {
				return getContext();
			}
			
		}).BatteryMonitorRecorder();

		
		// Set before the alarm is armed, because the first alarm is due immediately and the
		// service records only while this state is in progress.
		setProcedureState(PROCEDURE_STATE_IN_PROGRESS);
		Intent battery_intent = new Intent(getContext(), BatteryMonitorServiceLvl15.class);	
		
		// Request code 0, no flags and the same service intent let StopService build a matching
		// PendingIntent to cancel.
		PendingIntent pendingIntent = PendingIntent.getService(getContext(), 0, battery_intent, 0);
		AlarmManager alarm_manager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
		long interval_mins = getContext().getResources().getInteger(R.integer.TsBatteryTestIntervalMins);
		// Converts minutes to milliseconds, for example 15 to 900,000.
		interval_mins =  60 * interval_mins * 1000;
		
		// The elapsed-realtime clock keeps counting during sleep and uses the same base as the
		// stored start time, and the wakeup type wakes the device. Inexact repeating lets the
		// system shift each delivery.
		alarm_manager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), interval_mins, pendingIntent);
		
		setProcedureInfo(getContext().getString(R.string.Started));
		
		SharedPreferences preferences = getContext().getSharedPreferences(PREF_BATTERY_MONITOR_PROC, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// elapsedRealtime restarts at boot, so this value is comparable only with readings taken
		// in the same boot.
		editor.putLong(PREF_START_TIME, SystemClock.elapsedRealtime());
		editor.commit();
		
		setProcedureState(PROCEDURE_STATE_IN_PROGRESS);
	}
	
	/**
	 * Set by Initialize and StartProcedure, and null before either runs. onProcedureStateChange
	 * matches events against it by reference.
	 */
	AActionInvokerBase recorder = null;
	@Override
	public void onProcedureStateChange(IActionInvoker updated_invoker) 
	{
		// Reference comparison, so state changes from any other invoker are ignored.
		if (recorder == updated_invoker)
		{
			if (updated_invoker.getProcedureState() == PROCEDURE_STATE_FINISHED)
			{
				FinishedProtocol();
			}	
		}
	}
	
	void FinishedProtocol()
	{
		// The alarm is cancelled first so the service is not started again after the test ends.
		StopService();
		BatteryMonitorPlugReceiver.DestroyReceiver(getContext());
		Class<MainActivity> c = MainActivity.class;
		String title = getContext().getResources().getString(R.string.NtBatteryTestTitle);
		String message = getContext().getResources().getString(R.string.NtBatteryTestCompleted);
		buildNotification(ConstantsLvl15.NotiBatteryMonitorId, c, title, message, true, BATTERY_ACTION);
		
		getContext().getString(R.string.TsBatteryMonitorCompleted);
		setProcedureState(PROCEDURE_STATE_FINISHED);
		setValidationErrorInfo(getContext().getResources().getString(R.string.Finished));
		
		// recorder is non-null here, because this method is reached only after it matched the
		// updated invoker.
		setRetrieveInfo(recorder.RetrieveInfo());
		setPollTestResults(recorder.PollTestResults());
		setProcedureInfo(null);
	}

	@Override
	public void CancelProcedure() throws UnsupportedOperationException 
	{
		// Same teardown as FinishedProtocol, but it sets the cancelled state and shows a message
		// for the user to accept.
		StopService();
		
		String info = getContext().getString(R.string.TsBatteryMonitorCancelled);
		DoDisplayAcceptInfo(info, null);
		
		setProcedureState(PROCEDURE_STATE_CANCELLED);
		setProcedureListener(recorder, true);
		setProcedureInfo(getContext().getString(R.string.Cancelled));
		
		String battery_title = getContext().getResources().getString(R.string.NtBatteryTestTitle);
		String message = getContext().getResources().getString(R.string.NtBatteryTestCancelled);
		BatteryMonitorPlugReceiver.DestroyReceiver(getContext());
		buildNotification(ConstantsLvl15.NotiBatteryMonitorId, MainActivity.class, battery_title, message, true, BATTERY_ACTION);
		setPollTestResults(getContext().getString(R.string.Cancelled));
	}
	
	/**
	 * Only cancels future alarm deliveries and does not stop a service start already under way.
	 */
	void StopService()
	{
		AlarmManager alarm_manager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
		Intent battery_intent = new Intent(getContext(), BatteryMonitorServiceLvl15.class);	
		PendingIntent pendingIntent = PendingIntent.getService(getContext(), 0, battery_intent, 0);
		alarm_manager.cancel(pendingIntent);
	}

	@Override
	public boolean Valid() 
	{
		boolean ret = true;
		// Both checks always run; when both fail, the charging message overwrites the low-level
		// one.
		IActionInvoker action_invoker = ApiManager.getInstance().getActionAdapter(new Callable<Context>(){ @Override public Context call() throws Exception { return getContext(); } }).CheckBatteryLevel(); 
		action_invoker.Invoke();
		int percentage = action_invoker.getIntResult();
		
		if (percentage <= MINIMUM_BATTERY_LEVEL)
		{
			setValidationErrorInfo(getContext().getString(R.string.TsBatteryMonitorBatteryTooLow));
			ret = false;
		}
		
		action_invoker = ApiManager.getInstance().getActionAdapter(new Callable<Context>(){
			@Override
			public Context call() throws Exception {
				return getContext();
			}
			
		}).getBatteryChargingStateRetriever();
		
		action_invoker.Invoke();
		// Only the charging symbol is rejected; any other charging state passes.
		if (action_invoker.getSymbol() == IActionAdapter.RECHARGE_CHARGING)
		{
			setValidationErrorInfo(getContext().getString(R.string.TsBatteryMonitorBatteryRecharging));
			ret = false;
		}
		
		if (ret) setValidationErrorInfo(null);
		
		// A run already in progress always makes validation fail, and its message replaces any
		// earlier one.
		if (getProcedureState() == PROCEDURE_STATE_IN_PROGRESS)
		{ 
			ret = false;
			setValidationErrorInfo(getContext().getResources().getString(R.string.Started)); 
		}
		
		return ret;
	}

	@Override
	public void onValidationInfoChange(IActionInvoker update_invoker) 
	{
	}
	
	@Override
	public String Instructions() 
	{
		return getContext().getString(R.string.TsBatteryMonitorInstructions);
	}
}
