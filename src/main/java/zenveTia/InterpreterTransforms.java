package zenveTia;

import com.google.common.base.Objects;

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
		// Only the keys, at even places, are compared with equals.
		int i = 0;
		while (i < myTransformations.size() && !Objects.equal(myTransformations.get(i), key))
			i += 2;
		
		// The value follows its key in the list
		return (i < myTransformations.size()) ? myTransformations.get(i+1) : myDefault;
	}
	
	public String stringTransform(Object key)
	{
		Object transformed = transformation(key);
		
		// A null default makes unmatched keys return null.
		return transformed == null ? null : transformed.toString();
	}
}
