/*
 * Runs a touch-screen coverage check. Invoke shows the instructions with OK and Cancel buttons,
 * and OK calls StartProcedure. StartProcedure stores this object under a key in ObjectStorage and
 * opens ScreenTestActivityLvl15 with that key. The activity's view calls onGridTouched for each
 * newly touched square, and coverage above 96.5% marks the test passed. CancelProcedure records
 * how far the user got.
 */
package apiLevel15;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import zenveTia.ObjectStorage;

import com.telvelix.fpdiagnostics.R;

import java.util.concurrent.Callable;

/**
 * <b> Concrete {@class ActionInvoker} to test user screen response </b>
 * 
 * This class allow the user to touch the screen while it reports which grid points on the
 * screen have been touched for a given visual render. Returns percentage filled.
 * 
 *
 */
public class ScreenTestLvl15 extends ActionInvokerAbstractBaseLevel15 
implements ScreenTestView.Update
{
	
	String mesPassed;
	String mesStarting;
	String mesCancelled;
	float myPercentage;
	String mesInstructions;
	
	/**
	 * Create new {@link ScreenTestLvl15}
	 * 
	 * @param activity of action
	 */
	public ScreenTestLvl15(Callable<Context> activity) {
		super(activity);
		setSysName("screen_test");
	}
	
	@Override
	public void PrepareResources() 
	{
		// Loads the message strings only once. Invoke calls this first, so the later callbacks can
		// use the strings until ReleaseResources clears them.
		if (!getHasPreparedResources()) 
		{
			mesPassed = getContext().getString(R.string.Passed);
			mesStarting = getContext().getString(R.string.Starting);
			mesCancelled = getContext().getString(R.string.Cancelled);
			mesInstructions = getContext().getString(R.string.TouchTestInstructions);
			
			setHasPreparedResources(true);
		}
	}
	
	@Override
	public void ReleaseResources()
	{
		if (getHasPreparedResources()) {
			mesPassed = null;
			mesStarting = null;
			mesCancelled = null;
			mesInstructions = null;
			setHasPreparedResources(false);
		}
	}
	
	
	@Override
	public void Invoke() throws UnsupportedOperationException 
	{
		PrepareResources();
		
		Activity activity = getActivity();
		AlertDialog.Builder dialog_box_builder = new AlertDialog.Builder(activity);
		AlertDialog dialog_box = dialog_box_builder.create();
		String warning_message = mesInstructions;
		
		dialog_box.setMessage(warning_message);
		// One listener serves both buttons. Only the positive button starts the test, and either
		// button closes the dialog.
		AOnClickListener button_ok = new AOnClickListener(activity) {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					StartProcedure();
				}
				dialog.dismiss();
			}
		};
		dialog_box.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok), button_ok);
		dialog_box.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), button_ok);
		dialog_box.show();
	}
	
	@Override
	public void StartProcedure() throws UnsupportedOperationException 
	{	
		// Enrolls this action invoker for callbacks
		int key = ObjectStorage.getSingleton().putObject(this);
		
		Intent screen_test = new Intent(getContext(), ScreenTestActivityLvl15.class);
		screen_test.putExtra("ActionInvokerKey", key);
		
		getActivity().startActivityForResult(screen_test, 0);
		
		setProcedureState(PROCEDURE_STATE_IN_PROGRESS);
		setProcedureInfo(mesStarting);
		myPercentage = 0;
	}
	
	

	@Override
	public void CancelProcedure() throws UnsupportedOperationException 
	{
		setProcedureState(PROCEDURE_STATE_CANCELLED);
		// Example: cancelling at 0.4237 coverage reports 42%, because the fraction is scaled by
		// 100 and truncated by the int cast rather than rounded.
		setProcedureInfo(mesCancelled + " @ " + (int)(myPercentage * 100) + "%");
		setPollTestResults(getProcedureInfo());
	}
	
	@Override
	public void onGridTouched(ScreenTestView screen_test) 
	{
		myPercentage = screen_test.getPercentageComplete();
		// This 0.965 bar sits below the activity's 0.985, so the test is marked passed before the
		// activity closes itself. For example, on a 600-square grid, 580 squares pass the test and
		// 592 close the activity.
		if (myPercentage > 0.965f) {
			setProcedureState(PROCEDURE_STATE_FINISHED);
			setProcedureInfo(mesPassed);
			setPollTestResults(mesPassed);
		}
	}
}
