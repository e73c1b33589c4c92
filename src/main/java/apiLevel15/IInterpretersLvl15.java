/*
 * Builds the interpreter that maps each app store status to a label for display.
 */
package apiLevel15;

import android.content.Context;

import zenveTia.IActionAdapter;
import zenveTia.InterpreterTransforms;

import com.telvelix.fpdiagnostics.R;

public class IInterpretersLvl15 
{
	public IInterpretersLvl15(Context context)
	{
		myContext = context;
	}
	
	Context myContext;
	public InterpreterTransforms getCheckAndLauncher()
	{
		String update = myContext.getString(R.string.update);
		String get = myContext.getString(R.string.get_c);
		String open = myContext.getString(R.string.open);

		// Only the two checking strings are fixed English text; the other labels come from string
		// resources and follow the device language.
		return InterpreterTransforms.Build("Checking...", IActionAdapter.STORE_CHECKING, "Checking", IActionAdapter.STORE_UP_TO_DATE, open, IActionAdapter.STORE_OUT_OF_DATE, update, IActionAdapter.STORE_NOT_INSTALLED, get);
	}
}
