/*
 * SIP account configuration: server, credentials, status, message, phone number, country and a
 * settings map keyed by APP_SETTING. toString masks the password and leaves out the external id,
 * status, message and settings.
 */
package com.telvelix.acl.model;

import java.util.Map;

public class SipConfig {

    private String accountName;
    private String externalId;
    private String server;
    private String username;
    private String password;
    private String status;
    private String message;
    private String phoneNumber;
    private Country country;
    /**
     * Values are untyped Objects, so callers must know what type each setting holds.
     */
    private Map<APP_SETTING, Object> settings;

    public String getStatus(){
        return status;
    }

    public String getExternalId(){return externalId;}

    public String getAccountName(){
        return accountName;
    }

    public String getServer() {
        return server;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getMessage(){
        return message;
    }

    public String getPhoneNumber(){
        return phoneNumber;
    }


    public Country getCountry(){
        return country;
    }

    /**
     * Returns null for a setting the map does not contain. The settings map itself must be
     * non-null, and the result needs a cast by the caller.
     */
    public Object getSetting(APP_SETTING setting) {
        return settings.get(setting);
    }

    @Override
    public String toString(){
        // The password is masked so it never ends up in logs
        return "ConfigData:\n" + String.format("phoneNumber => %s\n", phoneNumber)
                + String.format("username => %s\n", username)
                + String.format("password => %s\n", "****")
                + String.format("server => %s\n", server)
                + String.format("accountName => %s\n", accountName)
                + String.format("country  => %s\n", country.name());

    }

    /**
     * Keys accepted by getSetting.
     */
    public enum APP_SETTING {
        PREMIUM_VOICE_UPSELL_THRESHOLD, PREMIUM_VOICE_CALL_THRESHOLD
    }
}
