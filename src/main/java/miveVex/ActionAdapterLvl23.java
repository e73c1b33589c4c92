/*
 * Adds runtime permission handling on top of the level-22 adapter. Each of several invokers is
 * wrapped in an ActionInvokerAbstractBaseLevel23, whose Init builds a PermissionsHandler with a
 * request code equal to the low 16 bits of the wrapper's system name hash. createInvoke stores
 * that handler in a SparseArray keyed by the code. A later updatePermissionsRequest uses the code
 * to pass the permission result to the matching handler. The wrappers forward their work to the
 * invoker returned by the superclass getter, and the base Invoke calls onInvoke only when the
 * needed permissions are granted. Otherwise it calls onPermissionFailure. Each wrapper is built on
 * the first getter call and cached in its field.
 */
package miveVex;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import apiLevel15.ActionAdapterLvl22;

import zenveTia.IActionInvoker;
import zenveTia.IActionInvokerCallbacks;
import zenveTia.Rating;

import com.telvelix.fpdiagnostics.R;

import java.util.concurrent.Callable;

public class ActionAdapterLvl23 extends ActionAdapterLvl22 {

    /**
     * Cached wrapper; null until getFindGoogleAccounts is first called.
     */
    protected ActionInvokerAbstractBaseLevel23 myFindGoogleAccounts;

    //permission handlers keyed by their request code
    SparseArray<PermissionsHandler> myPermisssionsCode = new SparseArray<>(4);

    public ActionAdapterLvl23(Callable<Context> activity) {
        super(activity);
    }

    /**
     * Returns null when no handler is registered under the code.
     */
    PermissionsHandler getPermissionInvoker(int key) {
        return myPermisssionsCode.get(key, null);
    }

    void putPermissionInvoker(int key, PermissionsHandler val) {
        myPermisssionsCode.put(key, val);
    }

    void removePermissionInvoker(int key) {
        myPermisssionsCode.remove(key);
    }

    /**
     * The invoker must be an ActionInvokerAbstractBaseLevel23 or null; any other type makes the
     * cast throw ClassCastException, while null yields a null handler.
     */
    private PermissionsHandler getPermissionHandler(IActionInvoker invoker) {
        final ActionInvokerAbstractBaseLevel23 invoker23 = (ActionInvokerAbstractBaseLevel23) invoker;
        return invoker23 != null ? invoker23.getPermissionsHandler() : null;
    }

    /**
     * Registering a handler under a code already in use replaces the handler stored there, so two
     * invokers whose names give the same 16-bit code share one slot.
     */
    @Override
    public void enrollForPermissions(IActionInvoker invoker) {
        final PermissionsHandler permissionHandler = getPermissionHandler(invoker);
        if (permissionHandler != null)
            putPermissionInvoker(permissionHandler.getRequestCode(), permissionHandler);
    }

    /**
     * Removes whatever handler sits under this invoker's code, even if it was registered by a
     * different invoker with the same code.
     */
    @Override
    public void dismissFromPermissions(IActionInvoker invoker) {
        final PermissionsHandler permissionHandler = getPermissionHandler(invoker);
        if (permissionHandler != null)
            removePermissionInvoker(permissionHandler.getRequestCode());
    }

    /**
     * Needs the wrapper's handler to exist already, which means Init must have run; a null handler
     * throws here before anything is stored.
     */
    public ActionInvokerAbstractBaseLevel23 createInvoke(final ActionInvokerAbstractBaseLevel23 new_invoker) {
        //register the invoker's permission handler under its request code
        putPermissionInvoker(new_invoker.getPermissionsHandler().getRequestCode(), new_invoker.getPermissionsHandler());
        //return the created
        return new_invoker;
    }


    /**
     * Permissions request has updated
     * @param permissions All permissions that had a request
     * @param resultCode Refer to {@link android.content.pm.PackageManager} result type
     * @param requestCode Code passed into arguments during the request
     */
    @Override
    public void updatePermissionsRequest(String[] permissions, int []resultCode, int requestCode) {
        // For example, a result for request code 0x1234 with permissions {GET_ACCOUNTS} and
        // results {PERMISSION_GRANTED} reaches the handler stored under 0x1234 as
        // catchPermission(GET_ACCOUNTS, true).
        final PermissionsHandler permissionInvoker = getPermissionInvoker(requestCode);
        // Only single-permission results are handled, and unknown codes are ignored.
        if (permissionInvoker != null && permissions.length == 1)
            permissionInvoker.catchPermission(permissions[0], resultCode[0] == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public IActionInvoker getFindGoogleAccounts() {
        // The superclass invoker is fetched on every call, but only the one fetched on the first
        // call is captured by the wrapper below.
        final IActionInvoker mySuper = super.getFindGoogleAccounts();
        // The superclass invoker must also implement IActionInvokerCallbacks, or this cast throws.
        final IActionInvokerCallbacks mySuperCallbacks = (IActionInvokerCallbacks) mySuper;

        if (myFindGoogleAccounts == null) {
            // The distinct "_23" system name gives this wrapper its own request code. The code is
            // derived from the hash of the name.
            myFindGoogleAccounts = createInvoke(new ActionInvokerAbstractBaseLevel23(myContextCaller, "find_google_accounts_23") {

                @Override
                protected PermissionsHandler buildPermissionsHandler(Context context, int requestCode) {
                    return new PermissionsHandler(context, requestCode) {
                        @Override
                        public String[] neededPermissions() {
                            return new String[]{Manifest.permission.GET_ACCOUNTS};
                        }

                        @Override
                        public ActionInvokerAbstractBaseLevel23 getInvoker() {
                            // Reads the field when called, so it returns the wrapper once the
                            // assignment around createInvoke has finished.
                            return myFindGoogleAccounts;
                        }
                    };
                }

                @Override
                public void setUpdateFlags(int updateFlags) {
                    mySuperCallbacks.setUpdateFlags(updateFlags);
                }

                @Override
                public void Update() throws UnsupportedOperationException {
                    mySuper.Update();
                }

                @Override
                public void onInvoke() {
                    // Reached only through the base Invoke after GET_ACCOUNTS is granted, so the
                    // wrapped invoker runs only with the permission in place.
                    mySuper.Invoke();
                }

                @Override
                public String RetrieveInfo() throws UnsupportedOperationException {
                    // Returns the wrapped text directly, without going through this wrapper's
                    // Invoke and its permission check.
                    return mySuper.RetrieveInfo();
                }

                @Override
                public IActionInvokerCallbacks setProcedureListener(IActionInvokerCallbacks listeners) {
                    // The listener is set on the wrapped invoker, which sets the account count, so it
                    // hears the count.
                    return mySuper.setProcedureListener(listeners);
                }
            });
        }
        return myFindGoogleAccounts;
    }

    protected ActionInvokerAbstractBaseLevel23 myMeidRetriever;

    @Override
    public IActionInvoker getMeidRetriever() {
        if (myMeidRetriever == null)
            myMeidRetriever = createInvoke(new ActionInvokerAbstractBaseLevel23(myContextCaller, "meid_retriever_23") {
            // As a field initializer, this runs after the base constructor has finished.
            final IActionInvoker mySuper = ActionAdapterLvl23.super.getMeidRetriever();

            // Both paths are wrapped as callables, so switching between them only takes assigning
            // myRetrieveInfo.
            final Callable<String> hasPermissionRetrieve = new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return hasPRetrieveInfo();
                }
            };

            final Callable<String> noPermissionRetrieve = new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return noPRetrieveInfo();
                }
            };

            // Starts on the granted path. It stays there until a failed permission check switches
            // it.
            Callable<String> myRetrieveInfo = hasPermissionRetrieve;

                @Override
                protected PermissionsHandler buildPermissionsHandler(Context context, int requestCode) {
                    return new PermissionsHandler(context, requestCode) {
                        @Override
                        public String[] neededPermissions() {
                            return new String[]{Manifest.permission.READ_PHONE_STATE};
                        }

                        @Override
                        public ActionInvokerAbstractBaseLevel23 getInvoker() {
                            return myMeidRetriever;
                        }
                    };
                }

                @Override
                public void onInvoke() {

                    // Runs the wrapped invoker first and then restores the granted path, undoing
                    // an earlier onPermissionFailure once the permission has been given.
                    mySuper.Invoke();
                    myRetrieveInfo = hasPermissionRetrieve;
                }

                @Override
                public String RetrieveInfo() throws UnsupportedOperationException {
                    // Invoke picks the path before the callable runs. With READ_PHONE_STATE
                    // denied, onPermissionFailure selects noPermissionRetrieve and the localized
                    // permission_not_granted text is returned. Once it is granted, onInvoke
                    // selects hasPermissionRetrieve.
                    Invoke();
                    String out = "";
                    try {
                        out = myRetrieveInfo.call();
                    } catch (Exception e) {
                        // The exception's message becomes the returned text, which can be null if
                        // the exception carries no message.
                        out = e.getMessage();
                        e.printStackTrace();
                    }
                    return out;
                }

                public String hasPRetrieveInfo() throws UnsupportedOperationException {
                    // Copies the wrapped invoker's text into this invoker's stored text, then
                    // returns it through the base RetrieveInfo.
                    setRetrieveInfo(mySuper.RetrieveInfo());
                    return super.RetrieveInfo();
                }

                public String noPRetrieveInfo() throws UnsupportedOperationException {
                    return getContext().getResources().getString(R.string.permission_not_granted);
                }

                @Override
                public String PollTestResults() {
                    // Runs the permission check and the wrapped Invoke before polling, so results
                    // come from a fresh run when the permission is granted.
                    Invoke();
                    return mySuper.PollTestResults();
                }

                @Override
                public void onPermissionFailure() {
                    // Switches only the retrieval path; the wrapped invoker is not run.
                    myRetrieveInfo = noPermissionRetrieve;
                }
            });

        return myMeidRetriever;
    }

    ActionInvokerAbstractBaseLevel23 myIccidRetriever;

    @Override
    public IActionInvoker getIccidRetriever() {
        // Unlike the MEID wrapper, this one keeps no path field. RetrieveInfo decides from the
        // granted flag that Invoke records.
        if (myIccidRetriever == null)
            myIccidRetriever = createInvoke(new ActionInvokerAbstractBaseLevel23(myContextCaller, "iccid_retriever_23") {
                final IActionInvoker mySuper = ActionAdapterLvl23.super.getIccidRetriever();

                @Override
                protected PermissionsHandler buildPermissionsHandler(Context context, int requestCode) {
                    return new PermissionsHandler(context, requestCode) {

                        @Override
                        public ActionInvokerAbstractBaseLevel23 getInvoker() {
                            return myIccidRetriever;
                        }

                        @Override
                        public String[] neededPermissions() {
                            return new String[]{Manifest.permission.READ_PHONE_STATE};
                        }
                    };
                }

                // Left empty because Invoke is used here only to set the granted flag; the wrapped
                // invoker is queried in RetrieveInfo.
                @Override
                public void onInvoke() {

                }

                @Override
                public String RetrieveInfo() throws UnsupportedOperationException {
                    Invoke();//will call onInvoke
                    // The flag was set by the Invoke just above, so it reflects the
                    // READ_PHONE_STATE check made on this same call.
                    return (getPermissionsIsGranted() ? mySuper.RetrieveInfo() : getContext().getString(R.string.permission_not_granted));
                }
            });

        return myIccidRetriever;
    }

    ActionInvokerAbstractBaseLevel23 myMouthMicTest;

    @Override
    public IActionInvoker getAudioMouthMicTest() {
        // Wraps the mouth microphone test so that it runs only with RECORD_AUDIO granted. Every
        // other call, including resource handling, listeners, state and rating, goes straight to
        // the wrapped test.
        if (myMouthMicTest == null)
            myMouthMicTest = createInvoke(new ActionInvokerAbstractBaseLevel23(myContextCaller,"mic_mouth_mic_test_23") {
                final IActionInvoker mySuper = ActionAdapterLvl23.super.getAudioMouthMicTest();
                // Obtained by a second call to the same superclass getter and cast, so the wrapped
                // test must also implement IActionInvokerCallbacks.
                final IActionInvokerCallbacks mySuperCalls = (IActionInvokerCallbacks) ActionAdapterLvl23.super.getAudioMouthMicTest();

                @Override
                public void PrepareResources() {
                    mySuper.PrepareResources();
                }

                @Override
                public void ReleaseResources() {
                    mySuper.ReleaseResources();
                }

                @Override
                public String RetrieveInfo() {
                    // Does not call Invoke, so reading the text never starts the test or checks
                    // the permission.
                    return mySuper.RetrieveInfo();
                }

                @Override
                public IActionInvokerCallbacks setProcedureListener(IActionInvokerCallbacks listeners) {
                    return mySuper.setProcedureListener(listeners);
                }

                @Override
                public void setUpdateFlags(int updateFlags) {
                    mySuperCalls.setUpdateFlags(updateFlags);
                }

                @Override
                public void Update() throws UnsupportedOperationException {
                    mySuper.Update();
                }

                @Override
                protected PermissionsHandler buildPermissionsHandler(Context context, int requestCode) {
                    return new PermissionsHandler(context, requestCode) {
                        @Override
                        public String[] neededPermissions() {
                            return new String[]{Manifest.permission.RECORD_AUDIO};
                        }

                        @Override
                        public ActionInvokerAbstractBaseLevel23 getInvoker() {
                            return myMouthMicTest;
                        }
                    };
                }

                @Override
                public String getProcedureInfo() throws UnsupportedOperationException {
                    return mySuper.getProcedureInfo();
                }

                @Override
                public String getProcedureState() throws UnsupportedOperationException {
                    return mySuper.getProcedureState();
                }

                @Override
                public void onInvoke() {
                    mySuper.Invoke(); //calls 'Invoke()' on mySuper
                }

                @Override
                public Rating getRating() {
                    // Reports the wrapped test's rating, so a refused permission changes the
                    // rating only if the wrapped test itself sets one.
                    return mySuper.getRating();
                }

                @Override
                public String PollTestResults() {
                    return mySuper.PollTestResults();
                }

                @Override
                public boolean Valid() {
                    // Both must be valid. Because of short-circuit evaluation, the base check is
                    // skipped when the wrapped test is already invalid.
                    return mySuper.Valid() && super.Valid();
                }
            });
        return myMouthMicTest;
    }

    ActionInvokerAbstractBaseLevel23 myLoudMicTest;

    @Override
    public IActionInvoker getAudioLoudMicTest() {
        // Built the same way as the mouth microphone wrapper, with its own system name (and so its
        // own request code) and its own cached field.
        if (myLoudMicTest == null)
            myLoudMicTest = createInvoke(new ActionInvokerAbstractBaseLevel23(myContextCaller,"mic_loud_mic_test_23") {
                // Captured once, when the wrapper is built; later calls to the getter return the
                // cached wrapper and never fetch the superclass test again.
                final IActionInvoker mySuper = ActionAdapterLvl23.super.getAudioLoudMicTest();
                final IActionInvokerCallbacks mySuperCalls = (IActionInvokerCallbacks) ActionAdapterLvl23.super.getAudioLoudMicTest();

                @Override
                public void PrepareResources() {
                    mySuper.PrepareResources();
                }

                @Override
                public void ReleaseResources() {
                    mySuper.ReleaseResources();
                }

                @Override
                public String RetrieveInfo() {
                    return mySuper.RetrieveInfo();
                }

                @Override
                public IActionInvokerCallbacks setProcedureListener(IActionInvokerCallbacks listeners) {
                    return mySuper.setProcedureListener(listeners);
                }

                @Override
                public void setUpdateFlags(int updateFlags) {
                    mySuperCalls.setUpdateFlags(updateFlags);
                }

                @Override
                public void Update() throws UnsupportedOperationException {
                    mySuper.Update();
                }

                @Override
                protected PermissionsHandler buildPermissionsHandler(Context context, int requestCode) {
                    return new PermissionsHandler(context, requestCode) {
                        @Override
                        public String[] neededPermissions() {
                            return new String[]{Manifest.permission.RECORD_AUDIO};
                        }

                        @Override
                        public ActionInvokerAbstractBaseLevel23 getInvoker() {
                            return myLoudMicTest;
                        }
                    };
                }

                @Override
                public String getProcedureInfo() throws UnsupportedOperationException {
                    return mySuper.getProcedureInfo();
                }

                @Override
                public String getProcedureState() throws UnsupportedOperationException {
                    return mySuper.getProcedureState();
                }

                @Override
                public void onInvoke() {
                    // Reached only after the base Invoke confirms RECORD_AUDIO, so the loud test
                    // never starts without it.
                    mySuper.Invoke(); //calls 'Invoke()' on mySuper
                }

                @Override
                public Rating getRating() {
                    return mySuper.getRating();
                }

                @Override
                public String PollTestResults() {
                    return mySuper.PollTestResults();
                }

                @Override
                public boolean Valid() {
                    // Requires both the wrapped test and this wrapper to be valid. The wrapped
                    // result is checked first.
                    return mySuper.Valid() && super.Valid();
                }
            });
        return myLoudMicTest;
    }
}
