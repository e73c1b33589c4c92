/*
 * Holds a message id and a group id. The message id is returned with every hyphen removed, for
 * example "a-b-c" becomes "abc".
 */
package com.telvelix.acl.model;

public class SendSmsResponse {
    private String messageId;
    private String groupId;

    public String getMessageId() {
        return messageId.replace("-", "");
    }
    public String getGroupId() {
        return groupId;
    }
}
