/*
 * Marks a list of messages as deleted, or restores them, through the authorized service and
 * returns no data. The private constructor is reached only through the delete and undelete
 * factories. These fix the flag that loadData uses to choose the service call, and the ids are
 * sent as one comma-joined string.
 */
package com.telvelix.acl.requests;

import com.telvelix.acl.requests.auth.AuthorizedRequest;
import com.google.common.base.Joiner;

import java.util.List;

public class SetSmsDeletedFlagRequest extends AuthorizedRequest<Void> {

    private final boolean delete;
    private final List<String> messageIds;

    private SetSmsDeletedFlagRequest(List<String> messageIds, boolean delete) {
        super(Void.class);
        this.messageIds = messageIds;
        this.delete = delete;
    }

    public static SetSmsDeletedFlagRequest delete(List<String> messageIds) {
        return new SetSmsDeletedFlagRequest(messageIds, true);
    }

    public static SetSmsDeletedFlagRequest undelete(List<String> messageIds) {
        return new SetSmsDeletedFlagRequest(messageIds, false);
    }

    @Override
    public Void loadData(String auth) {
        if (delete) {
            getService().deleteSms(auth, Joiner.on(",").join(messageIds));
        } else {
            getService().undeleteSms(auth, Joiner.on(",").join(messageIds));
        }
        return null;
    }
}
