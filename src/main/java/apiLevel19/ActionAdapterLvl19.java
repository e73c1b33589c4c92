/*
 * Extends the level 17 action adapter with a Google account creation action, marked for KitKat.
 */
package apiLevel19;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import apiLevel15.CreateAccount;

import zenveTia.IActionInvoker;

import aldeRel.ActionAdapterLvl17;

import java.util.concurrent.Callable;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class ActionAdapterLvl19 extends ActionAdapterLvl17 {

	protected IActionInvoker myCreateGoogleAccountInvoker;

	public ActionAdapterLvl19(Callable<Context> context){
		super(context);
	}

	@Override
	public IActionInvoker getCreateGoogleAccount(){
		// The invoker is created once, on the first request, and cached, so every call returns the
		// same invoker.
		if (myCreateGoogleAccountInvoker == null){
			myCreateGoogleAccountInvoker = new CreateAccount(myContextCaller, new CreateAccount.Ctor(GOOGLE_ACCOUNT_TYPE)){
				@Override
				public void Invoke() throws UnsupportedOperationException {
					// Invoke opens the system Add Account screen, limited to the account type held
					// by CreateAccount.
					Intent intent = new Intent(Settings.ACTION_ADD_ACCOUNT);
					intent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[] {
							myAccountType});
					getContext().startActivity(intent);
				}
			};
		}
		return myCreateGoogleAccountInvoker;
    }
}
