/*
 * Hosts the screen test view. onCreate looks up the invoker stored under the intent's key and
 * registers both it and this activity for grid-touch updates. The activity closes itself once more
 * than 98.5% of the squares are touched. If that never happened, onStop cancels the invoker, and
 * it always unregisters both listeners.
 */
package apiLevel15;

import android.app.Activity;
import android.os.Bundle;

import zenveTia.IActionInvoker;
import zenveTia.ObjectStorage;

import com.telvelix.fpdiagnostics.R;

/**
 * <b> Concrete {@link Activity} to display screen test.
 * 
 *
 */
public class ScreenTestActivityLvl15 extends Activity
implements ScreenTestView.Update
{
	boolean myFinished; 

	ScreenTestView myScreenTestView;
	ScreenTestView.Update myScreenTestViewUpdate;
	IActionInvoker myScreenTestActionInvoker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.screen_test_layout);
        
        // ScreenTestLvl15.StartProcedure stored itself under this key. The stored object must
        // implement both ScreenTestView.Update and IActionInvoker, because it is cast to each.
        int invoker_key = getIntent().getIntExtra("ActionInvokerKey", 0);
        myScreenTestViewUpdate = (ScreenTestView.Update)ObjectStorage.getSingleton().getObject(invoker_key);
        
        myScreenTestView = (ScreenTestView)findViewById(R.id.screen_test_tester);
        
        myScreenTestActionInvoker = (IActionInvoker)myScreenTestViewUpdate;
        
        myScreenTestView.enrollOnUpdate(myScreenTestViewUpdate);
        myScreenTestView.enrollOnUpdate(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		try {
			if (!myFinished) {
				myScreenTestActionInvoker.CancelProcedure();
			}
			
			myScreenTestView.dismissOnUpdate(this);
			myScreenTestView.dismissOnUpdate(myScreenTestViewUpdate);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onGridTouched(ScreenTestView screen_test) 
	{
		if (screen_test.getPercentageComplete() > 0.985f) {
			finish();
			myFinished = true;
		}
	}
}
