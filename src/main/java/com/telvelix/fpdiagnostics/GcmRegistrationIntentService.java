/*
 * Runs on the IntentService worker thread. It builds the push notification connector from an
 * action adapter whose context is this service, then checks the SpiceManager shared through
 * ApiManager. If that manager is usable, it fetches an instance-ID token for SENDER_ID and hands a
 * RegisterPushTokenRequest to it. The outcome reaches the connector through setSymbol: at once
 * when the manager is missing, or later from the request listener.
 */
package com.telvelix.fpdiagnostics;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import zenveTia.ApiManager;
import zenveTia.IActionAdapter;
import zenveTia.IActionInvoker;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.telvelix.acl.model.PushDeviceType;
import com.telvelix.acl.requests.RegisterPushTokenRequest;

import java.net.SocketTimeoutException;
import java.util.concurrent.Callable;

/**
 * Gets this device's push token and registers it with the carrier's server, then tells the push
 * notification connector: RESPONSE_FINISHED when registered, RESPONSE_TIMED_OUT or
 * RESPONSE_FAILED when not.
 */
public class GcmRegistrationIntentService extends IntentService {

    /**
     * Passed to InstanceID.getToken as the authorized entity, together with the GCM instance-ID
     * scope.
     */
    static final String SENDER_ID = "telvelix-diagnostics";

    public GcmRegistrationIntentService() {
        // IntentService uses this name for its worker thread.
        super("GcmRegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The connector is made before any check so that the early failure path can still report
        // to it; the Callable supplies this service as the Context.
        final IActionInvoker connector = ApiManager.getInstance().getActionAdapter(new Callable<Context>() {
            @Override
            public Context call() throws Exception {
                return GcmRegistrationIntentService.this;
            }
        }).PushNotificationConnector();
        SpiceManager spiceManager = ApiManager.getInstance().getSpiceManager();
        // MainActivity sets the shared manager in onStart. If none has been set, or it is not
        // started, RESPONSE_FAILED is reported before any token is fetched.
        if (spiceManager == null || !spiceManager.isStarted()) {
            connector.setSymbol(IActionAdapter.RESPONSE_FAILED);
            return;
        }
        // getToken is a blocking call, which is why it runs here in onHandleIntent, off the main
        // thread.
        String token = InstanceID.getInstance(this).getToken(SENDER_ID, GoogleCloudMessaging.INSTANCE_ID_SCOPE);
        spiceManager.execute(new RegisterPushTokenRequest(this, token, PushDeviceType.ANDROID), new RequestListener<Void>() {
            @Override
            public void onRequestSuccess(Void result) {
                connector.setSymbol(IActionAdapter.RESPONSE_FINISHED);
            }

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                // The timeout is looked for two levels down, as the cause of the cause. A
                // SpiceException wrapping X wrapping a SocketTimeoutException gives
                // RESPONSE_TIMED_OUT. A timeout as the direct cause, or no cause at all, gives
                // RESPONSE_FAILED, because instanceof is false for null.
                Throwable cause = spiceException.getCause() == null ? null : spiceException.getCause().getCause();
                connector.setSymbol(cause instanceof SocketTimeoutException ? IActionAdapter.RESPONSE_TIMED_OUT : IActionAdapter.RESPONSE_FAILED);
            }
        });
    }
}
