package zenveTia;

import java.util.Arrays;
import java.util.List;

/**
 * Simple class that holds an interpreter for transforms from objects to things that can be copmared
*/
public class InterpreterTransforms
{
	List<Object> myTransformations;
	
	Object myDefault;
	
	/**
	 * Arguments go key, value, key, value. For example, Build("?", 1, "one", 2, "two") maps 2 to
	 * "two" and any other key to "?".
	 */
	public static InterpreterTransforms Build(Object a_default, Object... pairs_of_key_and_vals)
	{
		InterpreterTransforms transforms = new InterpreterTransforms(pairs_of_key_and_vals);
		transforms.myDefault = a_default;
		return transforms;
	}
	
	private InterpreterTransforms(Object... pairs_of_keys_and_vals)
	{
		// Arrays.asList wraps the varargs array as a fixed-size list, so pairs cannot be added
		// later.
		myTransformations = Arrays.asList(pairs_of_keys_and_vals);
	}
	
	private Object transformation(Object key)
	{
		// indexOf compares with equals and returns the first equal element, or -1 when there is
		// none.
		@SuppressWarnings ("SuspiciousMethodCalls") int i = myTransformations.indexOf(key);
		
		// The value follows its key in the list
		return (0 <= i) ? myTransformations.get(i+1) : myDefault;
	}
	
	public String stringTransform(Object key)
	{
		Object transformed = transformation(key);
		
		// A null default makes unmatched keys return null.
		return transformed == null ? null : transformed.toString();
	}
}
