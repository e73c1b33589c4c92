/*
 * Drives the sign-in dialogs and the account-status warning. The usual entry is
 * doCheckTryDeviceIdThenLogin: a stored access token is reused at once, otherwise TokenUtil tries
 * a device-id token, and a username/password dialog appears only when that reports FAILURE. A
 * failed password login opens a retry dialog that reopens the login dialog, so the user loops
 * until success or cancel. Results reach the caller through a Passable<Void, Boolean> that
 * receives true on success and null on cancel. doLoginRequestWithLock is a blocking variant that
 * returns a request object instead of fetching a token, and doStatusResponse warns about accounts
 * that are not active.
 */
package Utilties;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telvelix.acl.common.SharedPreferencesAuthTokenStorage;
import com.telvelix.acl.model.AccountInfo;
import com.telvelix.acl.model.AccountStatusAndMessage;
import com.telvelix.acl.requests.LoginPasswordAuthRequest;
import com.telvelix.acl.util.AndroidUtil;
import com.telvelix.fpdiagnostics.R;
import com.octo.android.robospice.SpiceManager;

public class DialogUtil {


    /**
     * Shown after a password login reports FAILURE. It cannot be cancelled and has only a retry
     * button, so the only way forward is back into doLoginRequest with the same callback, which is
     * where cancelling becomes possible.
     */
    public static AlertDialog doLoginRequestFailure(final Context context, final SpiceManager sm, final Passable<Void, Boolean> successful_result) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(context.getString(R.string.failed));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.retry), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                doLoginRequest(context, sm, successful_result);
            }
        });

        try {
            // show() can throw if the window is gone, for example when the Activity finished while
            // the request was running; the exception is printed and the unshown dialog is still
            // returned.
            alertDialog.show();
        } catch(Exception e) {
            e.printStackTrace();
        }

        return alertDialog;
    }

    /**
     * Skips the network when the token storage already holds a non-empty access token: that token
     * becomes the process-wide current token and the callback gets true at once. A null or empty
     * token falls through to the device-id attempt.
     */
    public static void doCheckTryDeviceIdThenLogin(final Context context, final SpiceManager sm, final Passable<Void, Boolean> successful_result) {
        SharedPreferencesAuthTokenStorage store = new SharedPreferencesAuthTokenStorage(context);
        String token = store.getAccessToken();
        if(token != null && !token.equals("")) {
            TokenUtil.setCurrentToken(token);
            successful_result.process(true);
        } else {
            DialogUtil.doTryDeviceIdThenLogin(context, sm, successful_result);
        }
    }

    public static void doTryDeviceIdThenLogin(final Context context, final SpiceManager sm, final Passable<Void, Boolean> successful_result) {

        // Passes cache=true, so TokenUtil stores a successful device-id token as the current token
        // before this callback runs.
        TokenUtil.fetchToken(true, context, sm, new Passable<Void, String>() {
            @Override
            public Void process(String result) {
                // Compares against the FAILURE marker string, and any other value is a token. On
                // failure the user is asked for credentials; on success a null callback is
                // skipped.
                if (TokenUtil.FetchTokenResults.FAILURE.equals(result)) {
                    doLoginRequest(context, sm, successful_result);
                } else if(successful_result != null){
                    successful_result.process(true);
                }
                return null;
            }
        });
    }



    /**
     * Builds a vertical form with an email-style username field and a masked password field, and
     * returns the dialog. The dialog is shown only when context is an Activity, on that Activity's
     * UI thread; for any other Context it is returned unshown and the caller must show it.
     */
    public static AlertDialog doLoginRequest(final Context context, final SpiceManager sm, final Passable<Void, Boolean> successful_result) {

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText username = new EditText(context);
        username.setHint(R.string.username);
        username.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        final EditText password = new EditText(context);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setHint(R.string.password);

        layout.addView(username);
        layout.addView(password);

        // The dialog cannot be cancelled, so back presses and outside taps cannot dismiss it
        // without a result; the two buttons are the only exits and each one calls the callback.
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setView(layout)
                .create();

        alertDialog.setMessage(context.getString(R.string.login));

        String ok = context.getString(R.string.login);
        String cancel = context.getString(android.R.string.cancel);

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // An indeterminate progress dialog that cannot be cancelled covers the wait for
                // the login response. It is dismissed first in the result callback, before either
                // outcome is handled.
                final ProgressDialog progress_dialog = new ProgressDialog(context);
                progress_dialog.setIndeterminate(true);
                progress_dialog.setCancelable(false);

                progress_dialog.setMessage(context.getResources().getString(R.string.please_waiting_3p));
                try {
                    progress_dialog.show();
                } catch(Exception e) {
                    e.printStackTrace();
                }

                // The field text is read when the button is pressed, so whatever is typed at that
                // moment is sent. cache=true makes a successful token the current token.
                TokenUtil.fetchToken(true, context, sm, username.getText().toString(), password.getText().toString(), new Passable<Void, String>() {
                    @Override
                    public Void process(String parameter) {
                        progress_dialog.dismiss();
                        // FAILURE leads to the retry dialog, which reopens this login dialog with
                        // the same callback; any other string is a token and reports true.
                        if (parameter.equals(TokenUtil.FetchTokenResults.FAILURE)) {
                            doLoginRequestFailure(context, sm, successful_result);
                        } else {
                            successful_result.process(true);
                        }
                        return null;
                    }
                });
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel reports null rather than false, so callers must treat null as the user
                // declining to log in.
                successful_result.process(null);
            }
        });

        if(context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        alertDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        return alertDialog;
    }



    // Blocks the calling thread until the user answers the dialog or five minutes pass.
    public static LoginPasswordAuthRequest doLoginRequestWithLock(final Activity context) {

        // Monitor shared by the waiting caller and the two button handlers; each handler sets the
        // result and calls notify() while holding it.
        final Object pauser = new Object();


        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText username = new EditText(context);
        username.setHint(R.string.username);
        username.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        final EditText password = new EditText(context);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setHint(R.string.password);

        layout.addView(username);
        layout.addView(password);


        try {

            // A one-element array lets the anonymous click listeners write the result that the
            // waiting thread reads. It stays null unless the login button is pressed.
            final LoginPasswordAuthRequest[] ref = {null};

            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // The dialog is built inside the runnable, so it is created on the UI thread.
                    final AlertDialog alertDialog = new AlertDialog.Builder(context)
                            .setCancelable(false)
                            .setView(layout)
                            .create();

                    alertDialog.setMessage(context.getString(R.string.login));

                    String ok = context.getString(R.string.login);
                    String cancel = context.getString(android.R.string.cancel);

                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            synchronized (pauser) {
                                // Only builds the request from the typed credentials. Nothing is
                                // sent here; the caller must execute the returned request.
                                ref[0] = new LoginPasswordAuthRequest(context, username.getText().toString(), password.getText().toString());
                                pauser.notify();
                            }
                        }
                    });

                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel leaves the result null and also finishes the Activity before
                            // waking the caller.
                            synchronized (pauser) {
                                ref[0] = null;
                                context.finish();
                                pauser.notify();
                            }
                        }
                    });

                    Runnable r1 = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                alertDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    // The Handler is created on the UI thread inside r, so it uses the main
                    // looper; posting defers show() until after this runnable returns.
                    Handler h = new Handler();
                    h.post(r1);

                }
            };

            // runOnUiThread is called while this thread holds pauser, and the button handlers must
            // take pauser before they set the result and call notify(). Only wait() releases the
            // monitor, so a click cannot signal before this thread is waiting and the notify is
            // not lost.
            synchronized (pauser) {
                context.runOnUiThread(r);
                try {
                    // The timeout is 5 * 60 * 1000 = 300000 ms. After a timeout or an interruption
                    // the method returns whatever ref[0] holds, which is null unless login was
                    // pressed.
                    pauser.wait(5 * 60 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return ref[0];
            }


        } catch(Exception e) {
            // Any other failure while setting up the dialog returns null, the same value as cancel
            // or timeout.
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Returns null and shows nothing when the account is ACTIVE. For CANCELLED or SUSPENDED it
     * shows a dialog that cannot be cancelled, explains the status with the account code, and
     * offers to open the account site.
     */
    public static AlertDialog doStatusResponse(final Context context, AccountInfo info) {

        final AccountStatusAndMessage.Status status = info.getAccountStatusAndMessage().getStatus();
        final int code_id = info.getAccountStatusAndMessage().getCode();
        int msg_id = 0;
        switch(status) {
            case ACTIVE: {
                return null;
            }
            case CANCELLED: {
                msg_id = R.string.account_cancelled_msg;
                break;
            }
            case SUSPENDED: {
                msg_id = R.string.account_suspended_msg;
                break;
            }
        }
        // msg_id is the string resource id chosen by the switch above.
        String final_msg = context.getString(msg_id);

        String error_code = context.getString(R.string.error_code);
        // The message reads: status text, a newline, the visit-site hint, a blank line, then the
        // error-code label followed directly by the number. For code 42 the last line is the label
        // text followed by 42, with no separator added here.
        final_msg = final_msg + "\n" + context.getString(R.string.account_issue_visit_site) + "\n\n" + error_code + String.valueOf(code_id);

        SharedPreferencesAuthTokenStorage store = new SharedPreferencesAuthTokenStorage(context);
        String token = store.getAccessToken();

        String ok = context.getString(android.R.string.ok);
        String cancel = context.getString(android.R.string.cancel);

        // The site URL is the base string plus "/?", then the access-token parameter name, "=" and
        // the stored token, so the page receives the token as one query parameter.
        final String url = context.getString(R.string.telvelix_url) + "/?";
        final String access_token = context.getString(R.string.access_token) + "=" + token;
        // An array lets the listeners read an Activity that is set only when context is one. For
        // other contexts the buttons finish nothing.
        final Activity[] activity = {null};

        if(context instanceof Activity) {
            activity[0] = (Activity) context;
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(R.string.account_status_issue_title)
                    .setMessage(final_msg)
                    .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                // Opening the URL and finishing the Activity share one try block,
                                // so if OpenUrl throws, the Activity stays open and the exception
                                // is printed.
                                AndroidUtil.OpenUrl(context, url + access_token);
                                if (activity[0] != null) {
                                    activity[0].finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancel closes the Activity, if there is one, without opening the
                            // site.
                            if (activity[0] != null) {
                                activity[0].finish();
                            }
                        }
                    })
                    .create();
        try {
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return alertDialog;
    }
}
