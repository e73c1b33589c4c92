package com.telvelix.acl.requests.auth;

import com.telvelix.acl.TelveLix;
import com.telvelix.acl.common.RetryOnlyOnNetworkErrorsPolicy;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

/**
 * A RoboSpice request run against the TelveLix API; only network errors are tried again.
 */
public abstract class TelveLixRequest<RESULT> extends RetrofitSpiceRequest<RESULT, TelveLix> {
    public TelveLixRequest(Class<RESULT> clazz) {
        super(clazz, TelveLix.class);
        setRetryPolicy(new RetryOnlyOnNetworkErrorsPolicy());
    }
}
