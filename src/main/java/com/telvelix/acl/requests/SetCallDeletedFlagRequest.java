/*
 * Marks a list of calls as deleted, or restores them, through the authorized service and returns
 * no data. The private constructor is reached only through the delete and undelete factories.
 * These fix the flag that loadData uses to choose the service call, and the ids are sent as one
 * comma-joined string.
 */
package com.telvelix.acl.requests;

import com.telvelix.acl.requests.auth.AuthorizedRequest;
import com.google.common.base.Joiner;

import java.util.List;

public class SetCallDeletedFlagRequest extends AuthorizedRequest<Void> {

    private final boolean delete;
    private final List<String> callIds;

    private SetCallDeletedFlagRequest(List<String> callIds, boolean delete) {
        super(Void.class);
        this.callIds = callIds;
        this.delete = delete;
    }

    public static SetCallDeletedFlagRequest delete(List<String> callIds) {
        return new SetCallDeletedFlagRequest(callIds, true);
    }

    public static SetCallDeletedFlagRequest undelete(List<String> callIds) {
        return new SetCallDeletedFlagRequest(callIds, false);
    }

    @Override
    public Void loadData(String auth) {
        if (delete) {
            getService().deleteCall(auth, Joiner.on(",").join(callIds));
        } else {
            getService().undeleteCall(auth, Joiner.on(",").join(callIds));
        }
        return null;
    }
}
