/*
 * Call record whose equality and hash code depend only on its id, so two Call objects with the
 * same id match even if read, deleted or the other fields differ.
 */
package com.telvelix.acl.model;

import com.google.common.base.Objects;

import java.util.Date;

public class Call {
    private String id;
    private String from;
    private String to;
    private boolean read;
    private boolean deleted;
    private Date startTime;
    private Date endTime;
    private boolean answered;
    private Date modificationDate;

    public String getId() {
        return id;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public boolean isAnswered() {
        return answered;
    }

    public Date getModificationDate() {
        return modificationDate;
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else {
            Call that = (Call) o;
            // Objects.equal is null-safe: two calls that both have a null id are equal.
            result = Objects.equal(id, that.id);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, which matches equals, so equal calls share a hash code in
        // hash-based collections.
        int result = Objects.hashCode(id);
        return result;
    }
}
