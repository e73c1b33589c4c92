package zenveTia;

import android.view.View;

import java.security.InvalidParameterException;

/**
 * Each Assign method ties an android.view.View to an invoker, and the int picks the binding.
 * ClassNotFoundException is checked, so every caller must handle or declare it.
 * NullPointerException and InvalidParameterException are unchecked and listed only as
 * documentation.
 */
public interface IActionInvokerHelper
{
	/** Bind a property to a name
	 * 
	 * Can be used to get the states
	 * of outside factors into
	 * the builder. If you are already 
	 * overriding the valid call, then
	 * this is problematic and throw and
	 * error */
	void AssignValid(IActionInvoker invoker, View property_binding, int valid_binding) throws ClassNotFoundException, NullPointerException;
	
	/** Assign the binding for the actual built
	 * invoke call.
	 * 
	 * Can be used to set the states
	 * of outside factors into
	 * the builder. If you are already 
	 * overriding the invoke call, then
	 * this is problematic and should throw and
	 * error */
	void AssignInvoke(IActionInvoker invoker, View property_binding, int invoke_bind) throws ClassNotFoundException, NullPointerException, InvalidParameterException;
	
	/** Assign the frontend display to bind to
	 * 
	 * Can be set to relay information using
	 * a "View based" mechanism. Is this is problemeatic
	 * if the implementer is already 
	 * overriding the display retrieve call, 
	 * then this. */
	void AssignDisplay(IActionInvoker invoker, View property_binding, int display_bind) throws ClassNotFoundException, NullPointerException;
}
