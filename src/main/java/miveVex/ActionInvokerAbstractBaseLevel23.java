package miveVex;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import apiLevel15.ActionInvokerAbstractBaseLevel15;

import java.util.concurrent.Callable;

/**
 * Runs onInvoke only when the handler reports every needed permission granted; otherwise it runs
 * onPermissionFailure.
 */
@TargetApi(Build.VERSION_CODES.M)
public abstract class ActionInvokerAbstractBaseLevel23 extends ActionInvokerAbstractBaseLevel15 {

    private PermissionsHandler myPermissionsHandler;
    /**
     * Stays false until the first Invoke.
     */
    private boolean myPermissionsIsGranted;

    public boolean getPermissionsIsGranted() {
        return myPermissionsIsGranted;
    }

    private void setPermissionsIsGranted(boolean set_val) {
        myPermissionsIsGranted = set_val;
    }

    public ActionInvokerAbstractBaseLevel23(Callable<Context> activity) {
        super(activity);
    }

    public ActionInvokerAbstractBaseLevel23(Callable<Context> activity, String sysName) {
        super(activity, sysName);
    }

    public ActionInvokerAbstractBaseLevel23(Callable<Context> activity, boolean without_init) {
        super(activity, without_init);
    }

    public ActionInvokerAbstractBaseLevel23(Callable<Context> activity, boolean without_init, String sysName) {
        super(activity, without_init, sysName);
    }

    @Override
    public void Init() {
        // Distinct names can still share a hash.
        super.Init();
        //the low 16 bits of the system name's hash serve as the permission request code, which must not be negative
        myPermissionsHandler = buildPermissionsHandler(getContext(), getSysName().hashCode() & 0xffff);
    }

    /**
     * Called by Invoke when the needed permissions are not granted.
     */
    public void onPermissionFailure() {
    }

    /**
     * Does permissions checks and determines with to perform the invoke or the failure procedures.
     * @throws UnsupportedOperationException
     */
    @Override
    public void Invoke() throws UnsupportedOperationException {
        // Throws NullPointerException if Init has not built the handler.
        if (myPermissionsHandler.grantedNeededPermissions()) {
            // Set before the callback so that onInvoke, and any reader after it, sees the current
            // state.
            setPermissionsIsGranted(true);
            onInvoke();
        } else {
            setPermissionsIsGranted(false);
            onPermissionFailure();
        }
    }

    //Expose the permissionsHandler.
    public PermissionsHandler getPermissionsHandler() {
        return myPermissionsHandler;
    }

    /**
     * Builds the PermissionsHandler for this invoker.
     * @param context context used for permission checks
     * @param requestCode code used when requesting the permissions
     * @return the handler
     */
    abstract protected PermissionsHandler buildPermissionsHandler(final Context context, final int requestCode);

    /**
     * Called by Invoke when the needed permissions are granted.
     */
    abstract public void onInvoke();
}
