/*
 * Wraps a store check and a launcher as one action, forwarding Update, Invoke and Valid to
 * whichever of them is current. The store checker is current first. Its symbol changes are mapped
 * to a rating and mirrored on this object, together with its info and validation text. When the
 * checker reports that the store is up to date, the listener is removed and the launcher becomes
 * the forwarding target.
 */
package apiLevel15;

import android.content.Context;

import zenveTia.DummyActionInvokerCallback;
import zenveTia.IActionAdapter;
import zenveTia.IActionInvoker;
import zenveTia.IActionInvokerCallbacks;
import zenveTia.Rating;

import java.util.concurrent.Callable;

public class StoreCheckLetOpenLvl15 extends ActionInvokerAbstractBaseLevel15 {

	private IActionInvokerCallbacks myStoreCallbacks;

	private IActionInvoker myStoreChecker;
	private IActionInvoker myLauncher;
	private IActionInvoker myPrimaryInvoker;

	private IActionAdapter myAdapter;

	public StoreCheckLetOpenLvl15(Callable<Context> activity, String sys_name, IActionInvoker store_checker, IActionInvoker launcher, IActionAdapter adapter ){
		super(activity, true, sys_name);

		myPrimaryInvoker = myStoreChecker;

		myStoreChecker = store_checker;
		myLauncher = launcher;
		myAdapter = adapter;

		Init();
	}

	@Override
	public void Init() {

		// Init starts by forwarding to the store checker; it needs myStoreChecker to be set, so
		// the constructor calls it last.
		myPrimaryInvoker = myStoreChecker;

		// The returned callbacks are kept so that the up-to-date case can remove this same
		// listener.
		myStoreCallbacks = myStoreChecker.setProcedureListener(new DummyActionInvokerCallback() {
			@Override
			public void onSymbolChange(IActionInvoker updated_invoker) {

				// Symbols not matched below keep this Bad rating, and a null symbol changes
				// nothing.
				Rating rating = Rating.Bad;

				String symbol = updated_invoker.getSymbol();

				if (symbol != null) {

					switch (symbol){
						case IActionAdapter.STORE_UP_TO_DATE:
							// Store app is current, hand over to the launcher
							myStoreChecker.removeProcedureListener(myStoreCallbacks);
							// From here on Update, Invoke and Valid go to the launcher, and later
							// checker events are no longer received.
							myPrimaryInvoker = myLauncher;
							rating = Rating.Perfect;
							break;
						case IActionAdapter.STORE_OUT_OF_DATE:
							rating = Rating.Bad;
							break;
						case IActionAdapter.STORE_NOT_INSTALLED:
							rating = Rating.Bad;
							break;
						case IActionAdapter.STORE_NO_CONNECTION:
							rating = Rating.DEFAULT;
							break;
					}

					StoreCheckLetOpenLvl15.this.setRating(rating);
					StoreCheckLetOpenLvl15.this.setSymbol(symbol);
				}

			}

			@Override
			public void onRetrieveInfo(IActionInvoker updated_invoker) {
				StoreCheckLetOpenLvl15.this.setRetrieveInfo(updated_invoker.RetrieveInfo());
			}

			@Override
			public void onProcedureInfoChange(IActionInvoker updated_invoker) {
				StoreCheckLetOpenLvl15.this.setProcedureInfo(updated_invoker.getProcedureInfo());
			}

			@Override
			public void onValidationInfoChange(IActionInvoker update_invoker) {
				StoreCheckLetOpenLvl15.this.setValidationErrorInfo(update_invoker.ValidationError());
			}
		});

	}

	@Override
	public void Update() throws UnsupportedOperationException {
		myPrimaryInvoker.Update();
	}

	@Override
	public void Invoke() throws UnsupportedOperationException {
		myPrimaryInvoker.Invoke();
	}

	@Override
	public boolean Valid() {
		return myPrimaryInvoker.Valid();
	}
}
