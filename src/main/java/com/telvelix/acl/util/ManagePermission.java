/*
 * Wraps a single Android runtime permission for an Activity that subclasses supply along with
 * their own checkSelfPermission, and reports each step through overridable no-op hooks. exe()
 * checks the permission and, when it is missing, may show a rationale dialog before asking the
 * activity (which must implement IManagePermissionWrapper) to request it under a freshly drawn
 * request code. The activity's permission result must then be passed to Catch(), which acts only
 * on that code, stores the outcome under the permission name in the "permissions"
 * SharedPreferences and calls Granted or Rejected plus NoAccess. OpenAppInfo offers the app's
 * system settings page, built from the package name set once through setPackageName.
 */
package com.telvelix.acl.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.telvelix.acl.R;

import java.util.Random;

public abstract class ManagePermission {
    /**
     * The permission string is checked, requested and used as the SharedPreferences key for its
     * stored state.
     */
    private String myPermission;
    /**
     * Redrawn on every exe() call, so Catch ignores results that belong to any earlier call.
     */
    private int request_code_ask_permissions;
    /**
     * Runnable that only forwards to onNoResponseCatcher, so posting it runs that hook.
     */
    Runnable myResponse = new Runnable() {
        @Override
        public void run() {onNoResponseCatcher();}
    };
    private Handler myHandler;
    /**
     * Shared by all instances; OpenAppInfo builds its "package:" URI from it, so it must be set
     * before that dialog's OK is pressed.
     */
    static String ourPackageName;
    public ManagePermission(String permission) {
        myPermission = permission;
    }

    public static void setPackageName(String name) {
        ourPackageName = name;
    }

    public static String getPackageName() {
        return ourPackageName;
    }


    /**
     * Returning false makes exe() stop right after onCurrentlyDenied, with no request and no
     * onExitExe call.
     */
    public boolean doRequest() { return true;}
    public void onAttemptingToRequest() { }
    public void onExe() {}
    public void onCurrentlyDenied() { }
    public void onExitExe() {}
    public void onAttemptFailed() { }
    public void onDisplayingRationale() { }

    public void onNoResponseCatcher() { }

    public String getPermissionName() {
        // AndroidPermission.humanName turns the permission string into the name shown in the
        // app-info dialog.
        return AndroidPermission.humanName(getActivity(), myPermission);
    }
    public void check() {
        onCheck(hasPermission());
    }

    public boolean hasPermission() {
        return checkSelfPermission(myPermission) == PackageManager.PERMISSION_GRANTED;
    }

    abstract public Activity getActivity();

    /**
     * exe() lets this exception propagate when the activity does not implement the wrapper
     * interface.
     */
    public IManagePermissionWrapper getWrapper() throws Exception {
        if (!(getActivity() instanceof IManagePermissionWrapper))
            throw new Exception("Need to implement IManagePermissionsWrapper");
        return (IManagePermissionWrapper) getActivity();
    }
    abstract public int checkSelfPermission(String permission);
    public void exe() throws Exception {

        // Any int, negative included; Catch compares against it exactly.
        request_code_ask_permissions = new Random().nextInt();

        onExe(); //action pre-exe
        int has_permission = checkSelfPermission(myPermission);
        if (has_permission != PackageManager.PERMISSION_GRANTED) {  //if you don't have permissions, prompt to go there.

            onCurrentlyDenied();
            if(!doRequest())
                return;
            //if the client has denied at least once
            if (getWrapper().shouldShowRequestPermissionRationale(myPermission)) {
                onDisplayingRationale();
                showMessageOKCancel(RelationalExplaination(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE)
                                {
                                    onAttemptingToRequest();
                                    // Inside a click callback an exception cannot reach exe()'s
                                    // caller, so it is printed instead.
                                    try {
                                        getWrapper().requestPermissionsCall(new String[]{myPermission}, request_code_ask_permissions);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                else
                                {
                                    // Cancel (any non-positive button) makes no request and
                                    // reports Denied then NoAccess.
                                    Denied();
                                    NoAccess();
                                }
                            }
                        });
            } else {

                onAttemptingToRequest();
                // Here exceptions from getWrapper or the request reach exe()'s caller.
                getWrapper().requestPermissionsCall(new String[]{myPermission}, request_code_ask_permissions);
            }

        }
        else
        {
            // Already granted: no request is made and the stored state is not updated.
            Granted(); //permission granted exit exe

        }
        onExitExe();
    }

    /**
     * Takes the arguments of the activity's permission result callback; since exe() requests one
     * permission, only the first result is read.
     */
    public void Catch(int REQUEST_CODE, String[] permissions, int[] grantResults){
        if (REQUEST_CODE == request_code_ask_permissions)
        {
            // An empty permissions array means the request was interrupted, so the user is offered
            // the app's settings page instead.
            if (permissions.length == 0)
            {

                OpenAppInfo();
            }
            else {
                int grantResult = grantResults[0];

                if (grantResult == PackageManager.PERMISSION_GRANTED){
                    setState(true);
                    Granted();
                }
                else {

                    setState(false); //denied
                    Rejected();
                    NoAccess(); //the user has denied the permission
                }

            }
        }
    }

    public boolean getState(){
        SharedPreferences pre = getActivity().getSharedPreferences("permissions", Context.MODE_PRIVATE);
        // Reads the outcome last stored by Catch; false when nothing has been recorded for this
        // permission.
        return pre.getBoolean(myPermission, false);
    }

    public boolean setState(boolean state){
        SharedPreferences pre = getActivity().getSharedPreferences("permissions", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean(myPermission, state);
        // apply() writes in the background; the method returns the passed state, not a read-back
        // value.
        editor.apply();
        return state;
    }

    public void Granted(){}
    public void Denied(){} //this is if we already know that the permission is denied
    public String RelationalExplaination(){ //Pop up to explain the permission before the prompt
        return getActivity().getString(R.string.a_permission_is_needed);}
    public String DeniedMessaged(){return "You cannot use the selected feature";}
    public void Rejected(){}
    public void NoAccess(){}
    public void onCheck(boolean has){ }

    public void OpenAppInfo(){ //The alternative to pop up to explain the permission before the prompt
        // The message is formatted with the human-readable permission name from getPermissionName.
        showMessageOKCancel(getActivity().getString(R.string.app_info_permissions, this.getPermissionName()),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE)
                        {
                            // Only the positive button opens the app details screen; cancel just
                            // closes the dialog.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" + ManagePermission.getPackageName()));
                            getActivity().startActivity(intent);
                        }
                    }
                });
    }
    /**
     * Both buttons share one listener, which must tell them apart by the button argument; any
     * exception while building or showing is printed and swallowed.
     */
    public void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        try {
            new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, okListener)
                    .setNegativeButton(android.R.string.cancel, okListener)
                    .create()
                    .show();
        }
        catch (Exception e){ e.printStackTrace(); }
    }
}
