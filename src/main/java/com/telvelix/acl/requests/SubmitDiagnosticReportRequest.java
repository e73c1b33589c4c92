/*
 * Sends a map of diagnostic entries to the authorized service with the auth token and returns no
 * data. The constructor keeps the caller's map reference, so any changes made to that map before
 * loadData runs are what get sent. Equality and hashing follow the map's contents.
 */
package com.telvelix.acl.requests;

import com.telvelix.acl.requests.auth.AuthorizedRequest;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.Map;

public class SubmitDiagnosticReportRequest extends AuthorizedRequest<Void> {

    private final Map<String, String> entries;

    public SubmitDiagnosticReportRequest(Map<String, String> entries) {
        super(Void.class);
        this.entries = entries;
    }

    @Override
    public Void loadData(String auth) {
        getService().submitDiagnosticReport(auth, entries);
        return null;
    }

    public Map<String, String> getEntries() {
        return entries;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubmitDiagnosticReportRequest that = (SubmitDiagnosticReportRequest) o;

        return Objects.equal(entries, that.entries);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(entries);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("entries", entries)
                .toString();
    }
}
