/*
 * Opens the system screen for adding an account, limited to the one account type from Ctor when a
 * non-empty type is given. A null Ctor leaves the type empty, so every account type is offered.
 */
package apiLevel15;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.concurrent.Callable;

public class CreateAccount extends ActionInvokerAbstractBaseLevel15 
{
	public static class Ctor
	{
		public Ctor(String acctType)
		{
			AccountType = acctType;
		}

		public String AccountType;
	}

	public CreateAccount(Callable<Context> activity, Ctor ctor) 
	{
		super(activity);
		
		assignCtor(ctor);
	}
	
	public CreateAccount(Callable<Context> activity, String sys_name, Ctor ctor)
	{
		super(activity, sys_name);
		
		assignCtor(ctor);
	}
	
	public CreateAccount(Callable<Context> activity, boolean without_init, Ctor ctor) 
	{
		super(activity, without_init);
		
		assignCtor(ctor);
	}

	public CreateAccount(Callable<Context> activity, boolean without_init, String sys_name, Ctor ctor)
	{
		super(activity, without_init, sys_name);

		assignCtor(ctor);
	}
	
	/**
	 * A non-null Ctor must carry a non-null AccountType, because Invoke calls equals on the stored
	 * value.
	 */
	private void assignCtor(Ctor ctor)
	{
		if (ctor != null)
			myAccountType = ctor.AccountType;
	}
	
	@Override
	public void Invoke() throws UnsupportedOperationException 
	{
		Intent intent = new Intent(Settings.ACTION_ADD_ACCOUNT);
		// Restrict the offered account types only when one was given
		if (!myAccountType.equals(""))
		{
			intent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[]{myAccountType});
		}
		
		getContext().startActivity(intent);
	}

	protected String myAccountType = "";
}
