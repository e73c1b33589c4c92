/*
 * Base invoker for API level 15 that holds a Callable supplying a Context, plus the Context
 * captured once at construction for work that needs an Activity. Every constructor runs BaseInit
 * first, which stores the callable, captures the context and marks the procedure idle, then may
 * set the system name and run Init. Helpers show OK and Cancel dialogs on the UI thread through
 * the inner OkDialogRunnable, post notifications, and set the untested, passed and failed poll
 * results from localized strings.
 */
package apiLevel15;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import zenveTia.AActionInvokerBase;

import com.telvelix.fpdiagnostics.R;

import java.util.concurrent.Callable;

public class ActionInvokerAbstractBaseLevel15 extends AActionInvokerBase {

    /**
     * Captured once in BaseInit, whereas getContext calls the callable anew on each use.
     */
    Context myActivity;
    Callable<Context> myCallableContext;

    protected void setActivity(Context activity) {
        myActivity = activity;
    }

    protected Context getContext() {
        Context context = null;

        try {
            // Exceptions from the callable are printed and null is returned, so callers may
            // receive a null context.
            context = myCallableContext.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context;
    }

    protected Activity getActivity(boolean can_throw) {
        // The cast runs first, so a non-Activity context throws ClassCastException here whatever
        // can_throw is; a null context throws only when can_throw is true, otherwise null is
        // returned.
        Activity activity = (Activity) myActivity;
        if ((null == activity) && can_throw) {
            throw new ClassCastException("The context is not an activity");
        }
        return activity;
    }

    protected Activity getActivity() {
        return getActivity(true);
    }

    void BaseInit(Callable<Context> contextCallable) {
        myCallableContext = contextCallable;
        try {
            // If the callable fails, myActivity stays null and a later getActivity() throws.
            setActivity(contextCallable.call());
        } catch (Exception e) {
            e.printStackTrace();
        }
        setProcedureState(PROCEDURE_STATE_IDLE);
    }

    public ActionInvokerAbstractBaseLevel15(Callable<Context> activity) {
        BaseInit(activity);
        Init();
    }

    /**
     * The order is fixed: BaseInit, then the name, then Init, so Init runs with the context and
     * name already set.
     */
    public ActionInvokerAbstractBaseLevel15(Callable<Context> activity, String sys_name) {
        BaseInit(activity);
        setSysName(sys_name);
        Init();

    }

    /**
     * With without_init true, Init is skipped and left to the caller.
     */
    public ActionInvokerAbstractBaseLevel15(Callable<Context> activity, boolean without_init) {
        BaseInit(activity);
        if (!without_init) {
            Init();
        }

    }
    public ActionInvokerAbstractBaseLevel15(Callable<Context> activity,
                                            boolean without_init, String sys_name)
    {
        BaseInit(activity);
        setSysName(sys_name);
        if (!without_init) {
            Init();
        }

    }

    @Override
    public void Initialize() {
    }

    protected void DoDisplayAcceptInstructions() {
        OkDialogRunnable ok_dialog = new OkDialogRunnable();
        // StartProcedure runs only after the user presses OK; Cancel just closes the dialog.
        String the_instruction = Instructions();
        ok_dialog.setMessage(the_instruction);
        ok_dialog.setAfterRunnable(new Runnable() {
            @Override
            public void run() {
                StartProcedure();
            }
        });
        // Android dialogs must be shown on the UI thread, so the runnable is posted there, which
        // needs an Activity.
        getActivity().runOnUiThread(ok_dialog);
    }


    public void buildNotification(int id, Class activity, String title, String message,
                            boolean with_auto_cancel, String action)
    {
        Intent main_activity = new Intent(getContext(), activity);
        main_activity.setAction(action);
        // NEW_TASK lets the intent start an activity from a context that is not an Activity.
        main_activity.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK);

        // With request code 0 and flags 0, a later call for the same activity class and action
        // gets back the existing PendingIntent.
        PendingIntent pi = PendingIntent.getActivity(getContext(), 0,
                main_activity, 0);

        NotificationCompat.Builder notification
                = new NotificationCompat.Builder(getContext())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pi)
                .setAutoCancel(with_auto_cancel)
                .setTicker(message);
        NotificationManager notification_manager =
                (NotificationManager)getContext().
                        getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same id replaces the earlier notification.
        notification_manager.notify(id, notification.build());
    }


    protected OkDialogRunnable DoDisplayAcceptInfo(String message, @Nullable
            Runnable if_accepted) {
        OkDialogRunnable ok_dialog;
        // With a callback the dialog shows OK and Cancel; without one it shows OK only.
        if (null != if_accepted) {
            ok_dialog = new OkDialogRunnable(message, if_accepted);
        } else {
            ok_dialog = new OkDialogRunnable(message, false);
        }
        getActivity().runOnUiThread(ok_dialog);
        // The returned runnable has only been queued, so the dialog may not be visible yet.
        return ok_dialog;
    }

    public String getString(int id) {
        // Goes through getActivity, so it throws when no Activity was captured, unlike the
        // poll-result setters below, which use getContext.
        return getActivity().getString(id);
    }

    @Override
    public void setPollTestResultsUntested() {
        setPollTestResults(getContext().getString(R.string.TestUntested));
    }

    @Override
    public void setPollTestResultsPassed() {
        setPollTestResults(getContext().getString(R.string.TestPassed));
    }

    @Override
    public void setPollTestResultsFailed() {
        setPollTestResults(getContext().getString(R.string.TestFailed));
    }

    @Override
    public void setPollTestResultsClear()
    {
        setPollTestResults(null);
    }

    class OkDialogRunnable implements Runnable
    {
        String myMessage;
        Runnable myRunnable;

        /**
         * The Cancel button is shown by default; only the constructors taking has_cancel can turn
         * it off.
         */
        boolean myHasCancel = true;
        public OkDialogRunnable() {
        }

        public OkDialogRunnable(String message) {
            myMessage = message;
        }

        public OkDialogRunnable(String message, Runnable runnable) {
            myMessage = message;
            myRunnable = runnable;
        }

        public OkDialogRunnable(String message, Runnable runnable, boolean has_cancel) {
            myMessage = message;
            myRunnable = runnable;
            myHasCancel = has_cancel;
        }

        public OkDialogRunnable(String message, boolean has_cancel) {
            myMessage = message;
            myHasCancel = has_cancel;
        }

        public void setMessage(String message) { myMessage = message; }
        public void setAfterRunnable(Runnable after_instructions)
        {
            myRunnable = after_instructions;
        }

        @Override
        public void run() {

            AlertDialog dialog_box = new AlertDialog.Builder(getContext()).create();
            dialog_box.setMessage(myMessage);

            // One listener serves both buttons: the stored runnable runs only for the positive
            // button, and the dialog is dismissed either way.
            AOnClickListener button_ok = new AOnClickListener(getContext()) {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if ((DialogInterface.BUTTON_POSITIVE == which) && (null != myRunnable)) {
                        myRunnable.run();
                    }
                    dialog.dismiss();
                }
            };
            dialog_box.setButton(DialogInterface.BUTTON_POSITIVE,
                    getContext().getString(android.R.string.ok),
                    button_ok);
            if (myHasCancel) {
                dialog_box.setButton(DialogInterface.BUTTON_NEGATIVE,
                        getContext().getString(android.R.string.cancel),
                        button_ok);
            }

            dialog_box.show();

        }
    }

}
