/*
 * Asks the authorized service to switch to another account and returns that account's
 * BasicAccountInfo. It can be built from an id, or from an existing BasicAccountInfo whose id is
 * taken. Both paths end in the id-based constructor, which rejects a null or empty id.
 */
package com.telvelix.acl.requests;

import com.telvelix.acl.model.BasicAccountInfo;
import com.telvelix.acl.requests.auth.AuthorizedRequest;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

public class SwitchAccountRequest extends AuthorizedRequest<BasicAccountInfo> {

    private final String accountId;

    public SwitchAccountRequest(String accountId) {
        super(BasicAccountInfo.class);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(accountId),
                "Account id can't be empty. You have to pass a valid id for the account you want to switch to");
        this.accountId = accountId;
    }

    public SwitchAccountRequest(BasicAccountInfo accountInfo) {
        // A null accountInfo throws NullPointerException here. A non-null one whose getAccountId
        // is null or empty then fails the IllegalArgumentException check in the other constructor.
        this(Preconditions.checkNotNull(accountInfo,
                "Account info can't be null. You have to pass the account you want to switch to.").getAccountId());
    }

    @Override
    public BasicAccountInfo loadData(String auth) {
        return getService().switchAccount(auth, accountId);
    }

    public String getAccountId() {
        return accountId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SwitchAccountRequest that = (SwitchAccountRequest) o;

        return Objects.equal(accountId, that.accountId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(accountId);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("accountId", accountId)
                .toString();
    }
}
