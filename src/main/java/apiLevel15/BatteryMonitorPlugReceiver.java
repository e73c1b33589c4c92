/*
 * Watches power connect, power disconnect and shutdown broadcasts through one shared receiver
 * instance, registered and unregistered against a given context. On each broadcast it asks the
 * ApiManager's action adapter for the charging-state retriever, the battery monitor procedure and
 * its recorder, and does nothing unless that procedure is in progress. Plugging in the charger
 * during the procedure cancels it and shows a toast, and a shutdown marks the recorder with the
 * shutdown symbol.
 */
package apiLevel15;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import zenveTia.ApiManager;
import zenveTia.IActionAdapter;
import zenveTia.IActionInvoker;

import com.telvelix.fpdiagnostics.R;

import java.util.concurrent.Callable;

public class BatteryMonitorPlugReceiver extends BroadcastReceiver {

    /**
     * One shared instance, so DestroyReceiver unregisters the same object that CreateReceiver
     * registered.
     */
    static BatteryMonitorPlugReceiver ourInstance = new BatteryMonitorPlugReceiver();

    public static void CreateReceiver(Context context) {
        // Connect, disconnect and the shutdowns are registered separately, one filter each, on the
        // same instance.
        IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        context.registerReceiver(getInstance(), filter);
        IntentFilter filter2 = new IntentFilter(Intent.ACTION_POWER_DISCONNECTED);
        context.registerReceiver(getInstance(), filter2);
        IntentFilter filter3 = new IntentFilter(Intent.ACTION_SHUTDOWN);
        context.registerReceiver(getInstance(), filter3);
        // QUICKBOOT_POWEROFF is not an Intent constant and is matched as a literal string;
        // onReceive handles it like ACTION_SHUTDOWN.
        IntentFilter filter4 = new IntentFilter("android.intent.action.QUICKBOOT_POWEROFF");
        context.registerReceiver(getInstance(), filter4);
    }

    public static void DestroyReceiver(Context context)
    {
        // One unregister releases every filter of the instance.
        context.unregisterReceiver(getInstance());
    }

    public static BatteryMonitorPlugReceiver getInstance() {
        return ourInstance;
    }


    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Wraps the broadcast context in a Callable, the form the action adapter takes.
        Callable<Context> contextCallable = new Callable<Context>() {
            @Override
            public Context call() throws Exception {
                return context;
            }
        };
        IActionInvoker battery_charging_reporter = ApiManager.getInstance().getActionAdapter(contextCallable).getBatteryChargingStateRetriever();
        IActionInvoker procedure_state = ApiManager.getInstance().getActionAdapter(contextCallable).BatteryMonitorProcedure();
        IActionInvoker battery_reporter = ApiManager.getInstance().getActionAdapter(contextCallable).BatteryMonitorRecorder();
        // Disconnect broadcasts pass this check but match neither branch below.
        if (IActionInvoker.PROCEDURE_STATE_IN_PROGRESS == procedure_state.getProcedureState()) {
            if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
                // Invoke refreshes the symbol before it is compared, and cancelling needs both the
                // charging symbol and a procedure still in progress.
                battery_charging_reporter.Invoke();
                if (battery_charging_reporter.getSymbol().equals(IActionAdapter.RECHARGE_CHARGING)
                        && procedure_state.getProcedureState().equals(IActionInvoker.PROCEDURE_STATE_IN_PROGRESS))
                {
                    procedure_state.CancelProcedure();
                    String cancelled = context.getResources().
                            getString(R.string.TsBatteryTestPluggedInError);
                    Toast.makeText(context, cancelled, Toast.LENGTH_LONG).show();
                }
            }
            if (intent.getAction().equals(Intent.ACTION_SHUTDOWN) ||
                    intent.getAction().equals("android.intent.action.QUICKBOOT_POWEROFF"))
            {
                // Only the symbol is set here; the recorder is not invoked.
                battery_reporter.setSymbol(MonitorBatteryRecordingLvl15.SYM_SHUTDOWN);
            }
        }
    }
}
