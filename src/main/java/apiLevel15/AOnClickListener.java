/*
 * Base for click listeners that handle both view and dialog clicks: both onClick methods do
 * nothing until a subclass overrides one, and each instance carries a Context and a Hashtable that
 * callers reach through getDict.
 */
package apiLevel15;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.Hashtable;

public abstract class AOnClickListener implements
		View.OnClickListener,
		DialogInterface.OnClickListener
{
	/**
	 * Hashtable rejects null keys and values, so every entry put through getDict must be non-null.
	 */
	Hashtable<Object, Object> myDict = new Hashtable<>();
	Context myActivity;
	public AOnClickListener()
	{
	}
	public AOnClickListener(Context activity)
	{
		setActivity(activity);
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	@Override
	public void onClick(View v) {

	}

	public void setActivity(Context activity) { myActivity = activity; }
	public Context getActivity() { return myActivity; }
	public Hashtable<Object, Object> getDict() { return myDict; }
}
