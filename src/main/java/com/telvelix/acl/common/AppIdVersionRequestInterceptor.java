package com.telvelix.acl.common;

import retrofit.RequestInterceptor;

/**
 * Adds the appIdVersion query to every request, as the transmitter does.
 */
public class AppIdVersionRequestInterceptor implements RequestInterceptor {
    private final String versionName;

    public AppIdVersionRequestInterceptor(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public void intercept(RequestFacade request) {
        request.addQueryParam("appIdVersion", "ad." + versionName);
    }
}
