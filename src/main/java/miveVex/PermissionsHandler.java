/*
 * Asks the user, one permission at a time, for the runtime permissions a subclass lists, sometimes
 * showing an explanation dialog first. grantedNeededPermissions walks that list and stops at the
 * first permission not yet granted, which handlePermission either prompts for or leaves alone. A
 * static list shared by every handler marks permissions with a prompt already pending, so two
 * handlers do not ask for the same one at once. catchPermission clears that mark when the result
 * arrives and runs the subclass's invoker. Prompts happen only when the context is an Activity.
 */
package miveVex;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import com.telvelix.fpdiagnostics.R;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.M)
abstract public class PermissionsHandler
{
    /**
     * This is the default number of rationale dialogs each handler may show.
     */
    static final int RATIONAL_REQUEST_MAX = 1;
    /**
     * Shared by all instances; an entry stays until catchPermission, the cancel button or a failed
     * dialog removes it.
     */
    private static ArrayList<String> ourCurrentRequests = new ArrayList<String>(2);
    int myRequestCode;
    Context myContext;
    int myRequestMax = RATIONAL_REQUEST_MAX;
    private boolean myRationalIsShowing;

    public PermissionsHandler(Context context, int requestCode)
    {
        setContext(context);
        setRequestCode(requestCode);
    }

    public Context getContext()
    {
        return myContext;
    }

    public void setContext(Context context)
    {
        myContext = context;
    }

    public int getRequestCode()
    {
        return myRequestCode;
    }

    public void setRequestCode(int key)
    {
        myRequestCode = key;
    }

    /**
     * Returns true when the subclass lists no permissions. It stops at the first missing
     * permission, so at most one prompt starts per call.
     */
    public boolean grantedNeededPermissions()
    {
        String[] permissions = neededPermissions();
        if(permissions != null)
        {
            for(String permission : permissions)
            {
                boolean has = handlePermission(getContext(), permission);
                if(!has)
                {
                    return false;
                }
            }
        }

        return true;
    }

    public String getRationaleForPermission(String permission)
    {
        // By default every permission gets the same generic message; subclasses override this for
        // per-permission text.
        return getContext().getResources().getString(R.string.needed_permission_request);
    }

    boolean handlePermission(Context context, final String permission)
    {
        boolean result = false;
        final Activity activity = context instanceof Activity ? (Activity)context : null;
        if(getContext() instanceof Activity)
        {
            int granted = activity.checkSelfPermission(permission);

            switch(granted)
            {
                case PackageManager.PERMISSION_DENIED:
                {
                    // If the permission is already pending or the rationale budget is spent, no
                    // prompt is made and the method still returns false.
                    if(myRequestMax > 0 && !ourCurrentRequests.contains(permission))
                    {
                        ourCurrentRequests.add(permission);
                        // Android reports true when the user denied this permission before without
                        // choosing not to be asked again.
                        boolean rational = activity.shouldShowRequestPermissionRationale(permission);
                        if(rational)
                        {
                            showRationale(permission, activity);
                        }
                        else
                        {
                            // The answer arrives later through the Activity's permission result
                            // callback with this request code, so false is returned for now.
                            activity.requestPermissions(new String[]{permission}, getRequestCode());
                        }
                    }
                }
                break;
                case PackageManager.PERMISSION_GRANTED:
                {
                    result = true;
                }
                break;
            }
        }

        return result;
    }

    private void showRationale(final String permission, final Activity activity)
    {
        // Each handler shows at most one dialog at a time.
        if(!myRationalIsShowing)
        {
            // Spent before the user answers, so cancelling the dialog still uses up the budget.
            // With the default of 1, one rationale shown ends all further prompts from this handler.
            myRequestMax--;
            myRationalIsShowing = true;
            String rationale = getRationaleForPermission(permission);
            // The dialog cannot be cancelled, so only its two buttons close it.
            AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(rationale).setCancelable(false).create();
            String ok = activity.getString(android.R.string.ok);
            String cancel = activity.getString(android.R.string.cancel);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface theDialog, int which)
                {
                    myRationalIsShowing = false;
                    // Nothing is pending any more, so another handler may ask again.
                    ourCurrentRequests.remove(permission);
                }
            });

            dialog.setButton(DialogInterface.BUTTON_POSITIVE, ok, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    myRationalIsShowing = false;
                    // The pending mark is kept here and is cleared only when catchPermission runs.
                    activity.requestPermissions(new String[]{permission}, getRequestCode());
                }
            });

            try
            {
                dialog.show();
            }
            catch(Exception e)
            {
                e.printStackTrace();
                // Nothing was shown, so the budget, the flag and the pending mark are given back.
                myRequestMax++;
                myRationalIsShowing = false;
                ourCurrentRequests.remove(permission);
            }
        }
    }

    public abstract String[] neededPermissions();

    public abstract ActionInvokerAbstractBaseLevel23 getInvoker();

    /**
     * Removing the mark lets the permission be asked for again. getInvoker must return a non-null
     * invoker, or the next line throws.
     */
    public void catchPermission(String permission, boolean granted)
    {
        ourCurrentRequests.remove(permission);
        ActionInvokerAbstractBaseLevel23 invoker = getInvoker();
        invoker.Invoke();
    }
}
