/*
 * Reports whether mobile data is on by reading an integer from the global system settings. It
 * turns that value into a symbol, a rating and a localized true/false text on the invoker. The
 * invoker is created on the first call, kept in the inherited field, and returned on every later
 * call.
 */
package aldeRel;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import apiLevel15.ActionAdapterLvl15;
import apiLevel15.ActionInvokerAbstractBaseLevel15;

import zenveTia.IActionInvoker;
import zenveTia.Rating;

import com.telvelix.fpdiagnostics.R;

import java.util.concurrent.Callable;

/**
 * A 17 version of an ActionAdapter
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class ActionAdapterLvl17 extends ActionAdapterLvl15 {

    public ActionAdapterLvl17(Callable<Context> activity) {
        super(activity);
    }

    @Override
    public IActionInvoker MobileDataReporter() {
        if (myMobileDataReporter == null)
            myMobileDataReporter = new ActionInvokerAbstractBaseLevel15(myContextCaller, "mobile_data_reporter") {
                @Override
                public void Invoke()  throws UnsupportedOperationException {
                    // The default of 1 is used when the setting is absent, so a missing entry
                    // reads as enabled.
                    final boolean enabled = Settings.Global.getInt(getContext().getContentResolver(), ActionAdapterLvl17.this.MOBILE_DATA_REQUEST, 1) == 1;

                    //The symbol that represents the present state (visual state of the system)
                    setSymbol(enabled ? ENABLED_TRUE : ENABLED_FALSE);

                    final String aTrue = getContext().getString(R.string.aTrue);
                    final String aFalse = getContext().getString(R.string.aFalse);

                    final String enabled_string = enabled ? aTrue : aFalse;

                    // Only the two ends of the scale are used: Perfect (10) when enabled,
                    // Unacceptable (0) when not.
                    final Rating rate = enabled ? Rating.Perfect : Rating.Unacceptable;
                    setRating(rate);

                    setRetrieveInfo(enabled_string);
                }

                @Override
                public String RetrieveInfo() throws UnsupportedOperationException {
                    // Re-reads the setting first, so the returned text reflects the state at the
                    // moment of the call rather than the last Invoke.
                    Invoke();
                    return super.RetrieveInfo();
                }
            };

        return myMobileDataReporter;
    }

}
