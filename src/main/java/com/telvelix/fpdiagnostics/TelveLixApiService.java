package com.telvelix.fpdiagnostics;

import com.telvelix.acl.BaseTelveLixApiService;

/**
 * The spice service that runs the app's API requests. The server is the carrier's, unless the
 * "telvelix.spice.url" system property names another (a stand-in on this machine).
 */
public class TelveLixApiService extends BaseTelveLixApiService {

    @Override
    protected String getServerUrl() {
        return System.getProperty("telvelix.spice.url", "https://api.service.example");
    }

    @Override
    protected String getAppName() {
        return "YOUR_CLIENT_ID";
    }

    @Override
    protected String getAppSecret() {
        return "YOUR_CLIENT_SECRET";
    }

    @Override
    protected String getVersionPrefix() {
        return "";
    }
}
