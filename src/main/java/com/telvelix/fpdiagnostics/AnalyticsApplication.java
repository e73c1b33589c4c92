/*
 * Application class that, on start, installs the process-wide transmitter factory: transmitters
 * are TelveLixTransmitter and their tools are certificate-pinned Volley queues. It also creates
 * one Google Analytics tracker on first request and installs MultiDex while the base context is
 * attached.
 */
package com.telvelix.fpdiagnostics;

import NetRequest.TelveLixTransmitter;

import ZallaNex.ICertificatePin;
import ZallaNex.ITransmitter;
import ZallaNex.ITransmitterAbstractFactoryProducers;
import ZallaNex.ITransmitterTool;
import ZallaNex.TransmitterAbstractFactory;

import VolleyTransmission.VolleyTransmitterTool;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.android.volley.RequestQueue;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {

    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        TransmitterAbstractFactory.setSingleton(new ITransmitterAbstractFactoryProducers() {
            // Uses the application context so producers never hold on to an activity.
            public Context getContext(){return getApplicationContext();}
            @Override
            public ITransmitter produceTransmitter() {
                return new TelveLixTransmitter(getContext());
            }

            @Override
            public ITransmitterTool produceTransmitterTool(ITransmitter transmitter) {
                // Only the first pin entry is used; an empty collection makes next() throw
                // NoSuchElementException.
                ICertificatePin cert_info = transmitter.genCertification().iterator().next();
                RequestQueue req = VolleyTransmitterTool.newCertPinnedRequestQueue(getContext(), cert_info.genHostname(), cert_info.genPins());
                return new VolleyTransmitterTool(req);
            }
        });
    }



    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     * @return tracker
     */
    synchronized public Tracker getDefaultTracker() {
        // The method is synchronized, so concurrent first calls still create a single tracker.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.app_tracker);
        }
        return mTracker;
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so secondary dex files are loaded before the factory setup touches
        // other classes.
        MultiDex.install(this);
    }
}
