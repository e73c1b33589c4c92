/*
 * An action whose Invoke runs StartProcedure, and StartProcedure only obtains the system
 * AlarmManager from the context without using it, so invoking it has no further visible effect.
 */
package apiLevel15;

import android.app.AlarmManager;
import android.content.Context;

import java.util.concurrent.Callable;

public class MonitorBatteryLvl15 extends ActionInvokerAbstractBaseLevel15
{
	private long minutes;
	public MonitorBatteryLvl15(Callable<Context> context)
	{
		super(context);
	}
	
	@Override
	public void Invoke() throws UnsupportedOperationException
	{
		StartProcedure();
	}
	
	@Override
	public void StartProcedure() throws UnsupportedOperationException
	{
		AlarmManager alarm_manager = (AlarmManager)getContext().getSystemService(Context.ALARM_SERVICE);
	}
}
