package com.telvelix.fpdiagnostics;

import com.telvelix.acl.BaseTelveLixApiService;
import com.telvelix.acl.common.Authorizer;
import com.telvelix.acl.requests.DeviceIdAuthRequest;
import com.telvelix.acl.requests.auth.AuthorizingRequest;

/**
 * The spice service that runs the app's API requests. The server is the carrier's, unless the
 * "telvelix.spice.url" system property names another (a stand-in on this machine). A request that
 * needs a token and has none signs in with the device id.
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

    @Override
    protected Authorizer getAuthorizer() {
        return new Authorizer() {
            @Override
            public AuthorizingRequest authorize() {
                return new DeviceIdAuthRequest(TelveLixApiService.this);
            }
        };
    }
}
