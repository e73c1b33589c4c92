/*
 * Product groups, each paired with the lowercase string stored in its name field.
 */
package com.telvelix.acl.model;

public enum ProductGroup {
    VOICEMAIL("voicemail"),
    PREMIUM_VOICE("premium_voice"),
    INTERNATIONAL_PHONE_PLAN("intl_phone_plan"),
    MULTIMEDIA_MESSAGING("mms");

    private String name;

    private ProductGroup(String name) {
        this.name = name;
    }

    /**
     * Returns the paired string, for example "mms", and not the constant name returned by name().
     */
    public String getName() {
        return name;
    }

    /**
     * Case-sensitive match on the paired string: "mms" gives MULTIMEDIA_MESSAGING, while "MMS" or
     * "MULTIMEDIA_MESSAGING" gives null, as does a null name.
     */
    public static ProductGroup byName(String name) {
        if (name != null) {
            for (ProductGroup group : ProductGroup.values()) {
                if (name.equals(group.name)) return group;
            }
            return null;
        } else {
            return null;
        }
    }
}
