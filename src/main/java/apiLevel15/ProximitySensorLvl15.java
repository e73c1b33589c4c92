/*
 * Runs a proximity-sensor check. Invoke shows the instructions in a non-cancellable OK dialog on
 * the UI thread, and its OK button calls StartProcedure. StartProcedure prepares the sensor and
 * timer, registers this object as the sensor listener and schedules a ten-second timeout. Sensor
 * events record near and far readings, and the state becomes finished once both have been seen. If
 * the timer fires first, the timer task shows a timeout dialog and finishes with a
 * possible-failure message. onProcedureStateChange tears everything down on a finished or
 * cancelled state.
 */
package apiLevel15;

import Utilties.ActionGrouping;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import zenveTia.ApiManager;
import zenveTia.IActionAdapter;
import zenveTia.IActionInvoker;

import com.telvelix.fpdiagnostics.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

public class ProximitySensorLvl15 extends ActionInvokerAbstractBaseLevel15 
implements SensorEventListener
{
	final String SYM_DIST_NEAR = "SYM_DIST_NEAR";
	final String SYM_DIST_FAR = "SYM_DIST_FAR";
	
	String mesNear;
	String mesFar;
	String mesFinished;
	String mesPossibleFailure;
	
	SensorManager mySensorManager;
	Sensor mySensor;
	
	Timer myProximityTimeout;
	TimerTask myTimerTask;
	
	/**
	 * StartProcedure clears both flags and onSensorChanged sets them. The check passes only when
	 * both are true before the timeout task runs.
	 */
	boolean myHasTestedNear, myHasTestedFar;
	
	public ProximitySensorLvl15(Callable<Context> an_activity) {
		super(an_activity);
		
		mesNear = getContext().getString(R.string.Near);
		mesFar = getContext().getString(R.string.Far);
		mesFinished = getContext().getString(R.string.Finished);
		mesPossibleFailure = getContext().getString(R.string.PossibleFailure);
		
		setSysName("proximity_sensor_test");
		setProcedureState(PROCEDURE_STATE_IDLE);
	}
	
	/**
	 * Builds and shows an OK-only dialog when run, so it has to run on the UI thread. Once OK
	 * dismisses the dialog, it runs the follow-up Runnable, if one was set.
	 */
	class OkDialogRunnable implements Runnable 
	{
		String myMessage;
		Runnable myRunnable;
		
		public void setMessage(String message) {
			myMessage = message;
		}
		
		public void setAfterRunnable(Runnable after_instructions) {
			myRunnable = after_instructions;
		}
		
		@Override
		public void run() 
		{
			AlertDialog.Builder dialog_box_builder = new AlertDialog.Builder(getContext());
			AlertDialog dialog_box = dialog_box_builder.create();
			dialog_box.setCancelable(false);
			dialog_box.setMessage(myMessage);
			AOnClickListener button_ok = new AOnClickListener(getContext()) {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					
					if (null != myRunnable) {
						myRunnable.run();
					}
				}
			};
			dialog_box.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(android.R.string.ok), button_ok);
			dialog_box.show();
		}		
	}
	
	Runnable getOkDialog(String str, Runnable after_instructions)
	{
		OkDialogRunnable runnable = new OkDialogRunnable();
		runnable.setMessage(str);
		runnable.setAfterRunnable(after_instructions);
		return runnable;
	}
	
	@Override
	public String Instructions() {
		return getContext().getString(R.string.ProximityTestInstructions); 
	}
	
	public void TimeoutMessage() 
	{
		// Posted to the UI thread because its only caller is the timer task on the timer's own
		// thread. Nothing runs after OK.
		getActivity().runOnUiThread(getOkDialog(
				getContext().getString(R.string.ProximityTestTimeout), null));
	}
	
	@Override
	public void Invoke() throws UnsupportedOperationException 
	{
		// The procedure starts only after the user confirms the instructions, so the ten-second
		// window counts from OK rather than from Invoke.
		Runnable instructions = getOkDialog(
				getContext().getString(R.string.ProximityTestInstructions),
				new Runnable() {
					@Override
					public void run() {
						StartProcedure();
					}				
				});
		
		getActivity().runOnUiThread(instructions);
	}
	
	@Override
	public void PrepareResources() 
	{
		// Guarded so that a repeated call keeps the existing sensor, timer and task.
		// ReleaseResources clears the flag, so the next call builds fresh ones.
		if (!getHasPreparedResources()) {
			mySensorManager = (SensorManager)getContext().getSystemService(
					Context.SENSOR_SERVICE);
			mySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			// ReleaseResources cancels this Timer, and a cancelled Timer cannot schedule again, so
			// each preparation creates its own.
			myProximityTimeout = new Timer("timeout");
			myTimerTask = new TimerTask() {
				@Override
				public void run() {
					// The timeout reports only while near or far is still untested. If both were
					// seen in time, the task does nothing. It holds the lock that sensor events
					// hold, so the two never interleave.
					synchronized (ProximitySensorLvl15.this) {
						if (!myHasTestedFar || !myHasTestedNear) {
							try {
								TimeoutMessage();
								setProcedureState(PROCEDURE_STATE_FINISHED);
								setProcedureInfo(mesPossibleFailure);
							}
							catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			};
			setHasPreparedResources(true);
		}
	}
	@Override
	public void ReleaseResources() 
	{
		// Only undoes a completed preparation, so a second call, or a call before
		// PrepareResources, does nothing.
		if (getHasPreparedResources()) {
			StopListening();
			mySensorManager = null;
			mySensor = null;
			myProximityTimeout.cancel();
			myProximityTimeout.purge();
			myProximityTimeout = null;
			myTimerTask = null;
			setHasPreparedResources(false);
		}
	}
	
	
	@Override
	public void StartProcedure() throws UnsupportedOperationException 
	{
		setPollTestResultsClear();
		
		PrepareResources();
		
		mySensorManager.registerListener(this, mySensor, SensorManager.SENSOR_DELAY_NORMAL);
		setProcedureState(PROCEDURE_STATE_IN_PROGRESS);
		
		// Both flags are cleared before the timer is scheduled, so the timeout judges only the
		// readings of this run.
		myHasTestedFar = false;
		myHasTestedNear = false;
		myProximityTimeout.purge();
		myProximityTimeout.schedule(myTimerTask, 10 * 1000);
	}
	
	@Override
	public void CancelProcedure() throws UnsupportedOperationException 
	{
		StopListening();
		myProximityTimeout.cancel();
		setProcedureState(PROCEDURE_STATE_CANCELLED);
	}
	
	@Override
	public void onProcedureStateChange(IActionInvoker updated_invoker) 
	{
		super.onProcedureStateChange(updated_invoker);
		
		// Either end state unregisters the listener and cancels the timer, so a finished run stops
		// sensor updates and a cancelled run leaves no pending timeout.
		if (   updated_invoker.getProcedureState() == PROCEDURE_STATE_FINISHED
			|| updated_invoker.getProcedureState() == PROCEDURE_STATE_CANCELLED)
		{
			ReleaseResources();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public synchronized void onSensorChanged(SensorEvent event) 
	{
		SensorManager sensor_manager = (SensorManager)getActivity().getSystemService(Context.SENSOR_SERVICE);
		Sensor proximity_sensor = sensor_manager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		// The reading is divided by the sensor's maximum range, so the fixed thresholds below
		// apply to a sensor of any range.
		float max_distance = proximity_sensor.getMaximumRange();
		
		// Distance as a fraction of the sensor's maximum range
		float prox_normal = event.values[0] / max_distance;
		
		// Example with a maximum range of 5: a reading of 0 gives 0.0, which counts as near. A
		// reading of 5 gives 1.0, which counts as far. A reading of 1 gives 0.2, which sets
		// neither flag.
		if (prox_normal < 0.04f)
		{
			setSymbol(SYM_DIST_NEAR);
			setProcedureInfo(mesNear);
			myHasTestedNear = true;
		}
		
		if (prox_normal >= 0.5f) 
		{
			setSymbol(SYM_DIST_FAR);
			setProcedureInfo(mesFar);
			myHasTestedFar = true;
		}
		// Completion is reported on the event that completes the pair of near and far.
		if (myHasTestedNear && myHasTestedFar) {
			setProcedureState(PROCEDURE_STATE_FINISHED);
			setProcedureInfo(mesFinished);
		}
	}
	
	@Override
	public boolean Valid() 
	{
		// A device whose phone-type reporter gives PHONE_TYPE_NONE is reported as not supported;
		// otherwise the base class decides.
		if (ApiManager.getInstance().getActionAdapter(
			new Callable<Context>() 
			{
				@Override
				public Context call() throws Exception {
					return getContext();
				}	
			}
		).getPhoneTypeReporter().getSymbol().equals(IActionAdapter.PHONE_TYPE_NONE)) {
			return false;
		}
		
		return super.Valid();
	}
	
	void StopListening() {
		mySensorManager.unregisterListener(this);	
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <_T_ extends Enum<_T_>> EnumSet<_T_> getGroups(
			Class<? extends Enum<?>> enum_class) {
		
		// Places this check only in the TEST group of ActionGrouping; any other enum class falls
		// back to the base class.
		if (enum_class.equals(ActionGrouping.class)) {
			return (EnumSet<_T_>)EnumSet.of(ActionGrouping.TEST);
		}
		
		return super.getGroups(enum_class);
	}
	
	@Override
	public Collection<Class<? extends Enum<?>>> getAssignedGroups() {
		 ArrayList<Class<? extends Enum<?>>> enum_list = new ArrayList<Class<? extends Enum<?>>>();
		 enum_list.add(ActionGrouping.class);
		 return enum_list;
	}
}
