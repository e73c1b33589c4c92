/*
 * Validates the invoker, view and widget id before each of the three Assign methods looks the
 * widget up in the view. Every Assign method passes true for throw_exceptions, so invalid input
 * throws instead of being skipped.
 */
package apiLevel15;

import android.view.View;

import zenveTia.IActionInvoker;
import zenveTia.IActionInvokerHelper;

import java.security.InvalidParameterException;

public class ActionInvokerHelperLvl15 implements IActionInvokerHelper {



    /**
     * Checks run view, then id, then invoker, so when throwing, the first failure wins; a null
     * view with id 0 throws the NullPointerException about the view. Ids of zero or below are
     * invalid. Without throwing, all checks run and false is returned.
     */
    static boolean ParametersValid(IActionInvoker invoker, View the_view, int widget_id, boolean throw_exceptions)
            throws NullPointerException,InvalidParameterException
    {
        boolean valid = true;
        if (null == the_view) {
            valid = false;
            if (throw_exceptions) {
                throw new NullPointerException("the_view is null");
            }

        }
        if (widget_id <= 0) {
            valid = false;
            if (throw_exceptions) {
                throw new InvalidParameterException("the widget_id is null");
            }
        }
        if (null == invoker) {
            valid = false;
            if (throw_exceptions) {
                throw new NullPointerException("the invoker is null");
            }
        }
        return valid;
    }

    @Override
    public void AssignInvoke(IActionInvoker invoker, View the_view, int widget_id)
            throws ClassNotFoundException,NullPointerException,InvalidParameterException
    {
        if (ParametersValid(invoker, the_view, widget_id, true)) {

            the_view.findViewById(widget_id);



        }
    }

    @Override
    public void AssignDisplay(IActionInvoker invoker, View the_view, int widget_id)
            throws ClassNotFoundException,NullPointerException
    {
        if(ParametersValid(invoker, the_view, widget_id, true)) {
            the_view.findViewById(widget_id);


        }

    }

    @Override
    public void AssignValid(IActionInvoker invoker, View the_view, int widget_id)
            throws ClassNotFoundException,NullPointerException
    {
        if(ParametersValid(invoker, the_view, widget_id, true)) {
            the_view.findViewById(widget_id);


        }

    }


}
