/*
 * SMS message model whose equality and hash code depend only on the id. It also carries sender,
 * recipients, body, an optional media URL, flags and a nested header with multipart fields.
 */
package com.telvelix.acl.model;

import com.google.common.base.Objects;

import java.util.Date;
import java.util.List;

public class SmsMessage {
    private String id;
    private Date date;
    private String from;
    private List<String> recipients;
    private String body;
    /**
     * The media URL for a message that carries media.
     */
    private String mediaFileUrl;
    /**
     * Describes where this message sits in a multipart SMS.
     */
    private UserDataHeader userDataHeader;
    private boolean read;
    private boolean deleted;
    private Date modificationDate;

    public String getId() {
        return id;
    }

    public Date getDate() {
        return date;
    }

    public String getBody() {
        return body;
    }

    public String getMediaFileUrl() {
        return mediaFileUrl;
    }

    public String getFrom() {
        return from;
    }

    public List<String> getRecipients() {
        return recipients;
    }

    public UserDataHeader getUserDataHeader() {
        return userDataHeader;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isDeleted() {
        return deleted;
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
            SmsMessage that = (SmsMessage) o;
            // Null-safe id comparison: two messages that both have a null id are equal, whatever
            // their other fields hold.
            result = Objects.equal(id, that.id);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, which matches equals.
        int result = Objects.hashCode(id);
        return result;
    }

    /**
     * A non-static inner class, so every header holds a reference to an enclosing SmsMessage and
     * cannot be created without one.
     */
    public class UserDataHeader {
        private Integer messageId;
        /**
         * Stored as an Integer, like the other header fields, so a missing value stays null
         * instead of becoming 0.
         */
        private Integer partNumber;
        private Integer totalParts;


        public Integer getMessageId() {
            return messageId;
        }

        public Integer getPartNumber() {
            return partNumber;
        }

        public Integer getTotalParts() {
            return totalParts;
        }
    }
}
