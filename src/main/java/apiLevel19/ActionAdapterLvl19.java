package apiLevel19;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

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

	/**
	 * Built on first request and cached, so later calls return the same invoker.
	 */
	@Override
	public IActionInvoker getCreateGoogleAccount(){
		if (myCreateGoogleAccountInvoker == null){
			myCreateGoogleAccountInvoker = new CreateAccount(myContextCaller, new CreateAccount.Ctor("com.google")){
				@Override
				public void Invoke() throws UnsupportedOperationException {
					// Opens the system Add Account settings with the "account_types" filter
					// limited to myAccountType, which is "com.google" here.
					Intent mAdd_Account_Intent = new Intent("android.settings.ADD_ACCOUNT_SETTINGS");
					mAdd_Account_Intent.putExtra("account_types", new String[] {
							myAccountType});
					getContext().startActivity(mAdd_Account_Intent);
				}
			};
		}
		return myCreateGoogleAccountInvoker;
    }
}
