package com.telvelix.acl.model;

/**
 * Radio type of the phone, from TelephonyManager.getPhoneType().
 */
public enum PhoneRadioType {
    PHONE_TYPE_NONE, PHONE_TYPE_GSM, PHONE_TYPE_CDMA, PHONE_TYPE_SIP
}
