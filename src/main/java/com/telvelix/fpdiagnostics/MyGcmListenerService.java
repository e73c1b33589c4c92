package com.telvelix.fpdiagnostics;

import android.content.Context;
import android.os.Bundle;

import zenveTia.ApiManager;
import zenveTia.IActionAdapter;

import com.google.android.gms.gcm.GcmListenerService;

import java.util.concurrent.Callable;

public class MyGcmListenerService extends GcmListenerService
{

    @Override
    public void onMessageReceived(String from, Bundle data)
    {
        // Signal the push notification connector that a message has been received.
        // Every message, whatever its sender or payload, sets the same symbol. The Callable hands
        // this service to the adapter as its Context.
        ApiManager.getInstance().getActionAdapter(new Callable<Context>()
        {
            @Override
            public Context call() throws Exception
            {
                return MyGcmListenerService.this;
            }
        }).PushNotificationConnector().setSymbol(IActionAdapter.RESPONSE_PASSED);
    }

}
