/*
 * Sends a Contacts object to the authorized service as invitations and returns the service's
 * PlainJsonStatus. The contacts are stored as given at construction, including null, which equals
 * and hashCode handle through Guava's Objects helpers. loadData passes them with the auth token,
 * and equality, hashing and toString depend only on them.
 */
package com.telvelix.acl.requests;

import com.telvelix.acl.model.Contacts;
import com.telvelix.acl.model.PlainJsonStatus;
import com.telvelix.acl.requests.auth.AuthorizedRequest;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class ViralInvitesRequest extends AuthorizedRequest<PlainJsonStatus> {

    private final Contacts contacts;

    public ViralInvitesRequest(Contacts contacts) {
        super(PlainJsonStatus.class);
        this.contacts = contacts;
    }

    @Override
    public PlainJsonStatus loadData(String auth) {
        return getService().sendViralInvites(auth, contacts);
    }

    public Contacts getContacts() {
        return contacts;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ViralInvitesRequest that = (ViralInvitesRequest) o;

        return Objects.equal(contacts, that.contacts);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(contacts);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("contacts", contacts)
                .toString();
    }
}
